/*
 * Feeds ForumNotificationItem values into a RecyclerView, picking a view holder from each item's
 * viewType and diffing list updates with NotifyItemCallback. Holders get a position-based click
 * callback, so a click is resolved against the list as it is at click time. Recycled holders are
 * told to release their state through recycle().
 */
package com.privovio.chipk.screen.notification.forumnotification

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class ForumNotificationAdapter(private val onItemClickListener: (ForumNotificationItem) -> Unit) :
    ListAdapter<ForumNotificationItem, ForumNotificationItemViewHolder>(NotifyItemCallback()) {

    /**
     * A position outside 0 until itemCount is ignored, e.g. -1 or 5 in a 5-item list, so a click
     * racing a list update cannot throw from getItem.
     */
    private val onPositionClickListener = { position: Int ->
        val itemCount = itemCount
        if (position in 0 until itemCount) {
            onItemClickListener(getItem(position))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ForumNotificationItemViewHolder {
        return when (viewType) {
            // Only these two viewType codes are handled, and any other code throws, so a new item
            // kind needs its own branch here.
            841 -> ForumNotificationItemViewHolder.NotificationViewHolder(
                parent
            )
            5336 -> ForumNotificationItemViewHolder.HeaderViewHolder(
                parent
            )
            else -> throw IllegalArgumentException("Unknown ViewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: ForumNotificationItemViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionClickListener)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onViewRecycled(holder: ForumNotificationItemViewHolder) {
        super.onViewRecycled(holder)
        holder.recycle()
    }

    private class NotifyItemCallback : DiffUtil.ItemCallback<ForumNotificationItem>() {

        override fun areItemsTheSame(
            oldItem: ForumNotificationItem,
            newItem: ForumNotificationItem
        ): Boolean {
            // Items match by id only when both are Notify, so a header is never the same item and
            // is removed and re-inserted on each diff.
            return oldItem is ForumNotificationItem.Notify
                    && newItem is ForumNotificationItem.Notify
                    && oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ForumNotificationItem,
            newItem: ForumNotificationItem
        ): Boolean {
            return oldItem == newItem
        }
    }
}
