/*
 * Sets a bold sans-serif typeface in init, after the superclass has read the XML attributes, so
 * any fontFamily or textStyle given in a layout is replaced.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Text for English words and numbers (story text, version numbers): the system sans-serif in bold.
 */
class FontEnTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD)
    }
}
