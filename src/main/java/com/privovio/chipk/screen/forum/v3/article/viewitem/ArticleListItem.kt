/*
 * Common contract for list rows: a stable id, a view type and equality.
 */
package com.privovio.chipk.screen.forum.v3.article.viewitem

interface ArticleListItem {
    val id: Long
    val viewType: ArticleViewType

    override fun equals(other: Any?): Boolean
}
