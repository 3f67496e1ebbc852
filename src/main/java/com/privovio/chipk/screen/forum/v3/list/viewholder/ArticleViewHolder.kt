/*
 * Article rows unwrap ForumListItem.Article and pass its article to the subclass's bind(Article);
 * any other item type throws on the cast.
 */
package com.privovio.chipk.screen.forum.v3.list.viewholder

import android.view.View
import com.privovio.chipk.screen.forum.v3.list.ForumListItem
import module.usecase.forum.Article

/**
 * 文章的 [RecyclerView.ViewHolder].
 */
abstract class ArticleViewHolder(
    itemView: View
) : ForumListViewHolder(itemView) {

    override fun bind(item: ForumListItem) {
        bind((item as ForumListItem.Article).article)
    }

    abstract fun bind(article: Article)
}
