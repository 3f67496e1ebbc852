/*
 * Shows a forum question's rows in a RecyclerView through a ListAdapter, which diffs submitted
 * lists by item id and then by equality. Each item's viewType.value becomes the RecyclerView view
 * type, and QuestionViewType.fromInt turns it back into a holder factory. One shared listener
 * turns a holder's position-based event into an item-based event for the optional outer listener.
 */
package com.privovio.chipk.screen.forum.v3.question

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.screen.forum.v3.question.viewholder.ArticleEvent
import com.privovio.chipk.screen.forum.v3.question.viewholder.QuestionViewHolder
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionListItem
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionViewType

class QuestionAdapter(
    private val articleEventListener: ArticleEventListener? = null
): ListAdapter<QuestionListItem, QuestionViewHolder>(QuestionItemCallback()) {

    /**
     * One instance serves every holder, so it is stateless and looks the item up by position only
     * when an event arrives.
     */
    private val questionViewHolderEventListener = object: QuestionViewHolder.ArticleEventListener{
        override fun onEvent(event: ArticleEvent, position: Int) {
            // Drops stale positions instead of letting getItem throw; with 5 items, positions -1
            // and 5 are both ignored.
            if (position < 0 || itemCount <= position) {
                return
            }
            // With no outer listener, events are silently discarded.
            articleEventListener?.onEvent(event, getItem(position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        // The int must map back to the same enum that getItemViewType encoded with viewType.value,
        // or the wrong holder is created.
        val questionViewType = QuestionViewType.fromInt(viewType)
        return questionViewType.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, questionViewHolderEventListener)
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType.value
    }

    interface ArticleEventListener{
        fun onEvent(event: ArticleEvent, questionItem: QuestionListItem)
    }

    private class QuestionItemCallback: DiffUtil.ItemCallback<QuestionListItem>(){
        override fun areItemsTheSame(oldItem: QuestionListItem, newItem: QuestionListItem): Boolean {
            // Rows are matched by id alone, so two items with the same id are treated as one row
            // when the list is diffed.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(old: QuestionListItem, new: QuestionListItem): Boolean {
            // Uses QuestionListItem's equals; any field that equals ignores will not trigger a
            // rebind.
            return old == new
        }
    }

}
