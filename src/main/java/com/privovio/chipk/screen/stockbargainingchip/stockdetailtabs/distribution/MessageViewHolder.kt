/*
 * Shows a MessageItem as the text of an inflated layout whose root view must be a TextView.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import android.view.ViewGroup
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class MessageViewHolder(viewGroup: ViewGroup) : DistributionItemViewHolder(
    viewGroup.inflate(R.layout.item_distribution_message)
) {

    override fun bind(distributionItem: DistributionItem) {
        // Passing any other item type throws ClassCastException, so only MessageItem instances may
        // reach this holder.
        bind(distributionItem as MessageItem)
    }

    private fun bind(messageItem: MessageItem) {
        with(itemView as TextView) {
            text = messageItem.message
        }
    }
}
