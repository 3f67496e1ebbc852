/*
 * Turns the generic QuestionListItem bind into an Article bind, so subclasses only implement
 * bind(Article).
 */
package com.privovio.chipk.screen.forum.v3.question.viewholder

import android.view.View
import com.privovio.chipk.screen.forum.v3.question.viewitem.Article
import com.privovio.chipk.screen.forum.v3.question.viewitem.QuestionListItem

abstract class ArticleViewHolder(itemView: View) : QuestionViewHolder(itemView) {
    abstract fun bind(article: Article)

    override fun bind(questionItem: QuestionListItem) {
        // This is a hard cast, so binding a non-Article item throws ClassCastException.
        bind(questionItem as Article)
    }
}
