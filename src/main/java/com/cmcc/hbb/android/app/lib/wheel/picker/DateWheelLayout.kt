/*
 * Keeps the chosen year, month and day in plain fields and rebuilds all three wheels after each
 * change. A wheel reports an index, turned into a value by adding the first value of that wheel's
 * current range; refresh then clamps month and day so a new year or month can't leave an
 * impossible date. By default the range runs from a hundred years ago to today, with today chosen.
 */
package com.cmcc.hbb.android.app.lib.wheel.picker

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.LinearLayout
import com.cmcc.hbb.android.app.lib.wheel.annotation.DateMode
import com.cmcc.hbb.android.app.lib.wheel.contract.OnDateSelectedListener
import com.cmcc.hbb.android.app.lib.wheel.entity.DateEntity
import com.cmcc.hbb.android.app.lib.wheel.widget.WheelView
import datepicker.DateFormatter
import datepicker.WheelChangeListener
import java.util.Calendar

/**
 * Year, month and day wheels side by side, kept inside a start..end range; [DateMode] says which of
 * them show. Every change of a wheel reports the whole date to the [OnDateSelectedListener].
 */
class DateWheelLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val yearWheel = WheelView(context)
    private val monthWheel = WheelView(context)
    private val dayWheel = WheelView(context)
    private var start = DateEntity.yearOnFuture(-100)
    private var end = DateEntity.today()
    private var year = end.year
    private var month = end.month
    private var day = end.day
    /**
     * A null formatter labels items with plain numbers.
     */
    private var formatter: DateFormatter? = null
    private var onDateSelected: OnDateSelectedListener? = null

    init {
        orientation = HORIZONTAL
        for (wheel in listOf(yearWheel, monthWheel, dayWheel)) {
            addView(wheel, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            wheel.listener = object : WheelChangeListener {
                override fun onValueChanged(wheel: WheelView?, newValue: Int) = onWheelChanged(wheel, newValue)
                override fun onScrolling(wheel: WheelView?, value: Int) {}
                override fun onScrollingStarted(wheel: WheelView?) {}
                override fun onScrollingFinished(wheel: WheelView?, value: Int) {}
            }
        }
        // Fills the wheels with the default range before any setter runs.
        refresh()
    }

    fun setDateMode(mode: Int) {
        yearWheel.visibility = if (mode == DateMode.MONTH_DAY || mode == DateMode.NONE) GONE else VISIBLE
        monthWheel.visibility = if (mode == DateMode.YEAR || mode == DateMode.NONE) GONE else VISIBLE
        // The day wheel shows only in modes that include a day; any mode value not named here
        // keeps year and month visible and hides the day.
        dayWheel.visibility = if (mode == DateMode.YEAR_MONTH_DAY || mode == DateMode.MONTH_DAY) VISIBLE else GONE
    }

    fun setRange(startValue: DateEntity, endValue: DateEntity, defaultValue: DateEntity?) {
        // Ends given in either order are put in order.
        start = minOf(startValue, endValue)
        end = maxOf(startValue, endValue)
        // Without a default the start is chosen; a default outside the range moves to its nearer
        // end.
        val initial = (defaultValue ?: start).coerceIn(start, end)
        year = initial.year
        month = initial.month
        day = initial.day
        refresh()
    }

    fun setDateFormatter(dateFormatter: DateFormatter?) {
        formatter = dateFormatter
        refresh()
    }

    fun setOnDateSelectedListener(listener: OnDateSelectedListener?) {
        onDateSelected = listener
    }

    fun setTypeface(typeface: Typeface?) {
        yearWheel.setTypeface(typeface)
        monthWheel.setTypeface(typeface)
        dayWheel.setTypeface(typeface)
    }

    private fun onWheelChanged(wheel: WheelView?, index: Int) {
        when (wheel) {
            // Index 3 on the year wheel means start.year + 3; month and day indices count from
            // their own, possibly shifted, range starts.
            yearWheel -> year = start.year + index
            monthWheel -> month = monthRange().first + index
            dayWheel -> day = dayRange().first + index
        }
        refresh()
        // Reported after refresh, so the listener always gets a clamped date.
        onDateSelected?.onDateSelected(year, month, day)
    }

    /**
     * Only the start and end years are cut short: if the range starts in month 3, its first year
     * offers months 3..12.
     */
    private fun monthRange(): IntRange =
        (if (year == start.year) start.month else 1)..(if (year == end.year) end.month else 12)

    private fun dayRange(): IntRange {
        val c = Calendar.getInstance()
        // Setting day 1 keeps the calendar in the chosen month; getActualMaximum then gives its
        // length, such as 29 for a leap-year February.
        c.set(year, month - 1, 1)
        val last = c.getActualMaximum(Calendar.DAY_OF_MONTH)
        val first = if (year == start.year && month == start.month) start.day else 1
        return first..(if (year == end.year && month == end.month) minOf(end.day, last) else last)
    }

    /** Clamps month and day into what the chosen year and month allow, then relabels the wheels. */
    private fun refresh() {
        // Month is clamped before day because the day range depends on the month: moving from day
        // 31 of month 3 to month 2 leaves day 28 or 29.
        month = month.coerceIn(monthRange())
        day = day.coerceIn(dayRange())
        val years = start.year..end.year
        // The selected position is the value's offset from its range start, the inverse of
        // onWheelChanged.
        yearWheel.setItems(years.map { formatter?.formatYear(it) ?: it.toString() }, year - start.year)
        val months = monthRange()
        monthWheel.setItems(months.map { formatter?.formatMonth(it) ?: it.toString() }, month - months.first)
        val days = dayRange()
        dayWheel.setItems(days.map { formatter?.formatDay(it) ?: it.toString() }, day - days.first)
    }
}
