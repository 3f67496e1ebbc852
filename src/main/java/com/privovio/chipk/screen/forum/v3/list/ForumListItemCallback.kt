/*
 * Matches forum list rows for DiffUtil: articles by id, ads by headline, related-stock rows by
 * full equality; content equality uses data-class equals.
 */
package com.privovio.chipk.screen.forum.v3.list

import androidx.recyclerview.widget.DiffUtil

class ForumListItemCallback : DiffUtil.ItemCallback<ForumListItem>() {
    override fun areItemsTheSame(oldItem: ForumListItem, newItem: ForumListItem): Boolean {
        return when {
            // Class check first means later branches can cast newItem to oldItem's type.
            oldItem::class != newItem::class -> false
            oldItem is ForumListItem.Article -> oldItem.article.articleId == (newItem as ForumListItem.Article).article.articleId
            oldItem is ForumListItem.RelatedStock -> oldItem == newItem
            else -> (oldItem as ForumListItem.NativeAd).ad.headline == (newItem as ForumListItem.NativeAd).ad.headline
        }
    }

    override fun areContentsTheSame(oldItem: ForumListItem, newItem: ForumListItem): Boolean {
        return oldItem == newItem
    }
}
