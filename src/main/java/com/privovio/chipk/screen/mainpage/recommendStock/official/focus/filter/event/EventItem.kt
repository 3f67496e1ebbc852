/*
 * Row contract for the event list: each item gives its view type and time, and judges its own diff
 * equality.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

interface EventItem {
    val viewType: Int
    val timeInMillisecond: Long

    fun areItemsTheSame(anotherItem: EventItem): Boolean
    fun areContentsTheSame(anotherItem: EventItem): Boolean

    @Suppress("UNUSED")
    fun getChangePayload(anotherItem: EventItem): Any
}
