package com.privovio.chipk.screen.mainpage.other.recommendtools

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the list which recommended tools are the same row (name) and when a row's content changed.
 */
class RecommendToolsItemCallback : DiffUtil.ItemCallback<RecommendToolsItem>() {
    override fun areItemsTheSame(oldItem: RecommendToolsItem, newItem: RecommendToolsItem): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: RecommendToolsItem, newItem: RecommendToolsItem): Boolean {
        return oldItem == newItem
    }
}
