/*
 * Gives each row of the forum notification list its own view holder, which inflates its layout and
 * binds an item by casting it to its own subtype, so an item of the other kind changes nothing or
 * clears the title. Only NotificationViewHolder sets a click listener. The listener passes the
 * row's adapter position, and recycle removes it again.
 */
package com.privovio.chipk.screen.notification.forumnotification

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemNotificationBinding
import com.privovio.chipk.databinding.ItemNotificationHeaderBinding
import java.util.concurrent.TimeUnit
import module.displayAvatarImage

/**
 * The holders of the forum notification list: a section header, or one notification.
 */
sealed class ForumNotificationItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Any subtype may be passed in. onPositionClick gets the row's position when the click
     * happens, not the position at bind time.
     */
    abstract fun bind(item: ForumNotificationItem, onPositionClick: (Int) -> Unit)

    /** Drops the click listener so a recycled row reports nothing until it is bound again. */
    open fun recycle() {
        itemView.setOnClickListener(null)
    }

    class HeaderViewHolder(parent: ViewGroup) : ForumNotificationItemViewHolder(
        ItemNotificationHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {
        /**
         * Binds to the root that the constructor already inflated, so the child views are looked
         * up in that view rather than in a new one.
         */
        private val binding = ItemNotificationHeaderBinding.bind(itemView)

        override fun bind(item: ForumNotificationItem, onPositionClick: (Int) -> Unit) {
            // An item that is not a Header sets the text to null, so the title goes blank.
            binding.titleNotificationHeader.text = (item as? ForumNotificationItem.Header)?.header
        }
    }

    class NotificationViewHolder(parent: ViewGroup) : ForumNotificationItemViewHolder(
        ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
    ) {
        private val binding = ItemNotificationBinding.bind(itemView)

        override fun bind(item: ForumNotificationItem, onPositionClick: (Int) -> Unit) {
            // An item that is not a Notify returns here, so the previous bind's text, colours and
            // click listener stay.
            val notify = item as? ForumNotificationItem.Notify ?: return
            binding.titleTextView.text = notify.title
            binding.contentTextView.text = notify.content
            // Converts seconds to milliseconds for DateUtils; 90 seconds becomes 90000 ms. The
            // text is relative to the current time.
            binding.notifyTimeTextView.text = DateUtils.getRelativeTimeSpanString(
                TimeUnit.SECONDS.toMillis(notify.timeInSecond)
            )
            binding.avatarImageView.displayAvatarImage(notify.pictureUrl)
            // Likes show the like mark; replies, questions and answers the chat mark; follows the
            // follow mark.
            binding.norifyTypeImageView.setImageResource(
                when (notify.type) {
                    // Unknown also falls through to the else branch and gets the chat mark.
                    ForumNotificationItem.Notify.NotifyType.LikeArticle -> R.drawable.ic_liked
                    ForumNotificationItem.Notify.NotifyType.Follow,
                    ForumNotificationItem.Notify.NotifyType.FollowMemberArticle,
                    ForumNotificationItem.Notify.NotifyType.FollowMemberAskArticle -> R.drawable.icon_follow_checked
                    else -> R.drawable.ic_chat
                }
            )
            // A read notification is drawn on the plain background, an unread one highlighted.
            itemView.setBackgroundColor(
                ContextCompat.getColor(
                    itemView.context,
                    if (notify.isRead) android.R.color.white else R.color.notification_color
                )
            )
            // bindingAdapterPosition is read at click time. If the holder no longer maps to an
            // adapter item, it is RecyclerView.NO_POSITION (-1).
            itemView.setOnClickListener { onPositionClick(bindingAdapterPosition) }
        }
    }
}
