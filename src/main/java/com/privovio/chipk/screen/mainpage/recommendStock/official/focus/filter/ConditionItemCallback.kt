package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter

import androidx.recyclerview.widget.DiffUtil
import module.usecase.realtimechipcondition.Condition

/**
 * Conditions are enum entries, so one is the same row as another only when it is the same entry.
 */
class ConditionItemCallback : DiffUtil.ItemCallback<Condition>() {
    override fun areItemsTheSame(oldItem: Condition, newItem: Condition): Boolean {
        return oldItem.bitFlag == newItem.bitFlag && oldItem.javaClass == newItem.javaClass
    }

    override fun areContentsTheSame(oldItem: Condition, newItem: Condition): Boolean {
        return oldItem.title == newItem.title
    }
}
