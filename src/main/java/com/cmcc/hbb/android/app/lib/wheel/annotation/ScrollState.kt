/*
 * Source-retained annotation listing scroll states as ints: 0 when idle, 1 while a finger drags,
 * and 2 while scrolling goes on by inertia after release.
 */
package com.cmcc.hbb.android.app.lib.wheel.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ScrollState {
    companion object {
        /**
         * 静止状态
         */
        var IDLE = 0

        /**
         * 手指拖动状态
         */
        var DRAGGING = 1

        /**
         * 惯性滚动状态
         */
        var SCROLLING = 2
    }
}
