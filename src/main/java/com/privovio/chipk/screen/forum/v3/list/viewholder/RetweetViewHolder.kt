/*
 * Binds a forum list row for a retweeted article, filling the author, content, media, counter and
 * retweet-source views from an Article.Retweet. The layout is inflated once in the constructor.
 * The init block attaches every click listener once, and each listener only emits a ForumListEvent
 * through sendForumListEvent. None of these listeners captures the bound article, so every event
 * leaves it to the receiver to work out which row was tapped. bind can then run many times as the
 * row is recycled without attaching listeners again.
 */
package com.privovio.chipk.screen.forum.v3.list.viewholder

import android.view.View
import android.view.ViewGroup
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

class RetweetViewHolder(viewGroup: ViewGroup) :
    ArticleViewHolder(
        viewGroup.inflate(R.layout.item_retweet)
    ) {

    /**
     * The safe cast makes bind do nothing for any other Article subtype, so the views keep
     * whatever an earlier bind put in them.
     */
    override fun bind(article: Article) {
        (article as? Article.Retweet)?.let {
            bindAuthorAvatar(it, itemView.findViewById(R.id.author_avatar_imageView))
            bindAuthorName(it, itemView.findViewById(R.id.author_name_textView))
            bindLevel(it, itemView.findViewById(R.id.level_textView))
            bindPostTime(it, itemView.findViewById(R.id.post_time_textView))
            // Unlike the retweet text bound below, the retweeting post's own text goes through the
            // fixed-line binder.
            bindContentWithFixedLine(
                it,
                itemView.findViewById(R.id.article_content_textView)
            )
            // The three preview slots and their include container are passed together, so one call
            // can decide how many slots to fill and whether to show the container at all.
            bindContentImage(
                it,
                itemView.findViewById(R.id.image_preview1_imageView),
                itemView.findViewById(R.id.image_preview2_imageView),
                itemView.findViewById(R.id.image_preview3_imageView),
                itemView.findViewById(R.id.image_preview_include)
            )
            // Both the include container and its inner image view are handed over, so the binder
            // can control whether the preview is shown and what image it holds.
            bindContentYoutubeVideoPreviewImage(
                it,
                itemView.findViewById(R.id.video_preview_include),
                itemView.findViewById(R.id.video_preview_imageView)
            )
            bindBookmarkImage(it, itemView.findViewById(R.id.bookmark_imageView))
            bindBookmarkCount(it, itemView.findViewById(R.id.bookmark_count_textView))
            bindReplyImage(it, itemView.findViewById(R.id.reply_imageView))
            bindReplyCount(it, itemView.findViewById(R.id.reply_count_textView))
            bindLikeImage(it, itemView.findViewById(R.id.like_imageView))
            bindLikeCount(it, itemView.findViewById(R.id.like_count_textView))
            // The source line and the retweeted content are bound from the same Retweet object as
            // the outer post.
            bindRetweetSource(it, itemView.findViewById(R.id.retweet_source_textView))
            bindRetweetContent(it, itemView.findViewById(R.id.retweet_content_textView))
        }
    }

    init {
        //click
        itemView.setOnClickListener {
            // A tap on the row background opens the full article, tagged From.Background so the
            // receiver can tell it apart from taps on the text or the reply area.
            sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Background))
        }

        itemView.findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewPersonalChannel)
        }

        itemView.findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
            sendForumListEvent(ForumListEvent.BookmarkArticle)
        }

        itemView.findViewById<ConstraintLayout>(R.id.reply_constraintLayout).setOnClickListener {
            // The reply area sends no reply event of its own; it opens the full article with the
            // From.Comment origin.
            sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Comment))
        }

        itemView.findViewById<TextView>(R.id.article_content_textView).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Article))
        }

        itemView.findViewById<ConstraintLayout>(R.id.like_constraintLayout).setOnClickListener {
            // The like icon is passed in the event, so the receiver has the exact view to update
            // or animate.
            sendForumListEvent(ForumListEvent.LikeArticle(itemView.findViewById<ImageView>(R.id.like_imageView)))
        }

        itemView.findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
            // it is the tapped more icon, which the receiver can use to position the action menu.
            sendForumListEvent(ForumListEvent.ShowActionMenu(it))
        }

        // A tap inside the embedded retweet box opens the source post instead of the outer
        // article.
        itemView.findViewById<ConstraintLayout>(R.id.retweet_container_constraintLayout)
            .setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewRetweetSource)
            }

        // The list order sets the index sent on a tap: preview1 gives 0, preview2 gives 1 and
        // preview3 gives 2.
        listOf(
            itemView.findViewById<ImageView>(R.id.image_preview1_imageView),
            itemView.findViewById<ImageView>(R.id.image_preview2_imageView),
            itemView.findViewById<ImageView>(R.id.image_preview3_imageView),
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewContentImage(imageView, index))
            }
        }

        itemView.findViewById<View>(R.id.video_preview_include).setOnClickListener {
            sendForumListEvent(ForumListEvent.PlayYoutubeVideo)
        }
    }
}
