// Stand-in for the size helper of the YPX image picker library (com.ypx.imagepicker), which no
// registry here serves. Only the member the app calls: dp(context, value) turns a dp value into
// whole pixels with the display density, as the library does.
package com.ypx.imagepicker.utils;

import android.content.Context;

public final class PViewSizeUtils {
    private PViewSizeUtils() {}

    public static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
