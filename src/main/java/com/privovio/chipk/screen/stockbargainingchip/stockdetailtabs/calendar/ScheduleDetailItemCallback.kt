/*
 * Lets DiffUtil match calendar rows by event and start time, and rebind them when any other field
 * changes.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.calendar

import androidx.recyclerview.widget.DiffUtil

/**
 * [ScheduleDetail] ItemCallback: one event at one start time is one row.
 */
class ScheduleDetailItemCallback : DiffUtil.ItemCallback<ScheduleDetail>() {

    override fun areItemsTheSame(oldItem: ScheduleDetail, newItem: ScheduleDetail): Boolean {
        // Two details with the same event but different start times count as separate rows.
        return oldItem.event == newItem.event && oldItem.startTime == newItem.startTime
    }

    override fun areContentsTheSame(oldItem: ScheduleDetail, newItem: ScheduleDetail): Boolean {
        return oldItem == newItem
    }
}
