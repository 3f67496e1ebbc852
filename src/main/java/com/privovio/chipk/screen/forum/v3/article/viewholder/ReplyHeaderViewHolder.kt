/*
 * Shows the reply count header: bind formats a ReplyHeader's replyCount into the reply_count
 * string and ignores any other item type.
 */
package com.privovio.chipk.screen.forum.v3.article.viewholder

import android.view.ViewGroup
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleListItem
import com.privovio.chipk.screen.forum.v3.article.viewitem.ReplyHeader

class ReplyHeaderViewHolder(viewGroup: ViewGroup) :
    ArticleViewHolder(viewGroup.inflate(R.layout.item_article_reply_header)) {

    override fun bind(articleItem: ArticleListItem) {
        (articleItem as? ReplyHeader)?.let {
            // replyCount is passed as the format argument of R.string.reply_count.
            itemView.findViewById<TextView>(R.id.reply_count_textView).text =
                itemView.context.getString(R.string.reply_count, it.replyCount)
        }
    }
}
