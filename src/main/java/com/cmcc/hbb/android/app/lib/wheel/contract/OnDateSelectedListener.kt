/*
 * Receives the whole date at once; DateWheelLayout passes month as 1 to 12.
 */
package com.cmcc.hbb.android.app.lib.wheel.contract

fun interface OnDateSelectedListener {
    fun onDateSelected(year: Int, month: Int, day: Int)
}
