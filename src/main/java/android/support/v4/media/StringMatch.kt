@file:JvmName("StringMatch")

package android.support.v4.media

/** The extension form of b_2.u: this equals other. */
fun String.u(other: String): Boolean = b_2.u(this, other)
