/*
 * Binds fields of an Article to Android views. Most functions open the article with with(article)
 * and pass one or two of its fields to a setter helper. bindContentWithFixedLine has its own
 * logic: it picks a line limit by whether the article has content images. When the text runs past
 * that limit, it rebuilds the text so the last visible line ends in a colored, smaller read-more
 * label. If the TextView has not been laid out yet, the same work runs once from a layout change
 * listener.
 */
package com.privovio.chipk.screen.forum.v3

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import java.util.concurrent.TimeUnit
import module.usecase.forum.Article

fun bindAuthorName(article: Article, textView: TextView) = with(article) {
    setAuthorName(textView, author.channelName)
}

fun bindLevel(article: Article, textView: TextView) = with(article) {
    setLevel(textView, author.currentLevel)
}

fun bindPostTime(article: Article, textView: TextView) = with(article) {
    setPostTime(textView, createTime, TimeUnit.SECONDS)
}

/**
 * The content is passed to setContent before the line limit is applied, so the checks below run
 * against this article's content.
 */
fun bindContentWithFixedLine(article: Article, textView: TextView) = with(article) {
    setContent(textView, content)

    // For example, any content image gives 4 lines, and no images gives 11.
    val maxLine = if (contentImage.isNotEmpty()) {
        WITH_IMAGE_TEXT_MAX_LINE
    } else {
        NO_IMAGE_TEXT_MAX_LINE
    }

    // This is the zero-based index of the last visible line, so a limit of 4 gives index 3.
    val textMaxLineIndex = maxLine - 1
    textView.maxLines = maxLine
    // Layout and line metrics can only be read once the view has been laid out and has no pending
    // layout request, so otherwise the work waits for the next layout pass.
    if (ViewCompat.isLaidOut(textView) && !textView.isLayoutRequested) {
        // When the content fits within the limit, the text is left as it was set.
        if (textView.lineCount > maxLine) {
            val layout = textView.layout
            val ellipsisText = "...繼續閱讀"
            val ellipsisTextWidth = textView.paint.measureText(ellipsisText)
            // Trailing whitespace is trimmed, so the label follows the last visible character
            // rather than a gap.
            val lastLine = SpannableStringBuilder.valueOf(
                textView.text.subSequence(
                    layout.getLineStart(textMaxLineIndex),
                    layout.getLineEnd(textMaxLineIndex)
                ).trimEnd()
            )
            // This width comes from the layout for the untrimmed line, so any trailing whitespace
            // it holds counts here.
            val lastLineWidth = layout.getLineWidth(textMaxLineIndex)

            val result = SpannableStringBuilder()
            // The lines before the last visible one are copied as plain strings, so spans from the
            // original text are dropped. Line ends keep any newline characters.
            for (index in 0 until textMaxLineIndex) {
                result.append(
                    textView.text.subSequence(
                        layout.getLineStart(index),
                        layout.getLineEnd(index)
                    ).toString()
                )
            }

            // Shorten the last visible line until the ellipsis text fits behind it
            result.append(
                when {
                    // When the label alone is at least as wide as the view, the last line is
                    // dropped entirely and only the label follows the earlier lines.
                    ellipsisTextWidth >= textView.width -> {
                        ""
                    }
                    (ellipsisTextWidth + lastLineWidth) >= textView.width -> {
                        // Trailing characters are dropped one at a time until the label plus the
                        // remaining text is narrower than the view. For example, with a 300px
                        // view, an 80px label and a 250px line, characters go until the text is
                        // under 220px. The loop always ends: an emptied line measures 0, and this
                        // branch is only reached when the label is narrower than the view.
                        var tempText: CharSequence = lastLine.dropLast(1)
                        var index = 1
                        while ((ellipsisTextWidth + textView.paint.measureText(tempText.toString())) >= textView.width) {
                            tempText = lastLine.dropLast(++index)
                        }
                        SpannableStringBuilder(tempText)
                    }
                    else -> {
                        lastLine
                    }
                }
            )

            // The foreground color span covers only the appended label.
            result.append(
                ellipsisText,
                ForegroundColorSpan(Color.parseColor("#BFA375")),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // The label has 7 characters (three dots and four more), so the last 7 characters are
            // exactly the label, and only the label is drawn at 0.875 of the size.
            result.setSpan(
                RelativeSizeSpan(0.875f),
                result.length - 7,
                result.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textView.text = result
        }
    } else {
        // The listener is added only on this path and handles the view's next layout change.
        textView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // The listener removes itself first. Setting the text below causes another layout,
                // and without the removal the truncation could run again on already shortened
                // text.
                view.removeOnLayoutChangeListener(this)
                // This repeats the immediate branch, using the maxLine and textMaxLineIndex
                // captured above.
                if (textView.lineCount > maxLine) {
                    val layout = textView.layout
                    val ellipsisText = "...繼續閱讀"
                    val ellipsisTextWidth = textView.paint.measureText(ellipsisText)
                    val lastLine = SpannableStringBuilder.valueOf(
                        textView.text.subSequence(
                            layout.getLineStart(textMaxLineIndex),
                            layout.getLineEnd(textMaxLineIndex)
                        ).trimEnd()
                    )
                    val lastLineWidth = layout.getLineWidth(textMaxLineIndex)

                    val result = SpannableStringBuilder()
                    for (index in 0 until textMaxLineIndex) {
                        result.append(
                            textView.text.subSequence(
                                layout.getLineStart(index),
                                layout.getLineEnd(index)
                            ).toString()
                        )
                    }

                    // Shorten the last visible line until the ellipsis text fits behind it
                    result.append(
                        when {
                            ellipsisTextWidth >= textView.width -> {
                                ""
                            }
                            (ellipsisTextWidth + lastLineWidth) >= textView.width -> {
                                var tempText: CharSequence = lastLine.dropLast(1)
                                var index = 1
                                while ((ellipsisTextWidth + textView.paint.measureText(tempText.toString())) >= textView.width) {
                                    tempText = lastLine.dropLast(++index)
                                }
                                SpannableStringBuilder(tempText)
                            }
                            else -> {
                                lastLine
                            }
                        }
                    )

                    result.append(
                        ellipsisText,
                        ForegroundColorSpan(Color.parseColor("#BFA375")),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    result.setSpan(
                        RelativeSizeSpan(0.875f),
                        result.length - 7,
                        result.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    textView.text = result
                }
            }
        })
    }
}

/**
 * The three image views, the container, and the article's contentImage list are all passed
 * together to setContentImage.
 */
fun bindContentImage(
    article: Article,
    imageView1: ImageView,
    imageView2: ImageView,
    imageView3: ImageView,
    container: View
) = with(article) {
    setContentImage(
        imageView1,
        imageView2,
        imageView3,
        container,
        contentImage
    )
}

/**
 * Only contentVideoUrl is passed, along with the container and the preview image view.
 */
fun bindContentYoutubeVideoPreviewImage(
    article: Article,
    container: View,
    videoImageView: ImageView
) = with(article) {
    setContentYoutubeVideoPreviewImage(
        contentVideoUrl,
        container,
        videoImageView
    )
}

fun bindBookmarkImage(article: Article, imageView: ImageView) = with(article) {
    setBookmarkImage(imageView, isBookmark)
}

/**
 * The count is passed together with the bookmark flag, so the helper gets both values for the one
 * text view.
 */
fun bindBookmarkCount(article: Article, textView: TextView) = with(article) {
    setBookmarkCount(textView, bookmarkCount, isBookmark)
}

fun bindReplyImage(article: Article, imageView: ImageView) = with(article) {
    setReplyImage(imageView, replyCount)
}

fun bindReplyCount(article: Article, textView: TextView) = with(article) {
    setReplyCount(textView, replyCount)
}

/**
 * The like count is passed together with isLiked, just as bookmarks pass their count with their
 * flag.
 */
fun bindLikeCount(article: Article, textView: TextView) = with(article) {
    setLikeCount(textView, likeCount, isLiked)
}

fun bindLikeImage(article: Article, imageView: ImageView) = with(article) {
    setLikeImage(imageView, isLiked)
}

/**
 * The Question-only binders read from questionState rather than from the general article fields.
 */
fun bindInterestedCount(article: Article.Question, textView: TextView) = with(article) {
    setInterestedCount(textView, questionState.interestedCount)
}

fun bindQuestionCoin(article: Article.Question, imageView: ImageView) = with(article) {
    setQuestionCoin(imageView, questionState.hasSolution)
}

fun bindQuestionState(article: Article.Question, textView: TextView) = with(article) {
    setQuestionState(textView, questionState.hasSolution, questionState.totalPoint)
}

/**
 * The answer count shown is the article's replyCount.
 */
fun bindAnswerCount(article: Article, textView: TextView) = with(article) {
    setAnswerCount(textView, replyCount)
}

/**
 * The retweeted article's content is set straight as the text, with no helper involved.
 */
fun bindRetweetContent(article: Article.Retweet, textView: TextView) = with(article) {
    textView.text = tweetedArticle.content
}

fun bindRetweetSource(article: Article.Retweet, textView: TextView) = with(article) {
    textView.text = tweetedArticle.channelName
}

/**
 * Kotlin picks this overload when the argument's static type is Article.Question. An anonymous
 * question then shows the anonymous avatar instead of the author image. A Question held as a plain
 * Article goes to the overload below.
 */
fun bindAuthorAvatar(article: Article.Question, imageView: ImageView) = with(article) {
    if (isAnonymous) {
        displayAnonymousAvatar(imageView)
    } else {
        displayAvatar(imageView, author.image)
    }
}

fun bindAuthorAvatar(article: Article, imageView: ImageView) = with(article) {
    displayAvatar(imageView, author.image)
}

fun bindAnswerImage(article: Article, imageView: ImageView) = with(article) {
    setAnswerImage(imageView, replyCount)
}

/**
 * These are the line limits used by bindContentWithFixedLine, chosen by whether the content has
 * images.
 */
private const val NO_IMAGE_TEXT_MAX_LINE = 11
private const val WITH_IMAGE_TEXT_MAX_LINE = 4
