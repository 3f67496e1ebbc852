/*
 * Shows BasicInformationItem rows in a RecyclerView. ListAdapter diffs each submitted list against
 * the current one with BasicInformationDiffCallback and updates only changed rows. Each row is
 * inflated from ItemBasicInformationBinding, and its view holder's bind fills it.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation

import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import com.privovio.chipk.databinding.ItemBasicInformationBinding
import com.privovio.chipk.extension.toViewBinding

class BasicInformationAdapter :
    ListAdapter<BasicInformationItem, BasicInformationViewHolder>(BasicInformationDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasicInformationViewHolder {
        val binding = parent.toViewBinding(ItemBasicInformationBinding::inflate)
        return BasicInformationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BasicInformationViewHolder, position: Int) {
        // getItem reads from the list most recently applied by submitList, so positions always
        // refer to that list.
        val item = getItem(position)
        holder.bind(item)
    }
}
