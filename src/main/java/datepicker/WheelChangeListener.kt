/*
 * Receives value changes and the start, progress and end of scrolling from a WheelView, which may
 * be null.
 */
package datepicker

import com.cmcc.hbb.android.app.lib.wheel.widget.WheelView

interface WheelChangeListener {
    fun onValueChanged(wheel: WheelView?, newValue: Int)
    fun onScrolling(wheel: WheelView?, value: Int)
    fun onScrollingStarted(wheel: WheelView?)
    fun onScrollingFinished(wheel: WheelView?, value: Int)
}
