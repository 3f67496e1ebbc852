/*
 * Binds one condition to a list row, showing its short title in its category's color.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

import module.usecase.realtimechipcondition.Condition

class EventConditionViewHolder constructor(
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_condition)) {
    fun bind(condition: Condition) {
        (itemView as TextView).apply {
            text = condition.shortTitle
            setTextColor(condition.category.color)
        }
    }
}
