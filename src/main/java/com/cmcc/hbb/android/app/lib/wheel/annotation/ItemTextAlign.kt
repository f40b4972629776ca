/*
 * Source-retained annotation whose companion holds the item text alignment codes 0 to 2 for
 * center, left and right, declared as var values.
 */
package com.cmcc.hbb.android.app.lib.wheel.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class ItemTextAlign {
    companion object {
        /**
         * 居中对齐
         */
        var CENTER = 0

        /**
         * 左部对齐
         */
        var LEFT = 1

        /**
         * 右部对齐
         */
        var RIGHT = 2
    }
}
