package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.setting

import androidx.recyclerview.widget.DiffUtil

/**
 * A setting row is one condition; only its selected state changes its content.
 */
class ConditionSettingItemCallback : DiffUtil.ItemCallback<ConditionSetting>() {
    override fun areItemsTheSame(oldItem: ConditionSetting, newItem: ConditionSetting): Boolean {
        return oldItem.condition == newItem.condition
    }

    override fun areContentsTheSame(oldItem: ConditionSetting, newItem: ConditionSetting): Boolean {
        return oldItem == newItem
    }
}
