/*
 * Shows a list of CompositeStat in a RecyclerView. ListAdapter diffs each submitted list using the
 * view holder's ItemCallback. Each row gets its own CompositeStatViewHolder, which is bound to the
 * item at its position.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab.compositechange

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class CompositeStatAdapter : ListAdapter<CompositeStat, CompositeStatViewHolder>(
    CompositeStatViewHolder.ItemCallback()
) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompositeStatViewHolder {
        return CompositeStatViewHolder(viewGroup = parent)
    }

    override fun onBindViewHolder(holder: CompositeStatViewHolder, position: Int) {
        val data = getItem(position)
        holder.bind(item = data)
    }
}
