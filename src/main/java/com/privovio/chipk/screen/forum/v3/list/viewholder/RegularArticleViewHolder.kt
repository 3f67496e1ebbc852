/*
 * Binds one forum article into a list row and turns taps on the row's parts into forum list
 * events. The click listeners are set once in init, when the row is inflated, so they hold no
 * article. Each listener only sends an event through sendForumListEvent, and the receiver must
 * pair that event with the article the row shows at that moment. bind runs for each article the
 * row shows and passes every child view to a shared bind helper, so a recycled row gets all its
 * parts set again.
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

import module.usecase.forum.Article

class RegularArticleViewHolder(viewGroup: ViewGroup) : ArticleViewHolder(viewGroup.inflate(R.layout.item_regular_article)) {
    init {
        itemView.setOnClickListener {
            // A tap on the background sends From.Background. Taps on the reply area send
            // From.Comment, and taps on the content text send From.Article, so the receiver can
            // tell which part opened the full content.
            sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Background))
        }
        itemView.findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewPersonalChannel)
        }
        itemView.findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
            sendForumListEvent(ForumListEvent.BookmarkArticle)
        }
        itemView.findViewById<ConstraintLayout>(R.id.reply_constraintLayout).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Comment))
        }
        itemView.findViewById<TextView>(R.id.article_content_textView).setOnClickListener {
            sendForumListEvent(ForumListEvent.ViewFullContent.Article(ForumListEvent.ViewFullContent.From.Article))
        }
        itemView.findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
            // The tapped view itself goes into the event, because ShowActionMenu takes a View.
            sendForumListEvent(ForumListEvent.ShowActionMenu(it))
        }
        itemView.findViewById<ConstraintLayout>(R.id.like_constraintLayout).setOnClickListener {
            // The tap lands on the whole like container, but the event carries the inner like
            // image view, not the container.
            val view = itemView.findViewById<ImageView>(R.id.like_imageView)
            sendForumListEvent(ForumListEvent.LikeArticle(view))
        }
        val imageViews = listOf(
            itemView.findViewById<ImageView>(R.id.image_preview1_imageView),
            itemView.findViewById<ImageView>(R.id.image_preview2_imageView),
            itemView.findViewById<ImageView>(R.id.image_preview3_imageView),
        )
        // index follows list order, from 0 to 2. A tap on the third preview sends
        // ViewContentImage(thatView, 2), and the receiver maps that number to an image of the
        // article.
        for ((index, imageView) in imageViews.withIndex()) {
            // Each pass of the loop captures its own imageView and index, so every listener
            // reports its own slot.
            imageView.setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewContentImage(imageView, index))
            }
        }
        // The whole video preview include takes the tap, not just the image inside it.
        itemView.findViewById<View>(R.id.video_preview_include).setOnClickListener {
            sendForumListEvent(ForumListEvent.PlayYoutubeVideo)
        }
    }

    /**
     * Views are looked up by id on every call, not cached. Each helper gets the article together
     * with its own target views.
     */
    override fun bind(article: Article) {
        itemView.findViewById<ImageView>(R.id.author_avatar_imageView).run {
            bindAuthorAvatar(article, this)
        }
        itemView.findViewById<TextView>(R.id.author_name_textView).run {
            bindAuthorName(article, this)
        }
        itemView.findViewById<TextView>(R.id.level_textView).run {
            bindLevel(article, this)
        }

        itemView.findViewById<TextView>(R.id.post_time_textView).run {
            bindPostTime(article, this)
        }

        itemView.findViewById<TextView>(R.id.article_content_textView).run {
            bindContentWithFixedLine(article, this)
        }

        val imagePreviewView1 = itemView.findViewById<ImageView>(R.id.image_preview1_imageView)
        val imagePreviewView2 = itemView.findViewById<ImageView>(R.id.image_preview2_imageView)
        val imagePreviewView3 = itemView.findViewById<ImageView>(R.id.image_preview3_imageView)
        val extraImageTextView = itemView.findViewById<View>(R.id.image_preview_include)
        // All three preview slots and the extra-image include go to one helper call together, not
        // one call per slot.
        bindContentImage(article, imagePreviewView1, imagePreviewView2, imagePreviewView3, extraImageTextView)

        val videoPreviewRoot = itemView.findViewById<View>(R.id.video_preview_include)
        val videoPreviewImage = itemView.findViewById<ImageView>(R.id.video_preview_imageView)
        // The preview's root view and its inner image are passed together in a single call.
        bindContentYoutubeVideoPreviewImage(article, videoPreviewRoot, videoPreviewImage)

        itemView.findViewById<ImageView>(R.id.bookmark_imageView).run {
            bindBookmarkImage(article, this)
        }
        itemView.findViewById<TextView>(R.id.bookmark_count_textView).run {
            bindBookmarkCount(article, this)
        }

        itemView.findViewById<ImageView>(R.id.reply_imageView).run {
            bindReplyImage(article, this)
        }
        itemView.findViewById<TextView>(R.id.reply_count_textView).run {
            bindReplyCount(article, this)
        }

        itemView.findViewById<ImageView>(R.id.like_imageView).run {
            bindLikeImage(article, this)
        }
        itemView.findViewById<TextView>(R.id.like_count_textView).run {
            bindLikeCount(article, this)
        }
    }
}
