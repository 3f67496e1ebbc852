/*
 * Renders one regular post in the forum list with its tag strip, and turns taps on its parts into
 * forum list events. It mirrors the question holder but inflates the regular article layout and
 * sends ViewFullContent.Article instead of Question. It has reply and like areas in place of
 * answers and interest, and binds any Article without a type check. Click listeners are set once
 * at construction; bind fills the views and ends with the tags.
 */
package com.privovio.chipk.screen.forum.v3.list.viewholder

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.bindAuthorAvatar
import com.privovio.chipk.screen.forum.v3.bindAuthorName
import com.privovio.chipk.screen.forum.v3.bindLevel
import com.privovio.chipk.screen.forum.v3.bindPostTime
import com.privovio.chipk.screen.forum.v3.bindContentWithFixedLine
import com.privovio.chipk.screen.forum.v3.bindContentImage
import com.privovio.chipk.screen.forum.v3.bindContentYoutubeVideoPreviewImage
import com.privovio.chipk.screen.forum.v3.bindBookmarkImage
import com.privovio.chipk.screen.forum.v3.bindBookmarkCount
import com.privovio.chipk.screen.forum.v3.bindReplyImage
import com.privovio.chipk.screen.forum.v3.bindReplyCount
import com.privovio.chipk.screen.forum.v3.bindLikeImage
import com.privovio.chipk.screen.forum.v3.bindLikeCount

import module.usecase.forum.Article

/**
 * Inflating from the parent happens while the superclass constructor argument is evaluated, so
 * init can find every view by id in itemView.
 */
class TaggedRegularArticleViewHolder(viewGroup: ViewGroup) : TaggedForumListViewHolder(viewGroup.inflate(R.layout.item_regular_article)) {

    init {
        itemView.apply {
            // The tag list is prepared once in its container; each bind then hands the article to
            // bindTag.
            initTagRecyclerView(findViewById<FrameLayout>(R.id.tag_container_frameLayout))

            // The row background, reply area and content text all send the same open-article event
            // and differ only in From: Background, Comment and Article.
            setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Background))
            }

            findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewPersonalChannel)
            }

            findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.BookmarkArticle)
            }

            findViewById<ConstraintLayout>(R.id.reply_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Comment))
            }

            // Its own listener keeps a tap on the text from being reported as a Background tap on
            // the row.
            findViewById<TextView>(R.id.article_content_textView).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Article))
            }

            findViewById<ImageView>(R.id.more_imageView).setOnClickListener { view ->
                sendForumListEvent(ForumListEvent.ShowActionMenu(view))
            }

            // The like icon is looked up when the tap happens and passed in the event, so the
            // handler gets the icon view rather than the tapped area.
            findViewById<ConstraintLayout>(R.id.like_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.LikeArticle(findViewById<ImageView>(R.id.like_imageView)))
            }

            // Preview positions map to fixed indexes 0, 1 and 2; a tap on the second preview sends
            // ViewContentImage(thatView, 1).
            listOf(
                findViewById<ImageView>(R.id.image_preview1_imageView),
                findViewById<ImageView>(R.id.image_preview2_imageView),
                findViewById<ImageView>(R.id.image_preview3_imageView)
            ).forEachIndexed { index, imageView ->
                imageView.setOnClickListener {
                    sendForumListEvent(ForumListEvent.ViewContentImage(imageView, index))
                }
            }

            // The included video preview as a whole plays the video on tap.
            findViewById<View>(R.id.video_preview_include).setOnClickListener {
                sendForumListEvent(ForumListEvent.PlayYoutubeVideo)
            }
        }
    }

    /**
     * Unlike the question holder, there is no cast here. Every binder receives the Article as
     * given, so these helpers take the general type.
     */
    override fun bind(article: Article) {
        itemView.apply {
            bindAuthorAvatar(article, findViewById(R.id.author_avatar_imageView))
            bindAuthorName(article, findViewById(R.id.author_name_textView))
            bindLevel(article, findViewById(R.id.level_textView))
            bindPostTime(article, findViewById(R.id.post_time_textView))
            bindContentWithFixedLine(article, findViewById(R.id.article_content_textView))
            // The three single previews go in together with image_preview_include.
            bindContentImage(
                article,
                findViewById(R.id.image_preview1_imageView),
                findViewById(R.id.image_preview2_imageView),
                findViewById(R.id.image_preview3_imageView),
                findViewById(R.id.image_preview_include)
            )
            bindContentYoutubeVideoPreviewImage(
                article,
                findViewById(R.id.video_preview_include),
                findViewById(R.id.video_preview_imageView)
            )
            bindBookmarkImage(article, findViewById(R.id.bookmark_imageView))
            bindBookmarkCount(article, findViewById(R.id.bookmark_count_textView))
            // Reply and like replace the question holder's answer, state, coin and interested
            // fields.
            bindReplyImage(article, findViewById(R.id.reply_imageView))
            bindReplyCount(article, findViewById(R.id.reply_count_textView))
            bindLikeImage(article, findViewById(R.id.like_imageView))
            bindLikeCount(article, findViewById(R.id.like_count_textView))
            // The tag strip is bound on every call, after all the other fields.
            bindTag(article)
        }
    }
}
