/*
 * Shows a mixed list of distribution rows and picks a view holder for each item's class.
 * getItemViewType maps each item to one of three view-type constants. onCreateViewHolder turns
 * that constant back into the matching holder. Both bind overloads hand the item to the holder's
 * bind. List updates are diffed by DistributionItemCallback.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class DistributionItemAdapter :
    ListAdapter<DistributionItem, DistributionItemViewHolder>(DistributionItemCallback()) {

    companion object {
        private const val VIEW_TYPE_SHARE_HOLDING_STATE = 1
        private const val VIEW_TYPE_DIRECTOR_AND_SUPERVISOR_STATE = 2
        private const val VIEW_TYPE_MESSAGE = 3
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DistributionItemViewHolder {
        // A new item class needs a constant here and a branch in getItemViewType, or this throws.
        return when (viewType) {
            VIEW_TYPE_SHARE_HOLDING_STATE -> ShareHoldingStateViewHolder(parent)
            VIEW_TYPE_DIRECTOR_AND_SUPERVISOR_STATE -> DirectorAndSupervisorStateViewHolder(parent)
            VIEW_TYPE_MESSAGE -> MessageViewHolder(parent)
            else -> throw IllegalArgumentException("Unknown viewType $viewType in ${this::class.java.simpleName}")
        }
    }

    override fun onBindViewHolder(holder: DistributionItemViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * Payloads are ignored, so every change rebinds the whole row.
     */
    override fun onBindViewHolder(
        holder: DistributionItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        holder.bind(getItem(position))
    }

    /**
     * An item of any other DistributionItem class throws here.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is ShareHoldingState -> VIEW_TYPE_SHARE_HOLDING_STATE
            is DirectorAndSupervisorState -> VIEW_TYPE_DIRECTOR_AND_SUPERVISOR_STATE
            is MessageItem -> VIEW_TYPE_MESSAGE
            else -> throw IllegalArgumentException(
                "Unknown type ${item::class.java.simpleName} in ${this::class.java.simpleName}"
            )
        }
    }
}
