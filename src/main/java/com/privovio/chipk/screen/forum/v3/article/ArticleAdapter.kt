/*
 * Shows ArticleListItem rows in a RecyclerView and turns view holder events into item events for
 * an outside listener. Each item's viewType value chooses the holder type through ArticleViewType,
 * and submitted lists are diffed first by id, then by equality. On bind every holder gets the same
 * position-checking listener, and on recycle the holder drops it. Because events are matched to
 * items by position when they are sent, holders never hand their item back to the adapter.
 */
package com.privovio.chipk.screen.forum.v3.article

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.screen.forum.v3.article.viewholder.ArticleEvent
import com.privovio.chipk.screen.forum.v3.article.viewholder.ArticleViewHolder
import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleListItem
import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleViewType

/**
 * 文章adapter
 */
class ArticleAdapter(private val articleEventListener: ArticleEventListener? = null) :
    ListAdapter<ArticleListItem, ArticleViewHolder>(ArticleItemCallback()) {

    /**
     * 文章adapter扮演文章的[ArticleEvent]事件代理人
     */
    interface ArticleEventListener {
        fun onEvent(
            event: ArticleEvent,
            articleItem: ArticleListItem,
            position: Int
        )
    }

    /**
     * 文章view holder發送出的[ArticleEvent]，
     * 都需要透過代理人處理掉不合法的位置(這種情況會在RecyclerView被快速滑動的時候發生)，
     * 然後才發送給[articleEventListener]，
     * 確定所有事件都屬於合法位置。
     */
    private val articleViewHolderEventListener = object : ArticleViewHolder.ArticleEventListener {
        override fun onEvent(event: ArticleEvent, position: Int) {
            // Drops positions outside 0..itemCount-1. For example, with 5 items only positions 0
            // to 4 pass, and -1 (RecyclerView.NO_POSITION) is rejected. When no outer listener was
            // given, events are ignored as well.
            if (position <= itemCount - 1 && 0 <= position) {
                // getItem reads the current list, so the item passed on is whatever sits at that
                // position when the event fires.
                articleEventListener?.onEvent(event, getItem(position), position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleViewHolder {
        // viewType is the int from getItemViewType, so fromInt must accept every value that
        // ArticleViewType's value property produces.
        return ArticleViewType.fromInt(viewType).createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ArticleViewHolder, position: Int) {
        val article = getItem(position)
        // One listener object serves all holders, so binding creates no new listener.
        holder.bind(
            articleItem = article,
            articleEventListener = articleViewHolderEventListener
        )
    }

    override fun getItemViewType(position: Int): Int {
        // The value returned here is given back to onCreateViewHolder, which turns it into the
        // matching holder.
        return getItem(position).viewType.value
    }

    override fun onViewRecycled(holder: ArticleViewHolder) {
        // Clears the holder's listener, so a holder in the recycle pool sends no events until it
        // is bound again.
        holder.recycle()
    }

    /**
     * 決定文章是否與存在於已給的文章相同
     */
    private class ArticleItemCallback : DiffUtil.ItemCallback<ArticleListItem>() {
        override fun areItemsTheSame(oldItem: ArticleListItem, newItem: ArticleListItem): Boolean {
            // Items match by id alone, so an edited article keeps its row and gets a change
            // animation instead of a remove and insert.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: ArticleListItem,
            newItem: ArticleListItem
        ): Boolean {
            // Uses ArticleListItem's equals. Any difference that equals sees causes the row to be
            // rebound.
            return oldItem == newItem
        }
    }
}
