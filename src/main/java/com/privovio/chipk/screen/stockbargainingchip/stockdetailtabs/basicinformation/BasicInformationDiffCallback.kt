/*
 * Lets DiffUtil match basic information rows by title and rebind a matched row when any other
 * field differs by equality.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation

import androidx.recyclerview.widget.DiffUtil

/**
 * [BasicInformationItem] ItemCallback: rows are matched by their title.
 */
class BasicInformationDiffCallback : DiffUtil.ItemCallback<BasicInformationItem>() {

    override fun areItemsTheSame(oldItem: BasicInformationItem, newItem: BasicInformationItem): Boolean {
        return oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: BasicInformationItem, newItem: BasicInformationItem): Boolean {
        // Data-class style equality, so a change in any field makes the row's content different.
        return oldItem == newItem
    }
}
