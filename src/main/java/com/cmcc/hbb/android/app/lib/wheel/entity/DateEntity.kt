/*
 * An immutable date ordered field by field, with factories that read the default Calendar in the
 * device time zone and shift its 0-based month to 1-based.
 */
package com.cmcc.hbb.android.app.lib.wheel.entity

import java.util.Calendar

/**
 * A calendar date (month 1-12) for the date wheels.
 */
class DateEntity(val year: Int, val month: Int, val day: Int) : Comparable<DateEntity> {

    override fun compareTo(other: DateEntity): Int =
        compareValuesBy(this, other, DateEntity::year, DateEntity::month, DateEntity::day)

    companion object {
        fun target(year: Int, month: Int, day: Int) = DateEntity(year, month, day)

        fun today(): DateEntity {
            val c = Calendar.getInstance()
            return DateEntity(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        }

        /** Today moved [years] years on (back when negative). */
        fun yearOnFuture(years: Int): DateEntity {
            val c = Calendar.getInstance()
            // Calendar.add clamps a day that doesn't exist in the target year's month to that
            // month's last day.
            c.add(Calendar.YEAR, years)
            return DateEntity(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH))
        }
    }
}
