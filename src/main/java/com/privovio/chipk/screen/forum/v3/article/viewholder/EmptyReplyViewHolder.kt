/*
 * A placeholder row that inflates the item_empty_reply layout. It has no data to bind and sends no
 * events.
 */
package com.privovio.chipk.screen.forum.v3.article.viewholder

import android.view.ViewGroup
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleListItem

class EmptyReplyViewHolder(
    viewGroup: ViewGroup
) : ArticleViewHolder(viewGroup.inflate(R.layout.item_empty_reply, false)) {

    override fun bind(articleItem: ArticleListItem) = Unit
}
