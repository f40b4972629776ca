// Stand-in for the ImagePicker library (com.ypx.imagepicker, not served here): its dp helper.
package com.ypx.imagepicker.utils

import android.content.Context

object e {
    /** dp to px. */
    @JvmStatic
    fun a(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
