package com.privovio.additionalinformation.model.local

import java.util.concurrent.TimeUnit

/**
 * How long a cached addition stays valid: CacheTimeCalculator turns it into an expiry time.
 * [reviseTimeRange] in [timeUnit] shifts the day boundary the period starts from (Information's
 * reviseTimeRange and timeUnit).
 */
sealed class CacheStrategy(
    open val reviseTimeRange: Long,
    open val timeUnit: TimeUnit
) {
    /** Nothing is cached. */
    object Non : CacheStrategy(0L, TimeUnit.MINUTES)

    /** Valid until the next (shifted) day starts. */
    data class OneDay(
        override val reviseTimeRange: Long,
        override val timeUnit: TimeUnit
    ) : CacheStrategy(reviseTimeRange, timeUnit)

    /** Valid until the next (shifted) Monday. */
    data class OneWeek(
        override val reviseTimeRange: Long,
        override val timeUnit: TimeUnit
    ) : CacheStrategy(reviseTimeRange, timeUnit)

    /** Valid until the first (shifted) day of the next month. */
    data class OneMonth(
        override val reviseTimeRange: Long,
        override val timeUnit: TimeUnit
    ) : CacheStrategy(reviseTimeRange, timeUnit)
}
