/*
 * Holds one blocked-user row: it shows the avatar and name and reports taps on the unblock text.
 * The click listener is set once in init, while bind supplies the data and the listener to notify.
 * recycle clears that listener, so a recycled holder sends nothing until it is bound again.
 */
package com.privovio.chipk.screen.blacklist

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import module.displayAvatarImage

class BlacklistViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_blacklist)) {
    interface BlacklistViewHolderEventListener {
        fun onBlacklistViewHolderEvent(blacklistViewHolderEvent: BlacklistViewHolderEvent, position: Int)
    }

    /**
     * Null before the first bind and after recycle, and clicks are ignored while it is null.
     */
    private var blacklistViewHolderEventListener: BlacklistViewHolderEventListener? = null

    init {
        itemView.findViewById<TextView>(R.id.unblock_textView).setOnClickListener {
            sendEvent(BlacklistViewHolderEvent.Unblock)
        }
    }

    fun bind(blacklistItem: BlacklistItem, blacklistViewHolderEventListener: BlacklistViewHolderEventListener?) {
        this.blacklistViewHolderEventListener = blacklistViewHolderEventListener

        val avatarImageView = itemView.findViewById<ImageView>(R.id.avatar_blacklist_imageView)
        avatarImageView.displayAvatarImage(blacklistItem.avatar)

        val nameTextView = itemView.findViewById<TextView>(R.id.name_blacklist_textView)
        nameTextView.text = blacklistItem.name
    }

    fun recycle() {
        blacklistViewHolderEventListener = null
    }

    private fun sendEvent(blacklistViewHolderEvent: BlacklistViewHolderEvent) {
        // adapterPosition is read at click time, so the receiver must check it against the current
        // item count.
        blacklistViewHolderEventListener?.onBlacklistViewHolderEvent(blacklistViewHolderEvent, adapterPosition)
    }
}
