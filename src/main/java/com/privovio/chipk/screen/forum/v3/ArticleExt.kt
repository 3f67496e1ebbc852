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

fun Article.bindAuthorName(textView: TextView) {
    setAuthorName(textView, author.channelName)
}

fun Article.bindLevel(textView: TextView) {
    setLevel(textView, author.currentLevel)
}

fun Article.bindPostTime(textView: TextView) {
    setPostTime(textView, createTime, TimeUnit.SECONDS)
}

fun Article.bindContentWithFixedLine(textView: TextView) {
    setContent(textView, content)

    // Content with images gets 4 lines, content without gets 11, so images and text together fill
    // a similar height.
    val maxLine = if (contentImage.isNotEmpty()) {
        WITH_IMAGE_TEXT_MAX_LINE
    } else {
        NO_IMAGE_TEXT_MAX_LINE
    }

    // Layout line indices are zero-based, so with 4 lines the last visible line is index 3.
    val textMaxLineIndex = maxLine - 1
    textView.maxLines = maxLine
    // Line positions and widths only exist once the view has been laid out; before that, the same
    // truncation runs from a one-shot layout listener.
    if (ViewCompat.isLaidOut(textView) && !textView.isLayoutRequested) {
        // Text that already fits within the line limit keeps its original content and spans.
        if (textView.lineCount > maxLine) {
            val layout = textView.layout
            val ellipsisText = "...繼續閱讀"
            val ellipsisTextWidth = textView.paint.measureText(ellipsisText)
            // Trailing whitespace, including the line's own newline, is trimmed so the ellipsis
            // follows the last visible character.
            val lastLine = SpannableStringBuilder.valueOf(
                textView.text.subSequence(
                    layout.getLineStart(textMaxLineIndex),
                    layout.getLineEnd(textMaxLineIndex)
                ).trimEnd()
            )
            val lastLineWidth = layout.getLineWidth(textMaxLineIndex)

            val result = SpannableStringBuilder()
            // Lines before the last visible one are copied whole, including their line breaks;
            // toString() drops any spans they carried.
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
                        // Drops one more trailing character per pass and re-measures until the
                        // line plus ellipsis is narrower than the view; the first candidate
                        // already drops one character.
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

            // The ellipsis is coloured separately from the content and is the only part of the
            // result that gets this span.
            result.append(
                ellipsisText,
                ForegroundColorSpan(Color.parseColor("#BFA375")),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Shrinks exactly the last 7 characters, which is the length of the ellipsis text, so
            // changing that text means changing this count too.
            result.setSpan(
                RelativeSizeSpan(0.875f),
                result.length - 7,
                result.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            textView.text = result
        }
    } else {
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
                // Removed first so the listener runs once; setting the text below triggers another
                // layout, which would otherwise run the truncation again on already-truncated
                // text.
                view.removeOnLayoutChangeListener(this)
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

fun Article.bindContentImage(
    imageView1: ImageView,
    imageView2: ImageView,
    imageView3: ImageView,
    container: View
) {
    setContentImage(
        imageView1,
        imageView2,
        imageView3,
        container,
        contentImage
    )
}

fun Article.bindContentYoutubeVideoPreviewImage(
    container: View,
    videoImageView: ImageView
) {
    setContentYoutubeVideoPreviewImage(
        contentVideoUrl,
        container,
        videoImageView
    )
}

fun Article.bindBookmarkImage(imageView: ImageView) {
    setBookmarkImage(imageView, isBookmark)
}

fun Article.bindBookmarkCount(textView: TextView) {
    setBookmarkCount(textView, bookmarkCount, isBookmark)
}

fun Article.bindReplyImage(imageView: ImageView) {
    setReplyImage(imageView, replyCount)
}

fun Article.bindReplyCount(textView: TextView) {
    setReplyCount(textView, replyCount)
}

fun Article.bindLikeCount(textView: TextView) {
    setLikeCount(textView, likeCount, isLiked)
}

fun Article.bindLikeImage(imageView: ImageView) {
    setLikeImage(imageView, isLiked)
}

fun Article.Question.bindInterestedCount(textView: TextView) {
    setInterestedCount(textView, questionState.interestedCount)
}

fun Article.Question.bindQuestionCoin(imageView: ImageView) {
    setQuestionCoin(imageView, questionState.hasSolution)
}

fun Article.Question.bindQuestionState(textView: TextView) {
    setQuestionState(textView, questionState.hasSolution, questionState.totalPoint)
}

fun Article.bindAnswerCount(textView: TextView) {
    setAnswerCount(textView, replyCount)
}

fun Article.Retweet.bindRetweetContent(textView: TextView) {
    textView.text = tweetedArticle.content
}

fun Article.Retweet.bindRetweetSource(textView: TextView) {
    textView.text = tweetedArticle.channelName
}

fun Article.Question.bindAuthorAvatar(imageView: ImageView) {
    // Anonymous questions never show the author's own image.
    if (isAnonymous) {
        displayAnonymousAvatar(imageView)
    } else {
        displayAvatar(imageView, author.image)
    }
}

fun Article.bindAuthorAvatar(imageView: ImageView) {
    displayAvatar(imageView, author.image)
}

fun Article.bindAnswerImage(imageView: ImageView) {
    setAnswerImage(imageView, replyCount)
}

private const val NO_IMAGE_TEXT_MAX_LINE = 11
private const val WITH_IMAGE_TEXT_MAX_LINE = 4
