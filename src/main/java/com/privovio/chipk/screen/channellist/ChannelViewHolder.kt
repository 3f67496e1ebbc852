/*
 * Shows one channel row with its avatar, its name and a follow toggle whose label and activated
 * state follow isFollowed. Click listeners are set once in the constructor. Each one reports an
 * ItemEvent with the current adapter position through the listener that bind stores. recycle
 * clears that listener, so clicks on a recycled row are dropped.
 */
package com.privovio.chipk.screen.channellist

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import module.displayAvatarImage

class ChannelViewHolder(
    viewGroup: ViewGroup
) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_channel)) {

    /**
     * Set in bind and cleared in recycle, and while it is null, clicks are ignored.
     */
    private var onItemEventListener: ((event: ItemEvent, position: Int) -> Unit)? = null

    init {
        itemView.findViewById<View>(R.id.channel_click_view)
            .setOnClickListener {
                sendEvent(ItemEvent.ViewPersonalChannel)
            }
        itemView.findViewById<TextView>(R.id.follow_textView)
            .setOnClickListener {
                sendEvent(ItemEvent.ToggleFollow)
            }
    }

    fun bind(
        channel: Channel,
        onItemEventListener: (ItemEvent, position: Int) -> Unit
    ) {
        this.onItemEventListener = onItemEventListener

        val avatarImageView = itemView.findViewById<ImageView>(R.id.avatar_imageView)
        avatarImageView.displayAvatarImage(channel.avatar)

        itemView.findViewById<TextView>(R.id.name_textView)
            .text = channel.name

        bindFollowButton(channel.isFollowed)
    }

    fun recycle() {
        onItemEventListener = null
    }

    private fun bindFollowButton(isFollowed: Boolean) {
        if (isFollowed) {
            // The two leading spaces give the span something to replace: index 0 becomes the check
            // icon and index 1 stays as a gap before the text.
            val copyText = SpannableStringBuilder("  已追蹤")
            copyText.setSpan(
                ImageSpan(itemView.context, R.drawable.icon_follow_checked, DynamicDrawableSpan.ALIGN_BASELINE),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            itemView.findViewById<TextView>(R.id.follow_textView)
                .text = copyText
        } else {
            itemView.findViewById<TextView>(R.id.follow_textView)
                .text = "＋ 追蹤"
        }
        // Set after both branches, so a reused row never keeps the previous channel's activated
        // state.
        itemView.findViewById<TextView>(R.id.follow_textView)
            .isActivated = isFollowed
    }

    private fun sendEvent(event: ItemEvent) {
        // Read at click time, so it reflects moves since bind, and it can be
        // RecyclerView.NO_POSITION (-1) while the row is being removed.
        onItemEventListener?.invoke(event, adapterPosition)
    }

    /**
     * Separate from the top-level ItemEvent, it names only the kind of click and carries no
     * channel id.
     */
    enum class ItemEvent {
        ViewPersonalChannel,
        ToggleFollow
    }
}
