/*
 * Adapts BlacklistItem lists to BlacklistViewHolder rows and diffs each submitted list with
 * BlacklistItemCallback. Holders report clicks by adapter position. The single lazy listener turns
 * that position into the current item and passes both to the optional outer listener.
 */
package com.privovio.chipk.screen.blacklist

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class BlacklistAdapter(blacklistEventListener: BlacklistEventListener?) : ListAdapter<BlacklistItem, BlacklistViewHolder>(BlacklistItemCallback()) {
    interface BlacklistEventListener {
        fun onBlacklistViewHolderEvent(blacklistViewHolderEvent: BlacklistViewHolderEvent, blacklistItem: BlacklistItem)
    }

    /**
     * BlacklistViewHolder use
     */
    private val blacklistViewHolderEventListener by lazy {
        object : BlacklistViewHolder.BlacklistViewHolderEventListener {
            override fun onBlacklistViewHolderEvent(blacklistViewHolderEvent: BlacklistViewHolderEvent, position: Int) {
                // A holder's adapterPosition can be -1 or stale after a removal, so a position
                // such as 3 with itemCount 3 is dropped instead of reaching getItem.
                if (position !in 0 until itemCount) {
                    return
                }
                blacklistEventListener?.onBlacklistViewHolderEvent(blacklistViewHolderEvent, getItem(position))
            }
        }
    }

    /**
     * implement methods
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlacklistViewHolder =
            BlacklistViewHolder(parent)

    override fun onBindViewHolder(holder: BlacklistViewHolder, position: Int) =
            holder.bind(getItem(position), blacklistViewHolderEventListener)

    override fun onViewRecycled(holder: BlacklistViewHolder) =
            holder.recycle()
}
