/*
 * Shows a list of ConditionSetting rows and reports taps upward as the tapped Condition. A tap
 * reaches the view holder, which passes its adapter position to one inner listener. That listener
 * looks up the item at that position and hands its condition to the ChangeSelectConditionListener
 * given to the constructor. The view type is the condition category's ordinal, so
 * onCreateViewHolder can turn it back into a background drawable.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import module.usecase.realtimechipcondition.Condition
import module.usecase.realtimechipcondition.ConditionCategory

class ConditionSettingAdapter(
    private val changeSelectConditionListener: ChangeSelectConditionListener
) : ListAdapter<ConditionSetting, ConditionSettingViewHolder>(ConditionSettingItemCallback()) {

    /**
     * One instance is shared by every view holder. It looks up the item when the tap happens, so
     * it reads the current list rather than the list as it was when the row was bound.
     */
    private val changeSelectStateListener =
        object : ConditionSettingViewHolder.ChangeSelectStateListener {
            override fun changeState(position: Int) {
                val item = getItem(position)
                changeSelectConditionListener.changeState(item.condition)
            }
        }

    interface ChangeSelectConditionListener {
        fun changeState(condition: Condition)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ConditionSettingViewHolder {
        // 依條件類別決定背景
        val backgroundRes = parent.resources.getDrawable(
            when (viewType) {
                // viewType is the ConditionCategory ordinal returned by getItemViewType. Any
                // category other than these three throws.
                ConditionCategory.Buy.ordinal -> R.drawable.condition_filter_buy_background_selector
                ConditionCategory.Sell.ordinal -> R.drawable.condition_filter_sell_background_selector
                ConditionCategory.Normal.ordinal -> R.drawable.condition_filter_normal_background_selector
                else -> throw IllegalArgumentException("unknown viewType: $viewType")
            },
            null
        )
        return parent.inflate(R.layout.item_condition_setting).apply {
            background = backgroundRes
        }.let {
            ConditionSettingViewHolder(it)
        }
    }

    override fun onBindViewHolder(holder: ConditionSettingViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, changeSelectStateListener)
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row, exactly as the two-argument
     * overload does.
     */
    override fun onBindViewHolder(
        holder: ConditionSettingViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        val item = getItem(position)
        holder.bind(item, changeSelectStateListener)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).condition.category.ordinal
    }
}
