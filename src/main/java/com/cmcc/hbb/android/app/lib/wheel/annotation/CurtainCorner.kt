/*
 * Source-retained annotation whose companion lists integer corner-rounding choices from NONE (0)
 * to RIGHT (5). The annotation does not reach the bytecode, but the companion values do, and they
 * are declared as var rather than const.
 */
package com.cmcc.hbb.android.app.lib.wheel.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class CurtainCorner {
    companion object {
        /**
         * 四角都无曲率
         */
        var NONE = 0

        /**
         * 四角都有曲率
         */
        var ALL = 1

        /**
         * 顶部两个角有曲率
         */
        var TOP = 2

        /**
         * 底部两个角有曲率
         */
        var BOTTOM = 3

        /**
         * 左部两个角有曲率
         */
        var LEFT = 4

        /**
         * 右部两个角有曲率
         */
        var RIGHT = 5
    }
}
