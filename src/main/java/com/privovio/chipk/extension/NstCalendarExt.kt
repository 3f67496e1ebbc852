package com.privovio.chipk.extension

import java.util.Calendar

/*
 * The other call forms of the market-time calendar (TimeExt.kt's getNstCalendar): as a property
 * and as a Long receiver. They live in their own file so their JVM names stay apart.
 */

/** Now, in the market's time zone; a new Calendar on every read. */
val nstCalendar: Calendar
    get() = getNstCalendar()

/** These epoch milliseconds, in the market's time zone. */
fun Long.getNstCalendar(): Calendar = getNstCalendar(this)
