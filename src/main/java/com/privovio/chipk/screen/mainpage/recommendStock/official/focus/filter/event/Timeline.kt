/*
 * Time divider item in the event list. Its identity is the timestamp, its contents compare both
 * fields, and a changed divider always yields a fresh non-null payload.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

data class Timeline(
    override val timeInMillisecond: Long,
    /**
     * 是否是第一個播報時間
     */
    val firstTimeline: Boolean
) : EventItem {
    override val viewType: Int
        get() = VIEW_TYPE

    override fun areItemsTheSame(anotherItem: EventItem): Boolean {
        return anotherItem is Timeline && timeInMillisecond == anotherItem.timeInMillisecond
    }

    override fun areContentsTheSame(anotherItem: EventItem): Boolean {
        return if (anotherItem is Timeline) {
            this == anotherItem
        } else {
            false
        }
    }

    override fun getChangePayload(anotherItem: EventItem): Any {
        // A new object each call; any non-null payload makes the adapter use a partial bind
        // instead of a full rebind.
        return Object()
    }

    companion object {
        const val VIEW_TYPE = 1
    }
}
