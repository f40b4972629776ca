package androidx.cardview.widget

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The app's own log writer that R8 moved into this package: entries are appended to hourly files
 * under externalCacheDir/log, next to TokenLogger's.
 */
object b_2 {
    /** Appends an error message (e.g. a failed config load). */
    @JvmStatic
    fun h(context: Context, msg: String) = append(context, "log", msg)

    /** Appends a crash stack trace. */
    @JvmStatic
    fun l(context: Context, error: String) = append(context, "crash", error)

    private fun append(context: Context, prefix: String, msg: String) {
        try {
            val dir = File(context.externalCacheDir ?: context.cacheDir, "log")
            dir.mkdirs()
            val now = System.currentTimeMillis()
            val file = File(dir, "$prefix@${SimpleDateFormat("yyyyMMdd_HH", Locale.getDefault()).format(now)}.txt")
            file.appendText("\n${SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.getDefault()).format(now)}\n$msg\n")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
