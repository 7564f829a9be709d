/*
 * Time arithmetic on epoch-millisecond Longs, built as a chain in which each unit converts to the
 * next smaller one and ends in secondsToMillis. Months count as a fixed 30 days and years as 365
 * days. No overflow checks are done, so very large inputs wrap silently.
 */
package de.weldetia.zennolin.extensions

// extension to make time operations easier to use and write
fun oneSecondInMillis() = secondsToMillis(1)

/**
 * For example, daysToMillis(1) is 24 × 60 × 60 × 1000, which gives 86,400,000.
 */
inline fun secondsToMillis(seconds: Long): Long = identityMillis(seconds * 1000)

inline fun Long.toMillis(): Long = this * 1000L

inline fun Long.plusMillis(millis: Long): Long = this + identityMillis(millis)

/**
 * Returns its input unchanged.
 */
inline fun identityMillis(millis: Long): Long = millis

inline fun oneMinuteInMillis() = minutesToMillis(1)

inline fun minutesToMillis(minutes: Long): Long = secondsToMillis(minutes * 60)

inline fun oneHourInMillis() = hoursToMillis(1)

inline fun hoursToMillis(hours: Long): Long = minutesToMillis(hours * 60)

inline fun oneDayInMillis() = daysToMillis(1)

inline fun daysToMillis(days: Long): Long = hoursToMillis(days * 24)

/**
 * Uses 30 days per month and ignores calendar lengths, so plusMonths(1) always adds 2,592,000,000
 * ms.
 */
inline fun monthsToMillis(month: Long): Long = daysToMillis(month * 30)

inline fun yearsToMillis(year: Long): Long = daysToMillis(year * 365)

inline fun weeksToMillis(weeks: Long): Long = daysToMillis(weeks * 7)

inline fun Long.plusDays(days: Long): Long = this + daysToMillis(days)

inline fun Long.plusHours(hours: Long): Long = this + hoursToMillis(hours)

inline fun Long.plusMinutes(minutes: Long): Long = this + minutesToMillis(minutes)

inline fun Long.plusSeconds(seconds: Long): Long = this + secondsToMillis(seconds)

inline fun Long.plusWeeks(weeks: Long): Long = this + weeksToMillis(weeks)

inline fun Long.plusMonths(month: Long): Long = this + monthsToMillis(month)

inline fun Long.plusYears(year: Long): Long = this + yearsToMillis(year)

/**
 * Integer division truncates, so 1999 ms becomes 1 second.
 */
inline fun Long.toSeconds(): Long = this / 1000L
