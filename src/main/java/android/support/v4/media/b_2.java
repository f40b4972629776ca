/*
 * Static string equality over Kotlin's StringsKt.equals: the two-argument form is always
 * case-sensitive, and the five-argument form ignores case only when ignoreCase is true and mask
 * bit 2 is clear.
 */
package android.support.v4.media;

/**
 * The app's own helpers that R8 outlined into this package.
 */
public final class b_2 {
    private b_2() {
    }

    /** Kotlin's String.equals(other, ignoreCase) with its defaults mask. */
    public static boolean u(String a, String b, boolean ignoreCase, int mask, Object unused) {
        return kotlin.text.StringsKt.equals(a, b, (mask & 2) == 0 && ignoreCase);
    }

    public static boolean u(String a, String b) {
        return kotlin.text.StringsKt.equals(a, b, false);
    }
}
