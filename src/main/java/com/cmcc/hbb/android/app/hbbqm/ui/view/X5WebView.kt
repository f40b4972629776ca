/*
 * WebView subclass whose constructors require a non-null context and throw on null through the !!
 * operator; drawChild passes every call straight to the WebView implementation.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

class X5WebView : WebView{

    companion object{
        private const val DEFAULT_FLAG = 0
    }

    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attributeSet: AttributeSet?) : super(context!!, attributeSet)

    constructor(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) : super(context!!, attributeSet, defStyleAttr)

    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        return super.drawChild(canvas, child, drawingTime)
    }
}
