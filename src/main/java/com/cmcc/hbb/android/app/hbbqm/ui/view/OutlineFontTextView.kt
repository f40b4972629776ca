/*
 * Draws text as an outline: the stroke width comes from the strokeWidth styleable attribute,
 * defaulting to 4, and each draw switches the view's text paint to stroke style before the parent
 * class renders.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet

import com.cmcc.hbb.android.app.hbbqm.R

/**
 * 带描边的字体
 */
class OutlineFontTextView : FontTextView {
    private var strokeWidth = 4f

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.OutlineFontTextView)
        strokeWidth = typedArray.getFloat(R.styleable.OutlineFontTextView_strokeWidth, 4f)
        // Recycled right after the read so the typed array is returned for reuse.
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        paint.apply {
            style = Paint.Style.STROKE
            // The paint stays in stroke style after drawing, so any later use of it also outlines.
            strokeWidth = this@OutlineFontTextView.strokeWidth
        }
        super.onDraw(canvas)
    }
}
