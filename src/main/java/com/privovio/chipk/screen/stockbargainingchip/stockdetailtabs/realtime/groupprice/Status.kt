package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime.groupprice

/**
 * What a price row of the grouped price volumes marks: the day's resistance or support (the
 * largest volume above or below the last price), the last price, the open or the average price.
 */
enum class Status {
    NONE,
    RESISTANCE,
    SUPPORT,
    NOW,
    OPEN,
    AVERAGE
}
