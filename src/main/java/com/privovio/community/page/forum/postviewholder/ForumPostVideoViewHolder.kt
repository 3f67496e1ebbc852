/*
 * Binds a forum post that carries a video into a list row: the header (author, avatar, ranking,
 * time, stock tags, more-action), the video cover, the text that can fold to two lines, and the
 * footer counts and buttons, then applies the card style. onBind fills the header, message and
 * footer, then calls setStyle, and each part resets its views and listeners first so a recycled
 * row keeps nothing from an earlier post. Every user action goes to the IForumPostView held
 * through a weak reference and is dropped once that view has been collected. Code outside this
 * holder attaches and detaches a player view through bindPlayer and unBindPlayerAndReset, and
 * switches the cover and spinner through the two visibility setters.
 */
package com.privovio.community.page.forum.postviewholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.style.forum.post.ForumPostCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.variable.forum.post.ForumPost
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.community.variable.forum.post.message.PostMessage
import com.privovio.community.variable.forum.post.message.Video
import java.lang.ref.WeakReference

/**
 * contentWidth is the width used to measure how many lines the post text wraps to. postView is
 * weak, so a pending click never keeps the screen alive.
 */
class ForumPostVideoViewHolder(
    view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    private val contentWidth: Int,
    private val postView: WeakReference<IForumPostView>,
    private val timeFormat: IFormatTime
) :
    ForumPostBaseViewHolder<ForumPost>(
        view = view,
        style = style,
        showUserRanking = showUserRanking,
        stockTagPool = stockTagPool,
        requestManager = requestManager
    ) {

    /**
     * The row click is replaced on every bind, so it always opens the post bound last.
     */
    override fun onBind(data: ForumPost) {
        itemView.setOnClickListener {
            postView.get()?.clickDetail(post = data, view = itemView)
        }
        setHeader(data)
        setMessage(data)
        setFooter(data)

        // Styling runs after the content setters because setFooterStyle reads the same footer
        // flags that setFooter used to choose listeners, and the ranking icon tint from
        // setHeaderStyle lands on the ImageView after setHeader has set its drawable.
        setStyle(data)
        // Storing the holder in the view's tag lets code that only has the item view get back to
        // this holder, for example to call bindPlayer.
        itemView.tag = this
    }

    private fun resetHeader() {
        // Placeholders are shown until the real values are written, and the more-action listener
        // is cleared so it cannot point at an earlier post.
        itemView.findViewById<ImageView>(R.id.profile_imageView).setImageResource(R.drawable.community_ic_post_profile_sample)
        itemView.findViewById<TextView>(R.id.author_name_textView).setText(R.string.community_default_author_name)
        itemView.findViewById<TextView>(R.id.author_ranking_textView).setText(R.string.community_default_author_ranking)
        itemView.findViewById<TextView>(R.id.post_createTime_textView).setText(R.string.community_empty_text)
        itemView.findViewById<View>(R.id.more_action_touch_view).setOnClickListener(null)
    }

    private fun setHeader(data: ForumPost) {
        // The reset must come first; the fields written below then overwrite the placeholders.
        resetHeader()
        with(itemView) {
            val author: Author = data.header.author

            //author name
            findViewById<TextView>(R.id.author_name_textView).text = author.displayName

            //profile
            requestManager
                .load(author.profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(findViewById<ImageView>(R.id.profile_imageView))

            // The listener captures this bind's author, so the click event always names the post
            // now shown.
            findViewById<ImageView>(R.id.profile_imageView).setOnClickListener {
                CommunityOutEventManager.sendAuthorAvatarClickEvent(
                    context = itemView.context,
                    author = author
                )
            }

            //ranking
            val userRanking: Author.UserRanking? = author.ranking
            // With no ranking, ranking_group is hidden so a recycled view does not keep the
            // ranking row of an earlier post.
            if (userRanking != null) {
                // The ranking row is shown only when showUserRanking accepts this ranking;
                // otherwise the group is GONE, just as when there is no ranking at all.
                val isShowRankingUi = showUserRanking.isShowRanking(userRanking = userRanking)
                findViewById<Group>(R.id.ranking_group).visibility = if (isShowRankingUi) View.VISIBLE else View.GONE

                if (isShowRankingUi) {
                    // The ranking text and icon are written only when the row is visible, so a
                    // hidden row may still hold an earlier post's values.
                    findViewById<TextView>(R.id.author_ranking_textView).text = userRanking.displayName

                    // The as? cast yields null for a drawable that is not a VectorDrawable, and
                    // then the tint and the image below are both skipped.
                    val drawable =
                        ResourcesCompat.getDrawable(
                            /* res = */ itemView.context.resources,
                            /* id = */ userRanking.iconDrawable,
                            /* theme = */ null
                        ) as? VectorDrawable
                    // The tint is set on the drawable itself; setHeaderStyle later also sets a
                    // tint list on this ImageView.
                    drawable?.apply {
                        setTint(
                            ContextCompat.getColor(
                                /* context = */ itemView.context,
                                /* id = */ R.color.community_forum_post_header_author_ranking_textColor
                            )
                        )
                        itemView.findViewById<ImageView>(R.id.author_ranking_icon_imageView).setImageDrawable(this)
                    }
                }
            } else {
                findViewById<Group>(R.id.ranking_group).visibility = View.GONE
            }

            //createTime
            findViewById<TextView>(R.id.post_createTime_textView).text = timeFormat.getDiffTimeText(
                nowCal,
                data.createTime,
                null
            )

            //stock tag
            data.header.stockTags?.let { stockTags ->
                setStockTags(
                    stockTags = stockTags,
                    recyclerView = findViewById<RecyclerView>(R.id.stockTag_container_recyclerView)
                )
            }

            //more option
            findViewById<View>(R.id.more_action_touch_view).setOnClickListener {
                // The more-action menu receives the footer style's showBookmarkOption flag under
                // the name showShareOption.
                postView.get()?.clickMoreAction(
                    post = data,
                    showShareOption = style.footerStyle.showBookmarkOption
                )
            }
        }
    }

    /**
     * The video runs before the text; the two parts touch separate views, so neither depends on
     * the other's result.
     */
    private fun setMessage(data: ForumPost) {
        //video
        setVideoContent(data = data)
        //text content
        setTextContent(data = data)
    }

    /**
     * The text is measured at contentWidth, so the fold depends on that width and not on the width
     * of the laid-out view.
     */
    private fun setTextContent(data: ForumPost) {
        val message: PostMessage = data.message
        itemView.apply {
            // A null text shows the empty string and hides read-more with no listener, so an
            // earlier post's expand action cannot fire.
            if (message.text == null) {
                findViewById<TextView>(R.id.content_text_view).setText(R.string.community_empty_text)
                findViewById<TextView>(R.id.read_more_textView).hide()
                findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
            } else {
                // maxLines is reset to unlimited before measuring because a recycled TextView may
                // still hold the 2 set for an earlier folded post.
                findViewById<TextView>(R.id.content_text_view).text = message.text
                //預設顯示所有
                findViewById<TextView>(R.id.content_text_view).maxLines = Int.MAX_VALUE
                // Once hasExpanded is true the full text stays shown and read-more is hidden, no
                // matter how long it is.
                if (!message.hasExpanded) {
                    //未展開過，設定超過兩行收起

                    //計算總行數
                    val lineCount = measureTextViewLineCount(
                        textView = findViewById<TextView>(R.id.content_text_view),
                        contentWidth = contentWidth
                    )
                    // For example, a text that wraps to 5 lines is cut to 2 and read-more is
                    // shown, while one of exactly 2 lines is not folded.
                    if (lineCount > 2) {
                        //超過兩行要折疊
                        findViewById<TextView>(R.id.content_text_view).maxLines = 2

                        // The click only forwards the post to postView; nothing here lifts
                        // maxLines, so the text stays at two lines until the row is bound again.
                        findViewById<TextView>(R.id.read_more_textView).setOnClickListener {
                            //點選重新顯示全部文字
                            postView.get()?.clickExpand(data)
                        }

                        findViewById<TextView>(R.id.read_more_textView).show()
                    } else {
                        //不足兩行，沒有折疊行為
                        findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
                        findViewById<TextView>(R.id.read_more_textView).hide()
                    }
                } else {
                    //展開過
                    findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
                    findViewById<TextView>(R.id.read_more_textView).hide()
                }
            }
        }
    }

    /**
     * A row with no video or no cover URL ends with both the cover and the spinner hidden.
     */
    private fun setVideoContent(data: ForumPost) {
        // The cover and spinner are cleared and hidden first, so with no video or no cover URL a
        // recycled view does not keep the cover of an earlier post.
        requestManager.clear(itemView.findViewById<ImageView>(R.id.video_thumbnail_imageView))
        itemView.findViewById<ImageView>(R.id.video_thumbnail_imageView).hide()
        itemView.findViewById<ProgressBar>(R.id.video_loading_progressBar).hide()
        // Both early returns come after the reset, so an empty video still leaves the row cleared.
        val video: Video = data.message.video ?: return
        val videoCoverImageUrl: String = video.thumbnailImageUrl ?: return

        //thumbnail cover image
        itemView.apply {
            // A child in the play container means bindPlayer has attached a player view that
            // unBindPlayerAndReset has not yet removed.
            val helperPlayerViewVisibility =
                findViewById<FrameLayout>(R.id.video_play_container_frameLayout).childCount > 0
            // The spinner is hidden in both branches, and the cover URL is loaded in both, so the
            // image is already there when unBindPlayerAndReset shows the cover again.
            if (helperPlayerViewVisibility) {
                //播放畫面存在，那就只顯示影片，不顯示封面圖
                findViewById<ImageView>(R.id.video_thumbnail_imageView).hide()
                findViewById<ProgressBar>(R.id.video_loading_progressBar).hide()
            } else {
                //沒有播放畫面，顯示封面圖
                findViewById<ProgressBar>(R.id.video_loading_progressBar).hide()
                // With no player attached, the cover is visible while its image loads.
                findViewById<ImageView>(R.id.video_thumbnail_imageView).show()
            }

            //thumbnail cover image
            requestManager
                .load(
                    /* string = */ videoCoverImageUrl
                )
                .into(findViewById<ImageView>(R.id.video_thumbnail_imageView))
        }
    }

    /**
     * Counts go back to the zero text and all three button listeners are cleared before setFooter
     * writes the new values.
     */
    private fun resetFooter() {
        with(itemView) {
            findViewById<TextView>(R.id.like_count_textView).setText(R.string.community_zero_text)
            findViewById<TextView>(R.id.reply_count_textView).setText(R.string.community_zero_text)

            findViewById<Button>(R.id.like_button).setOnClickListener(null)
            findViewById<Button>(R.id.discuss_button).setOnClickListener(null)
            findViewById<Button>(R.id.third_option_button).setOnClickListener(null)
        }
    }

    private fun setFooter(data: ForumPost) {
        // Because of this reset, a liked post keeps a like button with no listener rather than one
        // left from an earlier post.
        resetFooter()
        with(itemView) {
            findViewById<TextView>(R.id.like_count_textView).text = checkFooterCount(data.footer.likeCount)
            findViewById<TextView>(R.id.reply_count_textView).text = checkFooterCount(data.footer.replyCount)

            //when like is already do like, then can not to do like action
            if (!data.footer.likeIsHighlight) {
                // The listener is set only when likeIsHighlight is false, so a post that is
                // already liked cannot be liked again from this row.
                findViewById<Button>(R.id.like_button).setOnClickListener {
                    postView.get()?.likePost(post = data)
                }
            }
            findViewById<Button>(R.id.discuss_button).setOnClickListener {
                postView.get()?.clickToDiscuss(post = data, view = itemView)
            }
            // The third button bookmarks when showBookmarkOption is true and shares when it is
            // false, matching setFooterStyle, which shows bookmark_imageView or share_imageView by
            // the same flag.
            findViewById<Button>(R.id.third_option_button).setOnClickListener {
                if (style.footerStyle.showBookmarkOption) {
                    postView.get()?.clickBookmark(post = data)
                } else {
                    postView.get()?.sharePost(post = data)
                }
            }
        }
    }

    /**
     * Only the cover is changed here; the spinner and the play container are left as they are.
     */
    fun setThumbnailVisibility(isShow: Boolean) {
        if (isShow) {
            //顯示封面圖
            itemView.findViewById<ImageView>(R.id.video_thumbnail_imageView).show()
        } else {
            //隱藏封面圖
            itemView.findViewById<ImageView>(R.id.video_thumbnail_imageView).hide()
        }
    }

    /**
     * Only the spinner is changed; callers pair this with setThumbnailVisibility when playback
     * state changes.
     */
    fun setProgressBarVisibility(isShow: Boolean) {
        if (isShow) {
            //顯示轉圈圈
            itemView.findViewById<ProgressBar>(R.id.video_loading_progressBar).show()
        } else {
            //隱藏轉圈圈
            itemView.findViewById<ProgressBar>(R.id.video_loading_progressBar).hide()
        }
    }

    /**
     * 將player view綁定到對應的view上
     */
    fun bindPlayer(playerView: View) {
        // ViewGroup.addView throws if playerView still has a parent, so the caller must remove it
        // from any other row, for example through unBindPlayerAndReset, before binding it here.
        itemView.apply {
            //把player view放到對應的container上
            findViewById<FrameLayout>(R.id.video_play_container_frameLayout).addView(
                playerView
            )
            // Focus goes to the player view once it is in the hierarchy.
            playerView.requestFocus()
        }
    }

    /**
     * 將player view與對應的view接解除綁定並且將相關view reset
     */
    fun unBindPlayerAndReset(playerView: View) {
        // The cover is shown before the player view is removed, so the row falls back to the cover
        // image.
        itemView.apply {
            //背後的封面圖呈現要顯示，然後載入動畫要隱藏
            findViewById<ImageView>(R.id.video_thumbnail_imageView).show()
            findViewById<ProgressBar>(R.id.video_loading_progressBar).hide()

            //把player view移除
            findViewById<FrameLayout>(R.id.video_play_container_frameLayout).removeView(
                playerView
            )
            // The released player view loses focus after it leaves the container.
            playerView.clearFocus()
        }
    }

    /**
     * Colors and icons come from style as resource ids and are resolved through the item view's
     * context on each bind.
     */
    override fun setStyle(data: ForumPost) {
        with(itemView) {
            // The background is set on the inner container view, not on itemView itself.
            findViewById<ConstraintLayout>(R.id.post_container_constrainLayout).setBackgroundColor(
                ContextCompat.getColor(
                    context,
                    style.backgroundColor
                )
            )
            setHeaderStyle()
            setContentStyle()
            setFooterStyle(data)
        }
    }

    private fun setHeaderStyle() {
        itemView.apply {
            findViewById<TextView>(R.id.author_name_textView).setTextColor(
                ContextCompat.getColor(
                    /* context = */ context,
                    /* id = */ style.headerStyle.nameTextColor
                )
            )
            // The ranking icon is tinted through its ImageView tint list with the header style
            // color.
            findViewById<ImageView>(R.id.author_ranking_icon_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        /* context = */ context,
                        /* id = */ style.headerStyle.rankingIconTintColor
                    )
                )
            findViewById<TextView>(R.id.author_ranking_textView).setTextColor(
                ContextCompat.getColor(
                    /* context = */ context,
                    /* id = */ style.headerStyle.rankingTextColor
                )
            )
            findViewById<TextView>(R.id.post_createTime_textView).setTextColor(
                ContextCompat.getColor(
                    /* context = */ context,
                    /* id = */ style.headerStyle.timeTextColor
                )
            )
            // The more-action icon and its tint both come from the header style on each bind.
            findViewById<ImageView>(R.id.more_action_imageView).setImageResource(style.headerStyle.moreActionIcon)
            findViewById<ImageView>(R.id.more_action_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        /* context = */ context,
                        /* id = */ style.headerStyle.moreActionIconTintColor
                    )
                )
        }
    }

    /**
     * Only colors and the read-more label are set here; the fold and the read-more visibility stay
     * with setTextContent.
     */
    private fun setContentStyle() {
        itemView.apply {
            findViewById<TextView>(R.id.content_text_view).setTextColor(
                ContextCompat.getColor(
                    /* context = */ context,
                    /* id = */ style.contentStyle.contentTextColor
                )
            )
            // The read-more label is a string resource from the content style.
            findViewById<TextView>(R.id.read_more_textView).setText(style.contentStyle.readMoreText)
            findViewById<TextView>(R.id.read_more_textView).setTextColor(
                ContextCompat.getColor(
                    /* context = */ context,
                    /* id = */ style.contentStyle.readMoreTextColor
                )
            )
        }
    }

    /**
     * Each footer icon is set from style on every bind, and its highlight flag picks the active or
     * inactive color.
     */
    private fun setFooterStyle(data: ForumPost) {
        itemView.apply {
            //like style
            findViewById<ImageView>(R.id.like_icon_imageView).setImageResource(style.footerStyle.likeIcon)
            // For example, likeIsHighlight true tints the like icon and count with
            // likeActiveColor; false uses likeNonActiveColor.
            if (data.footer.likeIsHighlight) {
                setFooterIconTextTint(
                    color = style.footerStyle.likeActiveColor,
                    imageView = findViewById<ImageView>(R.id.like_icon_imageView),
                    textView = findViewById<TextView>(R.id.like_count_textView)
                )
            } else {
                setFooterIconTextTint(
                    color = style.footerStyle.likeNonActiveColor,
                    imageView = findViewById<ImageView>(R.id.like_icon_imageView),
                    textView = findViewById<TextView>(R.id.like_count_textView)
                )
            }

            //reply/discuss style
            findViewById<ImageView>(R.id.reply_icon_imageView).setImageResource(style.footerStyle.discussIcon)
            // The reply icon and count follow the same pattern, choosing the discuss colors by
            // replyIsHighlight.
            if (data.footer.replyIsHighlight) {
                setFooterIconTextTint(
                    color = style.footerStyle.discussActiveColor,
                    imageView = findViewById<ImageView>(R.id.reply_icon_imageView),
                    textView = findViewById<TextView>(R.id.reply_count_textView)
                )
            } else {
                setFooterIconTextTint(
                    color = style.footerStyle.discussNonActiveColor,
                    imageView = findViewById<ImageView>(R.id.reply_icon_imageView),
                    textView = findViewById<TextView>(R.id.reply_count_textView)
                )
            }

            //share style
            findViewById<ImageView>(R.id.share_imageView).setImageResource(style.footerStyle.shareIcon)
            // The share icon always gets the single shareIconTintColor, with no active state.
            findViewById<ImageView>(R.id.share_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        /* context = */ context,
                        /* id = */ style.footerStyle.shareIconTintColor
                    )
                )

            //bookmark/nonBookmark icon style
            if (data.footer.isBookmark) {
                // The bookmark icon matches the post's isBookmark state, though it is visible only
                // when bookmarks are enabled in the style.
                findViewById<ImageView>(R.id.bookmark_imageView).setImageResource(style.footerStyle.bookmarkIcon)
            } else {
                findViewById<ImageView>(R.id.bookmark_imageView).setImageResource(style.footerStyle.nonBookmarkIcon)
            }

            //more action display style
            val showBookmarkOption:Boolean = style.footerStyle.showBookmarkOption
            // Bookmark and share use opposite visibility from one flag, so exactly one of the two
            // icons shows in the third button's slot.
            findViewById<ImageView>(R.id.bookmark_imageView).visibility = if(showBookmarkOption) {
                View.VISIBLE
            } else {
                View.GONE
            }

            //share display style
            findViewById<ImageView>(R.id.share_imageView).visibility = if(showBookmarkOption) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }
}
