/*
 * Shows one answer row: bind copies an AnswerArticle's author, time, text, images, like state and
 * flags into the views. Click listeners are attached once at construction and report ArticleEvents
 * through sendArticleEvent. For blurred answers, bind shows the content, then blurAnswer waits for
 * layout, snapshots the content into a bitmap, hides the content and shows a blurred copy in
 * blur_view.
 */
package com.privovio.chipk.screen.forum.v3.question.viewholder

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.forum.v3.displayAvatar
import com.privovio.chipk.screen.forum.v3.question.viewitem.AnswerArticle
import com.privovio.chipk.screen.forum.v3.question.viewitem.Article
import com.privovio.chipk.screen.forum.v3.setAuthorName
import com.privovio.chipk.screen.forum.v3.setContent
import com.privovio.chipk.screen.forum.v3.setContentImage
import com.privovio.chipk.screen.forum.v3.setLevel
import com.privovio.chipk.screen.forum.v3.setLikeCount
import com.privovio.chipk.screen.forum.v3.setLikeImage
import com.privovio.chipk.screen.forum.v3.setPostTime
import module.displayBlurBitmap
import java.util.concurrent.TimeUnit

class AnswerViewHolder(
    viewGroup: ViewGroup
) : ArticleViewHolder(viewGroup.inflate(R.layout.item_answer)) {

    /**
     * Listeners hold no item data, so they stay valid when the holder is rebound to another
     * answer.
     */
    init {
        itemView.findViewById<ImageView>(R.id.author_avatar_imageView).setOnClickListener {
            sendArticleEvent(ArticleEvent.ViewPersonalChannel)
        }

        itemView.findViewById<ImageView>(R.id.more_imageView).setOnClickListener {
            sendArticleEvent(
                ArticleEvent.ShowActionMenu(it)
            )
        }

        // The tap target is a separate view, but the like image itself goes into the event so the
        // handler can act on it.
        itemView.findViewById<View>(R.id.like_click_view).setOnClickListener {
            val likeImageView = itemView.findViewById<ImageView>(R.id.like_imageView)
            sendArticleEvent(ArticleEvent.LikeAnswer(likeImageView))
        }

        // The list order fixes the index sent with ViewContentImage: the first image is 0, the
        // third is 2.
        listOf(
            itemView.findViewById<ImageView>(R.id.content_image1_imageView),
            itemView.findViewById<ImageView>(R.id.content_image2_imageView),
            itemView.findViewById<ImageView>(R.id.content_image3_imageView)
        ).forEachIndexed { index, imageView ->
            imageView.setOnClickListener {
                sendArticleEvent(ArticleEvent.ViewContentImage(imageView, index))
            }
        }

        // The blur overlay is tappable only while visible, that is, while the bound answer has
        // isBlur set.
        itemView.findViewById<ImageView>(R.id.blur_view).setOnClickListener {
            sendArticleEvent(ArticleEvent.InterestedInQuestion)
        }
    }

    /**
     * Articles that are not AnswerArticle are ignored and the views keep their previous content.
     */
    override fun bind(article: Article) {

        (article as? AnswerArticle)?.let {
            // avatar
            val authorAvatarImageView =
                itemView.findViewById<ImageView>(R.id.author_avatar_imageView)
            displayAvatar(authorAvatarImageView, it.authorImage)

            // nickname
            val authorNameTextView = itemView.findViewById<TextView>(R.id.author_name_textView)
            setAuthorName(authorNameTextView, it.authorName)

            // level
            val levelTextView = itemView.findViewById<TextView>(R.id.level_textView)
            setLevel(levelTextView, it.authorLevel)

            // post time
            val postTimeTextView = itemView.findViewById<TextView>(R.id.post_time_textView)
            // createTime is read as seconds, not milliseconds.
            setPostTime(postTimeTextView, it.createTime, TimeUnit.SECONDS)

            // content
            val contentTextView =
                itemView.findViewById<TextView>(R.id.article_content_textView)
            setContent(contentTextView, it.content)

            // content image
            val contentImage1ImageView =
                itemView.findViewById<ImageView>(R.id.content_image1_imageView)
            val contentImage2ImageView =
                itemView.findViewById<ImageView>(R.id.content_image2_imageView)
            val contentImage3ImageView =
                itemView.findViewById<ImageView>(R.id.content_image3_imageView)
            val contentImageContainer =
                itemView.findViewById<ConstraintLayout>(R.id.container_content_image_constraintLayout)
            setContentImage(
                imageView1 = contentImage1ImageView,
                imageView2 = contentImage2ImageView,
                imageView3 = contentImage3ImageView,
                container = contentImageContainer,
                images = it.contentImage
            )

            // like
            val likeImageView = itemView.findViewById<ImageView>(R.id.like_imageView)
            setLikeImage(likeImageView, it.isLiked)
            val likeTextView = itemView.findViewById<TextView>(R.id.like_count_textView)
            // The count also gets isLiked, so its look can follow the liked state as well as the
            // number.
            setLikeCount(likeTextView, it.likeCount, it.isLiked)

            // group
            val bestAnswerGroup = itemView.findViewById<Group>(R.id.best_answer_group)
            bestAnswerGroup.isVisible = it.isBestAnswer

            val interestedLinearLayout =
                itemView.findViewById<android.widget.LinearLayout>(R.id.interested_linearLayout)
            interestedLinearLayout.isVisible = it.isLocked

            val blurView = itemView.findViewById<ImageView>(R.id.blur_view)
            blurView.isVisible = it.isBlur

            val answerContentConstraintLayout =
                itemView.findViewById<ConstraintLayout>(R.id.answer_content_constraintLayout)
            // Reset on every bind because blurAnswer sets this layout to GONE; without it a
            // recycled holder would keep the content hidden for an unblurred answer.
            answerContentConstraintLayout.isVisible = true


            if (it.isBlur) {
                val blurAnswerLayout =
                    itemView.findViewById<ConstraintLayout>(R.id.answer_content_constraintLayout)
                // Same view as answerContentConstraintLayout, looked up again by the same id.
                blurAnswer(blurAnswerLayout)
            }
        }
    }

    private fun blurAnswer(answerView: View) {
        // Posting defers the snapshot until after layout, when the content view has its measured
        // width and height.
        itemView.post(object : Runnable {
            override fun run() {
                // The holder may have been rebound to an unblurred item before this ran.
                if (!itemView.findViewById<ImageView>(R.id.blur_view).isVisible) return
                try {
                    // createBitmap throws IllegalArgumentException when width or height is 0, such
                    // as a view that was never laid out, which the catch below absorbs.
                    val bitmap = Bitmap.createBitmap(
                        answerView.width, answerView.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    // The content is drawn while still visible; hiding it first would leave
                    // nothing to capture.
                    answerView.draw(canvas)
                    answerView.visibility = View.GONE
                    // The blur view takes at least the hidden content's height, so a 300 px answer
                    // keeps the row 300 px tall.
                    itemView.findViewById<ImageView>(R.id.blur_view).minimumHeight =
                        answerView.height

                    itemView.findViewById<ImageView>(R.id.blur_view).displayBlurBitmap(
                        bitmap = bitmap,
                        radius = 25
                    )
                } catch (e: IllegalArgumentException) {
                    // On failure the content stays visible and unblurred, because the GONE step
                    // was never reached.
                    e.printStackTrace()
                }
            }
        })
    }
}
