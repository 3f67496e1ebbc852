/*
 * Base holder for question-list rows: the two-argument bind stores an optional listener before
 * handing the item to the subclass bind, and sendArticleEvent reports events to that listener with
 * the holder's adapter position.
 */
package com.privovio.chipk.screen.forum.v3.question.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionListItem

abstract class QuestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var articleEventListener: ArticleEventListener? = null

    open fun recycle(){
        // Dropping the listener means a recycled holder sends no events until it is bound again.
        articleEventListener = null
    }

    fun bind(questionItem: QuestionListItem, articleEventListener: ArticleEventListener?) {
        this.articleEventListener = articleEventListener
        bind(questionItem)
    }

    fun sendArticleEvent(event: ArticleEvent) {
        // Does nothing when no listener is bound.
        articleEventListener?.onEvent(event, adapterPosition)
    }

    abstract fun bind(questionItem: QuestionListItem)

    fun interface ArticleEventListener {

        fun onEvent(event: ArticleEvent, position: Int)
    }
}
