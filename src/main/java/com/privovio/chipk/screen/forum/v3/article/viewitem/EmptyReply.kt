/*
 * Singleton row for the state where an article has no replies, with a fixed id and view type.
 */
package com.privovio.chipk.screen.forum.v3.article.viewitem

/**
 * 沒回文
 */
object EmptyReply : ArticleListItem {
    private const val EMPTY_REPLY_ID = -4L

    override val id: Long
        get() = EMPTY_REPLY_ID

    override val viewType: ArticleViewType
        get() = ArticleViewType.EmptyReply

    /**
     * Only one instance can exist, so identity equality is enough.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
    }
}
