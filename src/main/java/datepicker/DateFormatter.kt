package datepicker

/**
 * Each method returns the display text for one wheel value, or null.
 */
interface DateFormatter {
    /**
     * Formats year value
     */
    fun formatYear(year: Int): String?

    /**
     * Formats month value
     */
    fun formatMonth(month: Int): String? = null

    /**
     * Formats day of month value
     */
    fun formatDay(day: Int): String? = null
}
