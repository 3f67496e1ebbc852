package com.privovio.chipk.screen.mainpage.other.otherfeature

import androidx.recyclerview.widget.DiffUtil

/**
 * Tells the list which feature entries are the same row (title) and when a row's content changed.
 */
class OtherFeatureDiffCallback : DiffUtil.ItemCallback<OtherFeatureItem>() {
    override fun areItemsTheSame(oldItem: OtherFeatureItem, newItem: OtherFeatureItem): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: OtherFeatureItem, newItem: OtherFeatureItem): Boolean {
        return oldItem == newItem
    }
}
