/*
 * Interface used as a holder of const int date modes: NONE is -1 for no valid mode, and 0 to 3
 * choose which of the year, month and day fields are used.
 */
package com.cmcc.hbb.android.app.lib.wheel.annotation

interface DateMode {
    companion object {
        /**
         * 无效值
         */
        const val NONE = -1

        /**
         * 年、月、日
         */
        const val YEAR_MONTH_DAY = 0

        /**
         * 年、月
         */
        const val YEAR_MONTH = 1

        /**
         * 月、日
         */
        const val MONTH_DAY = 2

        /**
         * 年
         */
        const val YEAR = 3
    }
}
