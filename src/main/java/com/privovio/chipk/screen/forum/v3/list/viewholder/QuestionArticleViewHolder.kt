/*
 * Shows a question post as one list row. Click handlers are wired once when the holder is built,
 * and each turns a tap into a ForumListEvent sent through the base holder. bind fills the same
 * views from an Article each time the row is reused, acting only on the question subtype and
 * passing each field to a shared bind helper for its view or view group. The handlers read no item
 * data, so the listener must find the tapped item from the position it receives.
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
import com.privovio.chipk.screen.forum.v3.bindLevel
import com.privovio.chipk.screen.forum.v3.bindPostTime
import com.privovio.chipk.screen.forum.v3.bindContentWithFixedLine
import com.privovio.chipk.screen.forum.v3.bindContentImage
import com.privovio.chipk.screen.forum.v3.bindContentYoutubeVideoPreviewImage
import com.privovio.chipk.screen.forum.v3.bindBookmarkImage
import com.privovio.chipk.screen.forum.v3.bindBookmarkCount
import com.privovio.chipk.screen.forum.v3.bindAnswerImage
import com.privovio.chipk.screen.forum.v3.bindAnswerCount
import com.privovio.chipk.screen.forum.v3.bindQuestionState
import com.privovio.chipk.screen.forum.v3.bindQuestionCoin
import com.privovio.chipk.screen.forum.v3.bindInterestedCount

import module.usecase.forum.Article

/**
 * The holder inflates item_question_article into the parent, and every view ID looked up below is
 * expected in that layout.
 */
class QuestionArticleViewHolder(viewGroup: ViewGroup) :
    ArticleViewHolder(viewGroup.inflate(R.layout.item_question_article)) {
    /**
     * Listeners are attached here rather than in bind, so rebinding a recycled row adds no new
     * handlers. They stay set for the holder's whole life, and only the receiving listener changes
     * between binds.
     */
    init {
        with(itemView) {
            // A tap on the row that no child handler below catches opens the full question, tagged
            // as Background.
            setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Question(from = ForumListEvent.ViewFullContent.From.Background))
            }
            findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewPersonalChannel)
            }
            findViewById<ConstraintLayout>(R.id.bookmark_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.BookmarkArticle)
            }
            findViewById<ConstraintLayout>(R.id.answer_constraintLayout).setOnClickListener {
                // The answer area opens the full question with From.Comment, so the receiver sees
                // the origin "comment" rather than a separate answer event.
                sendForumListEvent(ForumListEvent.ViewFullContent.Question(from = ForumListEvent.ViewFullContent.From.Comment))
            }
            findViewById<TextView>(R.id.article_content_textView).setOnClickListener {
                sendForumListEvent(ForumListEvent.ViewFullContent.Question(from = ForumListEvent.ViewFullContent.From.Article))
            }
            findViewById<ConstraintLayout>(R.id.interested_constraintLayout).setOnClickListener {
                sendForumListEvent(ForumListEvent.InterestedInQuestion)
            }
            findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
                // The tapped more icon itself is passed as the anchor for the action menu.
                sendForumListEvent(ForumListEvent.ShowActionMenu(anchor = it))
            }
            // The order of this list fixes imageIndex: preview1 sends 0, preview2 sends 1 and
            // preview3 sends 2, each together with the tapped ImageView.
            listOf(
                findViewById<ImageView>(R.id.image_preview1_imageView),
                findViewById<ImageView>(R.id.image_preview2_imageView),
                findViewById<ImageView>(R.id.image_preview3_imageView)
            ).forEachIndexed { index, imageView ->
                imageView.setOnClickListener {
                    sendForumListEvent(
                        ForumListEvent.ViewContentImage(
                            imageView = imageView,
                            imageIndex = index
                        )
                    )
                }
            }
            // The whole video preview include is the tap target, not only the preview image inside
            // it.
            findViewById<View>(R.id.video_preview_include).setOnClickListener {
                sendForumListEvent(ForumListEvent.PlayYoutubeVideo)
            }
        }
    }

    /**
     * Overrides ArticleViewHolder's Article-typed bind. A non-question article returns before any
     * view is touched, so the row keeps whatever the last successful bind set.
     */
    override fun bind(article: Article) {
        // Only question articles are shown by this holder
        val question = article as? Article.Question ?: return
        // Every bind looks each view up again instead of caching it, and each helper receives the
        // question plus its target views.
        with(itemView) {
            val authorAvatarImageView =
                findViewById<ImageView>(R.id.author_avatar_imageView)
            bindAuthorAvatar(question, authorAvatarImageView)
            val authorNameTextView =
                findViewById<TextView>(R.id.author_name_textView)
            bindAuthorName(question, authorNameTextView)
            val levelTextView = findViewById<TextView>(R.id.level_textView)
            bindLevel(question, levelTextView)
            val postTimeTextView =
                findViewById<TextView>(R.id.post_time_textView)
            bindPostTime(question, postTimeTextView)
            val articleContentTextView =
                findViewById<TextView>(R.id.article_content_textView)
            bindContentWithFixedLine(question, articleContentTextView)
            val imagePreview1ImageView =
                findViewById<ImageView>(R.id.image_preview1_imageView)
            val imagePreview2ImageView =
                findViewById<ImageView>(R.id.image_preview2_imageView)
            val imagePreview3ImageView =
                findViewById<ImageView>(R.id.image_preview3_imageView)
            val imagePreviewInclude =
                findViewById<View>(R.id.image_preview_include)
            // All three preview slots and their enclosing include go to one helper, which sets the
            // whole image area for this question in a single call.
            bindContentImage(
                question,
                imagePreview1ImageView,
                imagePreview2ImageView,
                imagePreview3ImageView,
                imagePreviewInclude
            )
            val videoPreviewInclude =
                findViewById<View>(R.id.video_preview_include)
            val videoPreviewImageView =
                findViewById<ImageView>(R.id.video_preview_imageView)
            // The video include and its preview image are bound together; this is the same include
            // that init uses as the video tap target.
            bindContentYoutubeVideoPreviewImage(
                question,
                videoPreviewInclude,
                videoPreviewImageView
            )
            // The bookmark and answer areas each pair an icon with a count text, and separate
            // helpers bind each of the two.
            val bookmarkImageView =
                findViewById<ImageView>(R.id.bookmark_imageView)
            bindBookmarkImage(question, bookmarkImageView)
            val bookmarkCountTextView =
                findViewById<TextView>(R.id.bookmark_count_textView)
            bindBookmarkCount(question, bookmarkCountTextView)
            val answerImageView = findViewById<ImageView>(R.id.answer_imageView)
            bindAnswerImage(question, answerImageView)
            val answerCountTextView =
                findViewById<TextView>(R.id.answer_count_textView)
            bindAnswerCount(question, answerCountTextView)
            val questionStateTextView =
                findViewById<TextView>(R.id.question_state_textView)
            // The question state text, coin icon and interested count are filled last, from the
            // same question object as the views above.
            bindQuestionState(question, questionStateTextView)
            val coinImageView = findViewById<ImageView>(R.id.coin_imageView)
            bindQuestionCoin(question, coinImageView)
            val interestedCountTextView =
                findViewById<TextView>(R.id.interested_count_textView)
            bindInterestedCount(question, interestedCountTextView)
        }
    }
}
