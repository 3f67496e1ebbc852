/*
 * Feeds a list of MentionTag items to TagViewHolder rows and turns each row's position-based click
 * into a callback that carries the tag itself. DiffUtil treats tags with the same commKey as the
 * same row and redraws a row only when the whole tag differs.
 */
package com.privovio.chipk.screen.forum.v3.tag

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import module.usecase.forum.MentionTag

class TagAdapter(
    private val onForumListEventListener: ((TagEvent, MentionTag) -> Unit)?
) : ListAdapter<MentionTag, TagViewHolder>(MentionTagItemCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        return TagViewHolder(parent)
    }

    /**
     * The holder supplies the position at tap time, and it can be out of range, for example -1
     * while a row is being removed. Such clicks are dropped instead of reaching getItem.
     */
    private val onPositionEventListener: ((TagEvent, Int) -> Unit) = { event, position ->
        if (position in 0 until itemCount) {
            onForumListEventListener?.invoke(
                event,
                getItem(position)
            )
        }
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(
            getItem(position),
            onPositionEventListener
        )
    }

    //region #onViewRecycled
    override fun onViewRecycled(holder: TagViewHolder) {
        // Clears the holder's listener so an idle pooled holder keeps no reference to this
        // adapter.
        holder.recycle()
    }
    //endregion

    //region #getItemViewType
    override fun getItemViewType(position: Int): Int = TagViewHolder.VIEW_TYPE
    //endregion

    private class MentionTagItemCallback : DiffUtil.ItemCallback<MentionTag>() {
        override fun areItemsTheSame(oldItem: MentionTag, newItem: MentionTag): Boolean {
            // 同股票代碼
            return oldItem.commKey == newItem.commKey
        }

        override fun areContentsTheSame(oldItem: MentionTag, newItem: MentionTag): Boolean {
            return oldItem == newItem
        }
    }
}
