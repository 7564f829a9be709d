/*
 * Millisecond counts for common spans, each built from the one before, so MILLIS_PER_DAY is 24 ×
 * 60 × 60 × 1000 = 86,400,000 and a year is fixed at 365 days.
 */
package de.weldetia.zennolin.globals.constants

object TimeUnit {
    private const val UNIT_MILLIS: Long = 1

    const val MILLIS_PER_SECOND: Long = 1000 * UNIT_MILLIS
    const val MILLIS_PER_MINUTE: Long = 60 * MILLIS_PER_SECOND
    const val MILLIS_PER_HOUR: Long = 60 * MILLIS_PER_MINUTE
    const val MILLIS_PER_DAY: Long = 24 * MILLIS_PER_HOUR
    const val MILLIS_PER_WEEK: Long = 7 * MILLIS_PER_DAY
    const val MILLIS_PER_30_DAYS: Long = 30 * MILLIS_PER_DAY
    const val MILLIS_PER_YEAR: Long = 365 * MILLIS_PER_DAY

    const val MAX_INT: Int = Int.MAX_VALUE
}
