package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.kline.group

import androidx.recyclerview.widget.DiffUtil

/**
 * Matches group rows by tag and rebinds a row when its selection or enabled state changes.
 */
class GroupItemCallback : DiffUtil.ItemCallback<GroupItem>() {
    override fun areItemsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean =
        oldItem.tag == newItem.tag

    override fun areContentsTheSame(oldItem: GroupItem, newItem: GroupItem): Boolean =
        oldItem == newItem
}
