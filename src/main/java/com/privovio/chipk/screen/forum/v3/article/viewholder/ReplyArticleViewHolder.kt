/*
 * Binds a reply row in an article thread. The constructor inflates item_reply_article, and init
 * wires the avatar, the more menu, the like area and three content images to sendArticleEvent,
 * once per holder. bind fills the views from an Article using the same forum v3 setters as the
 * main article row. This row has no bookmark, video, tag or follow views, so none of those events
 * are sent from it.
 */
package com.privovio.chipk.screen.forum.v3.article.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.displayAvatar
import com.privovio.chipk.screen.forum.v3.setAuthorName
import com.privovio.chipk.screen.forum.v3.setContent
import com.privovio.chipk.screen.forum.v3.setContentImage
import com.privovio.chipk.screen.forum.v3.setLevel
import com.privovio.chipk.screen.forum.v3.setLikeCount
import com.privovio.chipk.screen.forum.v3.setLikeImage
import com.privovio.chipk.screen.forum.v3.setPostTime
import com.privovio.chipk.screen.forum.v3.article.viewitem.Article
import com.privovio.chipk.screen.forum.v3.article.viewitem.ArticleListItem
import java.util.concurrent.TimeUnit

class ReplyArticleViewHolder(viewGroup: ViewGroup) :
    ArticleViewHolder(viewGroup.inflate(R.layout.item_reply_article)) {

    init {
        itemView.findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ViewPersonalChannel)
        }

        itemView.findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ShowActionMenu(it))
        }

        // The click target is like_click_view, but the event carries like_imageView, looked up at
        // tap time.
        itemView.findViewById<View>(R.id.like_click_view).setOnClickListener {
            val likeImageView = itemView.findViewById<ImageView>(R.id.like_imageView)
            sendArticleEvent(ArticleEvent.LikeArticle(likeImageView))
        }

        // The index follows list order and matches the order these views are given to
        // setContentImage in bind. The third image sends index 2.
        listOf<ImageView>(
            itemView.findViewById(R.id.content_image1_imageView),
            itemView.findViewById(R.id.content_image2_imageView),
            itemView.findViewById(R.id.content_image3_imageView)
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                sendArticleEvent(ArticleEvent.ViewContentImage(imageView, index))
            }
        }
    }

    /**
     * Items other than Article are ignored, leaving the previous contents on screen.
     */
    override fun bind(articleItem: ArticleListItem) {
        (articleItem as? Article)?.let {

            with(itemView.findViewById<ImageView>(R.id.author_avatar_imageView)) {
                displayAvatar(this, it.authorImage)
            }

            with(itemView.findViewById<TextView>(R.id.author_name_textView)) {
                setAuthorName(this, it.authorName)
            }

            with(itemView.findViewById<TextView>(R.id.level_textView)) {
                setLevel(this, it.authorLevel)
            }

            with(itemView.findViewById<TextView>(R.id.post_time_textView)) {
                // createTime is passed as seconds, the same unit the main article row uses.
                setPostTime(this, it.createTime, TimeUnit.SECONDS)
            }

            with(itemView.findViewById<TextView>(R.id.article_content_textView)) {
                setContent(this, it.content)
            }

            // The constraint layout is passed as the container, with the three images in the same
            // slot order the click listeners report.
            setContentImage(
                itemView.findViewById(R.id.content_image1_imageView),
                itemView.findViewById(R.id.content_image2_imageView),
                itemView.findViewById(R.id.content_image3_imageView),
                itemView.findViewById<ConstraintLayout>(R.id.container_content_image_constraintLayout),
                it.contentImage
            )

            with(itemView.findViewById<ImageView>(R.id.like_imageView)) {
                setLikeImage(this, it.isLiked)
            }

            with(itemView.findViewById<TextView>(R.id.like_count_textView)) {
                setLikeCount(this, it.likeCount, it.isLiked)
            }
        }
    }
}
