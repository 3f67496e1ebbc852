/*
 * Adds a row of stock tags to article view holders. Subclasses call initTagRecyclerView with a
 * container to put a new tag RecyclerView into it, then call bindTag on each bind to send the
 * article's stockTags to the shared adapter. Tag taps come back through the adapter's callback.
 * Only ViewStock taps are passed on, as a ForumListEvent.ViewStock with the tag's key and name.
 */
package com.privovio.chipk.screen.forum.v3.list.viewholder

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.screen.forum.v3.tag.TagAdapter
import com.privovio.chipk.screen.forum.v3.tag.TagEvent
import com.privovio.chipk.screen.forum.v3.tag.setTagRecyclerView

import module.usecase.forum.Article

abstract class TaggedForumListViewHolder(itemView: View) : ArticleViewHolder(itemView) {
    private lateinit var tagRecyclerView: RecyclerView

    /**
     * The adapter is built lazily on first use, from either bindTag or createTagRecyclerView. It
     * is shared by every RecyclerView this holder creates.
     */
    private val tagAdapter: TagAdapter by lazy {
        TagAdapter() { event, mentionTag ->
            when (event) {
                TagEvent.ViewStock -> {
                    sendForumListEvent(
                        ForumListEvent.ViewStock(
                            mentionTag.commKey,
                            mentionTag.commName
                        )
                    )
                }
                else -> {
                }
            }
        }
    }

    /**
     * This works even if initTagRecyclerView was never called, but the tags only appear once the
     * adapter is attached to a RecyclerView.
     */
    fun bindTag(item: Article) {
        tagAdapter.submitList(item.stockTags)
    }

    protected fun initTagRecyclerView(viewGroup: ViewGroup) {
        // The container is cleared first, so calling this again swaps in a new RecyclerView
        // instead of stacking a second one.
        viewGroup.removeAllViews()
        tagRecyclerView = createTagRecyclerView(viewGroup.context)
        viewGroup.addView(tagRecyclerView)
    }

    private fun createTagRecyclerView(context: Context): RecyclerView {
        return RecyclerView(context).apply {
            setTagRecyclerView()
            adapter = tagAdapter
        }
    }

}
