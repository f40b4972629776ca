package com.cmcc.hbb.android.app.lib.banner.transformer

import android.view.View
import pager.AbstractPageTransformer

class ScaleInTransformer : AbstractPageTransformer {
    var transformListener: ((page: View, position: Float) -> Unit)? = null

    /**
     * 最小缩放值
     */
    var minScale = DEFAULT_MIN_SCALE


    /**
     * Creates the transformer with the given minimum scale.
     * @param minScale the minimum scale
     */
    constructor(minScale: Float) {
        this.minScale = minScale
    }

    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width
        page.pivotY = (page.height / 2).toFloat()
        page.pivotX = (pageWidth / 2).toFloat()

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            page.scaleX = minScale
            page.scaleY = minScale
            page.pivotX = pageWidth.toFloat()
        } else if (position <= 1) { // a页滑动至b页 ； [-1,1]
            // Modify the default slide transition to shrink the page as well
            if (position < 0) { //[-1,0)
                // a页滑动至b页，a页正在离开屏幕 (Out)
                // 当当前页面越是接近左边，则pivotX会越接近右边
                val scaleFactor = minScale + (1 - minScale) * (1 + position)
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
                page.pivotX = pageWidth * (0.5f + 0.5f * -position)
            } else {                             //[0,1]
                // a页滑动至b页, b页正在进入屏幕 (In)
                val scaleFactor = minScale + (1 - minScale) * (1 - position)
                page.scaleX = scaleFactor
                page.scaleY = scaleFactor
                page.pivotX = pageWidth * ((1 - position) * 0.5f)
            }
        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            page.pivotX = 0f
            page.scaleX = minScale
            page.scaleY = minScale
        }

        transformListener?.invoke(page, position)
    }


    companion object {

        /**
         * 默认的最小缩小值
         */
        private const val DEFAULT_MIN_SCALE = 0.85f
    }
}
