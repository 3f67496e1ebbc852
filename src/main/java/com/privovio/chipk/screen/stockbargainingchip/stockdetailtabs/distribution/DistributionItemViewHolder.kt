/*
 * Base holder the adapter creates and binds; each subclass fills its row from the item passed to
 * bind.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.distribution

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class DistributionItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bind(distributionItem: DistributionItem)
}
