/*
 * Pairs each kind of article-screen row with an integer code and a factory for its view holder.
 * The code can be stored as a plain Int, fromInt turns it back into a constant, and that
 * constant's createViewHolder builds the matching holder for the given parent.
 */
package com.privovio.chipk.screen.forum.v3.article.viewitem

import android.view.ViewGroup
import com.privovio.chipk.screen.forum.v3.article.viewholder.ArticleViewHolder
import com.privovio.chipk.screen.forum.v3.article.viewholder.EmptyReplyViewHolder
import com.privovio.chipk.screen.forum.v3.article.viewholder.MainArticleViewHolder
import com.privovio.chipk.screen.forum.v3.article.viewholder.ReplyArticleViewHolder
import com.privovio.chipk.screen.forum.v3.article.viewholder.ReplyHeaderViewHolder

/**
 * Codes 1 to 4 must stay distinct, because fromInt returns the first constant whose value matches.
 */
enum class ArticleViewType(val value: Int) {

    MainArticle(1) {
        override fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder {
            return MainArticleViewHolder(viewGroup)
        }
    },
    ReplyHeader(2) {
        override fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder {
            return ReplyHeaderViewHolder(
                viewGroup
            )
        }
    },
    Reply(3) {
        override fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder {
            return ReplyArticleViewHolder(
                viewGroup
            )
        }
    },
    EmptyReply(4) {
        override fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder {
            return EmptyReplyViewHolder(
                viewGroup
            )
        }
    };

    /**
     * Every constant overrides this, so any new constant must also supply its own holder.
     */
    abstract fun createViewHolder(viewGroup: ViewGroup): ArticleViewHolder

    companion object {
        /**
         * Linear search over all constants; an unknown code such as 0 or 5 falls back to
         * MainArticle rather than throwing.
         */
        fun fromInt(value: Int): ArticleViewType {
            return values().firstOrNull { articleAdapterItemType ->
                articleAdapterItemType.value == value
            } ?: MainArticle
        }
    }
}
