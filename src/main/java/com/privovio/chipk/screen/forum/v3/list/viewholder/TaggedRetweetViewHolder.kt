/*
 * Shows a retweeted forum article as one list row. The init block wires the tappable parts of the
 * inflated item_retweet layout to ForumListEvent values sent through sendForumListEvent, and bind
 * fills the same views from an Article. Listeners are attached once, when the holder is built,
 * while bind runs each time a row is shown, so the listeners hold no article data of their own.
 * The tag area is set up in init with initTagRecyclerView and refreshed in bind with bindTag, both
 * from the TaggedForumListViewHolder parent.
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
import com.privovio.chipk.screen.forum.v3.bindBookmarkCount
import com.privovio.chipk.screen.forum.v3.bindBookmarkImage
import com.privovio.chipk.screen.forum.v3.bindContentImage
import com.privovio.chipk.screen.forum.v3.bindContentWithFixedLine
import com.privovio.chipk.screen.forum.v3.bindContentYoutubeVideoPreviewImage
import com.privovio.chipk.screen.forum.v3.bindLevel
import com.privovio.chipk.screen.forum.v3.bindLikeCount
import com.privovio.chipk.screen.forum.v3.bindLikeImage
import com.privovio.chipk.screen.forum.v3.bindPostTime
import com.privovio.chipk.screen.forum.v3.bindReplyCount
import com.privovio.chipk.screen.forum.v3.bindReplyImage
import com.privovio.chipk.screen.forum.v3.bindRetweetContent
import com.privovio.chipk.screen.forum.v3.bindRetweetSource

import module.usecase.forum.Article

/**
 * Inflates item_retweet from the parent ViewGroup and hands that view to TaggedForumListViewHolder
 * as itemView.
 */
class TaggedRetweetViewHolder(
    viewGroup: ViewGroup
) : TaggedForumListViewHolder(viewGroup.inflate(R.layout.item_retweet)) {

    init {
        itemView.run {
            // The tag container is prepared here, once per holder, so bind only has to call
            // bindTag for the current article.
            findViewById<FrameLayout>(R.id.tag_container_frameLayout).let {
                initTagRecyclerView(it)
            }

            // A tap on the row that no child listener takes opens the full article with
            // From.Background. The content text and the reply area send the same event with
            // From.Article and From.Comment.
            setOnClickListener {
                sendForumListEvent(
                    ForumListEvent.ViewFullContent.Article(from = ForumListEvent.ViewFullContent.From.Background)
                )
            }

            findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewPersonalChannel)
            }

            findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.BookmarkArticle)
            }

            findViewById<ConstraintLayout>(R.id.reply_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Article(from = ForumListEvent.ViewFullContent.From.Comment))
            }

            findViewById<TextView>(R.id.article_content_textView).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Article(from = ForumListEvent.ViewFullContent.From.Article))
            }

            findViewById<ConstraintLayout>(R.id.like_constraintLayout).setOnClickListener {
                // The like icon is looked up at tap time and sent with the event, even though the
                // tap lands on the surrounding like_constraintLayout.
                val likeImage = findViewById<ImageView>(R.id.like_imageView)
                sendForumListEvent(ForumListEvent.LikeArticle(likeImage))
            }

            // The tapped more icon itself is sent as the anchor for the action menu.
            findViewById<ImageView>(R.id.more_imageView).setOnClickListener { anchor ->
                sendForumListEvent(ForumListEvent.ShowActionMenu(anchor))
            }

            findViewById<ConstraintLayout>(R.id.retweet_container_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewRetweetSource)
            }

            // Each preview's listener captures its position in this list. For example, tapping
            // image_preview2_imageView sends imageIndex = 1 together with that ImageView.
            listOf(
                findViewById<ImageView>(R.id.image_preview1_imageView),
                findViewById<ImageView>(R.id.image_preview2_imageView),
                findViewById<ImageView>(R.id.image_preview3_imageView)
            )
                .forEachIndexed { index, imageView ->
                    imageView.setOnClickListener {
                        sendForumListEvent(
                            ForumListEvent.ViewContentImage(
                                imageView = imageView,
                                imageIndex = index
                            )
                        )
                    }
                }

            // The listener sits on the whole included video preview, not only on its inner
            // video_preview_imageView.
            findViewById<View>(R.id.video_preview_include).setOnClickListener {
                sendForumListEvent(ForumListEvent.PlayYoutubeVideo)
            }
        }
    }

    /**
     * The per-field helpers run only when article is an Article.Retweet, while bindTag runs for
     * any article. Most helpers take the article as a whole; only the retweet source and retweet
     * content take the narrowed retweet.
     */
    override fun bind(article: Article) {
        itemView.run {
            (article as? Article.Retweet)?.let { retweet ->
                findViewById<ImageView>(R.id.author_avatar_imageView).also {
                    bindAuthorAvatar(article, it)
                }

                findViewById<TextView>(R.id.author_name_textView).also {
                    bindAuthorName(article, it)
                }

                findViewById<TextView>(R.id.level_textView).also {
                    bindLevel(article, it)
                }

                findViewById<TextView>(R.id.post_time_textView).also {
                    bindPostTime(article, it)
                }

                findViewById<TextView>(R.id.article_content_textView).also {
                    bindContentWithFixedLine(article, it)
                }

                val previewImage1 = findViewById<ImageView>(R.id.image_preview1_imageView)
                val previewImage2 = findViewById<ImageView>(R.id.image_preview2_imageView)
                val previewImage3 = findViewById<ImageView>(R.id.image_preview3_imageView)
                val contentImageViews = findViewById<View>(R.id.image_preview_include)
                // The three preview ImageViews are passed in the same order as the click indexes
                // set in init, together with the image_preview_include view.
                bindContentImage(article, previewImage1, previewImage2, previewImage3, contentImageViews)

                findViewById<View>(R.id.video_preview_include).let { includeView ->
                    val imageView = findViewById<ImageView>(R.id.video_preview_imageView)
                    // Both the include and its inner image go to the helper; the include is the
                    // same view that carries the PlayYoutubeVideo listener.
                    bindContentYoutubeVideoPreviewImage(article, includeView, imageView)
                }

                findViewById<ImageView>(R.id.bookmark_imageView).also {
                    bindBookmarkImage(article, it)
                }

                findViewById<TextView>(R.id.bookmark_count_textView).also {
                    bindBookmarkCount(article, it)
                }

                findViewById<ImageView>(R.id.reply_imageView).also {
                    bindReplyImage(article, it)
                }

                findViewById<TextView>(R.id.reply_count_textView).also {
                    bindReplyCount(article, it)
                }

                findViewById<ImageView>(R.id.like_imageView).also {
                    bindLikeImage(article, it)
                }

                findViewById<TextView>(R.id.like_count_textView).also {
                    bindLikeCount(article, it)
                }

                findViewById<TextView>(R.id.retweet_source_textView).also {
                    bindRetweetSource(retweet, it)
                }

                findViewById<TextView>(R.id.retweet_content_textView).also {
                    bindRetweetContent(retweet, it)
                }
            }

            // This call sits outside the Retweet check, so tags are rebound for every article the
            // holder receives.
            bindTag(article)
        }
    }
}
