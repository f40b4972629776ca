/*
 * Returns false from both touch hooks, so touches are neither intercepted from children nor
 * consumed here and pass on to children or the parent.
 */
package com.cmcc.hbb.android.app.hbbqm.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * A horizontal scroll view the user can't scroll by touch; the code still moves it (scrollTo/smoothScrollTo).
 */
class NoScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : HorizontalScrollView(context, attrs, defStyleAttr) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = false

    /**
     * The suppression covers overriding onTouchEvent without calling performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = false
}
