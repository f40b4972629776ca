/*
 * Applies the shared app typeface once at construction, falling back to the default when the asset
 * can't be loaded; editTextStyle as the default style keeps an ordinary edit field's look.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An input field in the app's own font (see [FontTextView]).
 */
class FontEditView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    init {
        FontTextView.appFont(context)?.let { typeface = it }
    }
}
