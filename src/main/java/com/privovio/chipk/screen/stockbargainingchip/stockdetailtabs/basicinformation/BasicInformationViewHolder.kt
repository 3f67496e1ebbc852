/*
 * Fills a row's title and value text views from a BasicInformationItem. The business-description
 * row is special: it shows title and value joined in the title view and leaves the value view
 * empty.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.basicinformation

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.databinding.ItemBasicInformationBinding

class BasicInformationViewHolder(private val binding: ItemBasicInformationBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: BasicInformationItem) {
        if (BasicInformation.isBusinessDescription(item.title)) {
            // For example, a value "X" gives "經營項目-X". Clearing the value view stops a recycled
            // holder from still showing the previous row's value.
            binding.infoTitleTextView.text = item.title + "-" + item.value
            binding.infoValueTextView.text = ""
        } else {
            binding.infoTitleTextView.text = item.title
            binding.infoValueTextView.text = item.value
        }
    }
}
