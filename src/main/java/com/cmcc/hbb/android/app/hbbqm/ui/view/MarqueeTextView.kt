/*
 * Text view that always reports itself as focused and selected, and whose setContent centres short
 * text within the screen width by padding it with spaces.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.roundToInt

class MarqueeTextView : AppCompatTextView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Always true, so a marquee configured on this view keeps running without real focus or
     * selection.
     */
    override fun isFocused(): Boolean {
        return true
    }

    override fun isSelected(): Boolean {
        return true
    }

    fun setContent(content: String) {
        //1、计算文本的长度
        val textLength = paint.measureText(content)
        //2、计算屏幕宽度
        val halfScreenLength =  resources.displayMetrics.widthPixels

        // Text wider than the full screen width is set without padding.
        if (halfScreenLength < textLength) {
            setText(content, TextView.BufferType.NORMAL)
        } else {
            //1、计算剩余空白长度
            val blankLength = halfScreenLength - textLength

            //2、计算空格的长度
            val space = paint.measureText(" ")

            //3、计算空格的数量
            val spaceCount = ((blankLength / space) + 0.5f).roundToInt()
            // The loop runs spaceCount + 1 times and inserts content after index spaceCount / 2.
            // For spaceCount 10 that gives 6 spaces before the text and 5 after it.
            val builder = StringBuilder()
            for (index in 0..spaceCount) {
                builder.append(" ")
                if (index == spaceCount / 2) {
                    builder.append(content)
                }
            }
            setText(builder.toString(), TextView.BufferType.NORMAL)
        }
    }
}
