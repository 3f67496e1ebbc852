/*
 * Lists a stock event's conditions, one text row each, diffed by ConditionItemCallback. There is
 * only one view type, so every row uses EventConditionViewHolder.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.ConditionItemCallback

import module.usecase.realtimechipcondition.Condition

class StockEventConditionAdapter : ListAdapter<Condition, EventConditionViewHolder>(ConditionItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventConditionViewHolder {
        return EventConditionViewHolder(parent)
    }

    override fun onBindViewHolder(holder: EventConditionViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
