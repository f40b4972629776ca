package android.support.v4.media;

import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;

/**
 * The app's own helpers that R8 outlined into this package.
 */
public final class c_2 {
    private c_2() {
    }

    /** MediaItem.fromUri(Uri.parse(url)); the second argument is the null-check message. */
    public static MediaItem d(String url, String msg) {
        return MediaItem.fromUri(Uri.parse(url));
    }

    /** String concatenation. */
    public static String i(String prefix, Object value) {
        return prefix + value;
    }
}
