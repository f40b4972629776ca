/*
 * Loads the bundled font from assets in init and applies it; the companion's appFont is what
 * FontEditView uses too, so both behave alike.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text in the app's own font (assets/fonts/HappyZcool-2016.ttf, the font the date pickers use too).
 */
open class FontTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // Each view loads the typeface anew from assets; a failed load keeps the default font
        // instead of throwing.
        appFont(context)?.let { typeface = it }
    }

    companion object {
        private const val FONT_PATH = "fonts/HappyZcool-2016.ttf"

        /** The app font; null when the asset is missing. */
        fun appFont(context: Context): Typeface? =
            runCatching { Typeface.createFromAsset(context.assets, FONT_PATH) }.getOrNull()
    }
}
