/*
 * Binds one forum post into a recycled list row: a header with author, avatar, ranking, relative
 * time and stock tags, body text that collapses to two lines, an image area whose layout depends
 * on the image count, and a footer with counts and actions. onBind sets the row click and then
 * runs setHeader, setMessage, setFooter and setStyle in that order. The header and footer setters
 * first reset the views they touch, so text and listeners from the post this view showed before do
 * not carry over. setStyle runs last, so the colors, icons and labels it applies are the row's
 * final look. User actions go to the IForumPostView held weakly in postView; once it is collected,
 * those taps do nothing.
 */
package com.privovio.community.page.forum.postviewholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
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
import java.lang.ref.WeakReference

/**
 * Constructor arguments other than contentWidth, postView and timeFormat are passed to
 * ForumPostBaseViewHolder; requestManager, style, showUserRanking and nowCal are used below but
 * not declared here. contentWidth is the width handed to the line-count measurement that decides
 * whether the body text collapses.
 */
internal open class ForumPostImagesViewHolder(
    view: View,
    style: ForumPostCardStyle,
    showUserRanking: ShowUserRanking,
    stockTagPool: RecyclerView.RecycledViewPool,
    requestManager: RequestManager,
    private val contentWidth: Int,
    val postView: WeakReference<IForumPostView>,
    private val timeFormat: IFormatTime
) :
    ForumPostBaseViewHolder<ForumPost>(
        view,
        style,
        showUserRanking,
        stockTagPool,
        requestManager
    ) {

    /**
     * Overflow label for posts with more than three images; setImageContent fills it with the
     * count beyond three, so 7 images give "+4".
     */
    private val moreTextStringTemplate by lazy {
        "+%d"
    }

    /**
     * The data setters run before setStyle, so the read-more label, tints and bookmark or share
     * visibility applied by setStyle are not overwritten later in the bind.
     */
    override fun onBind(data: ForumPost) {
        // Set again on every bind so the lambda captures this post rather than the one the
        // recycled view showed before.
        itemView.setOnClickListener {
            postView.get()?.clickDetail(data, itemView)
        }

        setHeader(data)
        setMessage(data)
        setFooter(data)
        setStyle(data)
    }

    /**
     * Restores the placeholder avatar, default author name and ranking text, blank time, and no
     * more-action listener. setHeader leaves some of these untouched in some cases, such as the
     * ranking text when the author has no ranking, and then these defaults show.
     */
    private fun resetHeader() {
        with(itemView) {
            findViewById<ImageView>(R.id.profile_imageView).setImageResource(
                R.drawable.community_ic_post_profile_sample
            )
            findViewById<TextView>(R.id.author_name_textView).setText(R.string.community_default_author_name)
            findViewById<TextView>(R.id.author_ranking_textView).setText(R.string.community_default_author_ranking)
            findViewById<TextView>(R.id.post_createTime_textView).setText(R.string.community_empty_text)
            findViewById<View>(R.id.more_action_touch_view).setOnClickListener(null)
        }
    }

    /**
     * resetHeader must run first; the fields below then overwrite only what this post provides.
     */
    private fun setHeader(data: ForumPost) {
        resetHeader()
        with(itemView) {
            val author = data.header.author

            findViewById<TextView>(R.id.author_name_textView).also { view ->
                view.text = author.displayName
            }

            // Glide loads the author's profile URL, circle-cropped, into the same view that
            // resetHeader set to the placeholder.
            requestManager.load(author.profileUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(findViewById(R.id.profile_imageView))

            // The avatar tap goes straight to CommunityOutEventManager with this author, not
            // through postView, so it does not depend on the weak reference still holding a view.
            findViewById<ImageView>(R.id.profile_imageView).setOnClickListener {
                CommunityOutEventManager.sendAuthorAvatarClickEvent(
                    context = this.context,
                    author = author
                )
            }

            // The ranking group is hidden first, so an author with no ranking does not keep the
            // state the recycled view had.
            findViewById<Group>(R.id.ranking_group).visibility = View.GONE
            // A null ranking keeps the group hidden. A non-null ranking is shown only when
            // showUserRanking.isShowRanking accepts it, and only then are its name and icon
            // written.
            author.ranking?.let { ranking ->
                val showRanking = showUserRanking.isShowRanking(ranking)
                findViewById<Group>(R.id.ranking_group).also { group ->
                    group.visibility = if (showRanking) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                if (showRanking) {
                    findViewById<TextView>(R.id.author_ranking_textView).also { view ->
                        view.text = ranking.displayName
                    }
                    // The icon is resolved from the ranking's drawable resource. Only a
                    // VectorDrawable is tinted and put into the icon view. A null result or any
                    // other drawable type is dropped, and the view keeps its current image.
                    ResourcesCompat.getDrawable(
                        context.resources,
                        ranking.iconDrawable,
                        null
                    )?.apply {
                        if (this is VectorDrawable) {
                            setTint(
                                ContextCompat.getColor(
                                    this@with.context,
                                    R.color.community_forum_post_header_author_ranking_textColor
                                )
                            )
                            findViewById<ImageView>(R.id.author_ranking_icon_imageView).also { view ->
                                view.setImageDrawable(this)
                            }
                        }
                    }
                }
            }
            // timeFormat builds the relative time text from nowCal and the post's createTime, with
            // null as the third argument.
            findViewById<TextView>(R.id.post_createTime_textView).also { view ->
                view.text =
                    timeFormat.getDiffTimeText(
                        nowCal,
                        data.createTime,
                        null
                    )
            }
            // setStockTags is called only when the header has a tag list; with null the call is
            // skipped.
            data.header.stockTags?.let {
                setStockTags(it, findViewById(R.id.stockTag_container_recyclerView))
            }
            findViewById<View>(R.id.more_action_touch_view).also { view ->
                view.setOnClickListener {
                    // Passes the post along with style.footerStyle.showBookmarkOption, the same
                    // flag that decides the footer's bookmark or share button.
                    postView.get()?.clickMoreAction(data, style.footerStyle.showBookmarkOption)
                }
            }
        }
    }

    /**
     * The image reset runs before the text is set, because resetForShowImageContent blanks the
     * content text and lifts its line limit. setTextContent then writes the real text and limit.
     * In the other order the reset would wipe the text.
     */
    private fun setMessage(data: ForumPost) {
        resetForShowImageContent(data)
        setImageContent(data)
        setTextContent(data)
    }

    /**
     * When the message text is null, the body shows the empty-text string and the read-more view
     * is hidden with no listener.
     */
    private fun setTextContent(data: ForumPost) {
        val message = data.message
        with(itemView) {
            findViewById<TextView>(R.id.content_text_view).also { textView ->
                if (message.text == null) {
                    textView.setText(R.string.community_empty_text)
                    findViewById<TextView>(R.id.read_more_textView).hide()
                    findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
                } else {
                    val text = message.text
                    textView.text = text
                    // The limit is lifted before the checks below, so a two-line cap left by an
                    // earlier bind does not remain on an expanded or short post.
                    textView.maxLines = Int.MAX_VALUE
                    // Once hasExpanded is true, the text always shows in full and read-more stays
                    // hidden, whatever its length.
                    if (!message.hasExpanded) {
                        // For example, text measuring 5 lines at contentWidth gets maxLines 2 and
                        // a visible read-more whose tap sends clickExpand(data). Text measuring
                        // exactly 2 lines is not over the limit, so it shows whole without
                        // read-more.
                        if (textView.measureTextViewLineCount(
                                this@ForumPostImagesViewHolder.contentWidth
                            ) > 2
                        ) {
                            textView.maxLines = 2
                            // 超過兩行則顯示「閱讀更多」
                            findViewById<TextView>(R.id.read_more_textView).also { expandTextView ->
                                expandTextView.setOnClickListener {
                                    postView.get()?.clickExpand(data)
                                }
                                expandTextView.show()
                            }
                        } else {
                            findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
                            findViewById<TextView>(R.id.read_more_textView).hide()
                        }
                    } else {
                        findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
                        findViewById<TextView>(R.id.read_more_textView).hide()
                    }
                }
            }
        }
    }

    /**
     * 依圖片數量重設內文與圖片區塊的顯示狀態
     */
    private fun resetForShowImageContent(data: ForumPost) {
        // With a null image list this returns before touching any view, and setImageContent
        // returns on null as well, so the image views keep their current visibility.
        val images = data.message.images ?: return
        with(itemView) {
            findViewById<TextView>(R.id.content_text_view).also {
                it.setText(R.string.community_empty_text)
                it.maxLines = Int.MAX_VALUE
            }
            // The read-more listener is cleared here; setTextContent sets it again only when the
            // text collapses.
            findViewById<TextView>(R.id.read_more_textView).setOnClickListener(null)
            // Each count from 1 to 3 shows exactly one of the three layouts (single image,
            // two-image group, three-image group) and hides the other two. An empty list changes
            // no image visibility. For exactly three images the dim overlay and "+n" text are
            // hidden.
            when (images.size) {
                0 -> Unit
                1 -> {
                    // 1 張大圖
                    findViewById<Group>(R.id.community_three_more_images_group).hide()
                    findViewById<Group>(R.id.community_two_images_group).hide()
                    findViewById<ImageView>(R.id.content_single_imageView).show()
                }
                2 -> {
                    // 2 張小圖
                    findViewById<Group>(R.id.community_three_more_images_group).hide()
                    findViewById<ImageView>(R.id.content_single_imageView).hide()
                    findViewById<Group>(R.id.community_two_images_group).show()
                }
                3 -> {
                    findViewById<ImageView>(R.id.content_single_imageView).hide()
                    findViewById<Group>(R.id.community_two_images_group).hide()
                    findViewById<View>(R.id.threeMore_images_filter_view).hide()
                    findViewById<TextView>(R.id.threeMore_images_textView).hide()
                    // 3 張 3 張以上
                    findViewById<Group>(R.id.community_three_more_images_group).show()
                }
                else -> {
                    // This check is always true here, since 0 to 3 are handled above. The overlay
                    // and the "+n" text are shown to indicate the images beyond the first three.
                    if (images.size > 3) {
                        findViewById<ImageView>(R.id.content_single_imageView).hide()
                        findViewById<Group>(R.id.community_two_images_group).hide()
                        // 3 張 3 張以上
                        findViewById<Group>(R.id.community_three_more_images_group).show()
                        findViewById<View>(R.id.threeMore_images_filter_view).show()
                        findViewById<TextView>(R.id.threeMore_images_textView).show()
                    }
                }
            }
        }
    }

    /**
     * The views loaded here must match the layout made visible for the same count in
     * resetForShowImageContent, or images land in hidden views.
     */
    private fun setImageContent(data: ForumPost) {
        val images = data.message.images ?: return
        itemView.apply {
            when (images.size) {
                0 -> Unit
                // The single image shows the thumbnail URL, but a tap passes the full imageUrl and
                // the tapped view to clickPhoto.
                1 -> {
                    // 1 張大圖
                    val image = images[0]
                    requestManager.load(image.thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(findViewById(R.id.content_single_imageView))

                    // Only the single-image layout gets a tap handler in this method; the two- and
                    // three-image views get none here.
                    findViewById<ImageView>(R.id.content_single_imageView).setOnClickListener {
                        postView.get()?.clickPhoto(image.imageUrl, it)
                    }
                }
                // Two images: index 0 goes to the left view and index 1 to the right view.
                2 -> {
                    // 2 張小圖
                    requestManager.load(images[0].thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(findViewById(R.id.content_left_two_imageView))
                    requestManager.load(images[1].thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(findViewById(R.id.content_right_two_imageView))
                }
                // Three images: index 0 goes to the left view, 1 to the top right and 2 to the
                // bottom right.
                3 -> {
                    requestManager.load(images[0].thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(findViewById(R.id.content_left_threeMore_imageView))
                    requestManager.load(images[1].thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(findViewById(R.id.content_right_top_threeMore_imageView))
                    requestManager.load(images[2].thumbnailImageUrl)
                        .apply(RequestOptions.centerInsideTransform())
                        .into(findViewById(R.id.content_right_bottom_threeMore_imageView))
                }
                else -> {
                    // Only the first three thumbnails load, into the same views as the three-image
                    // case; the rest are only counted.
                    if (images.size > 3) {
                        // 顯示前 3 張圖給用戶
                        requestManager.load(images[0].thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(findViewById(R.id.content_left_threeMore_imageView))
                        requestManager.load(images[1].thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(findViewById(R.id.content_right_top_threeMore_imageView))
                        requestManager.load(images[2].thumbnailImageUrl)
                            .apply(RequestOptions.centerInsideTransform())
                            .into(findViewById(R.id.content_right_bottom_threeMore_imageView))
                        // 顯示還有幾張圖片沒有顯示出來
                        findViewById<TextView>(R.id.threeMore_images_textView).also {
                            // For 10 images this writes "+7" over the dimmed third slot made
                            // visible in resetForShowImageContent.
                            it.text =
                                String.format(moreTextStringTemplate, images.size - 3)
                        }
                    }
                }
            }
        }
    }

    /**
     * Zeroes both counts and clears all three button listeners. setFooter sets the like listener
     * only for some posts, so without this reset a recycled row could keep a like handler bound to
     * an earlier post.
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
        resetFooter()
        with(itemView) {
            findViewById<TextView>(R.id.like_count_textView).also { view ->
                view.text = checkFooterCount(data.footer.likeCount)
            }
            findViewById<TextView>(R.id.reply_count_textView).also { view ->
                view.text = checkFooterCount(data.footer.replyCount)
            }
            // The like listener is attached only when likeIsHighlight is false. For a highlighted
            // post it stays null from resetFooter, so tapping like does nothing.
            if (!data.footer.likeIsHighlight) {
                findViewById<Button>(R.id.like_button).setOnClickListener {
                    postView.get()?.likePost(data)
                }
            }

            // Discuss passes the whole row view along with the post, as the row click does.
            findViewById<Button>(R.id.discuss_button).setOnClickListener {
                postView.get()?.clickToDiscuss(data, itemView)
            }

            // 依是否顯示書籤選項，點擊為加入書籤或分享
            findViewById<Button>(R.id.third_option_button).also {
                it.setOnClickListener {
                    // The flag is read when the tap happens, and setFooterStyle uses the same flag
                    // to choose whether the bookmark or the share icon is visible, so the action
                    // matches the icon the user sees.
                    if (style.footerStyle.showBookmarkOption) {
                        postView.get()?.clickBookmark(data)
                    } else {
                        postView.get()?.sharePost(data)
                    }
                }
            }
        }
    }

    /**
     * Called at the end of onBind. The background uses style.backgroundColor as a color resource
     * id resolved against the row's context.
     */
    override fun setStyle(data: ForumPost) {
        with(itemView) {
            findViewById<ConstraintLayout>(R.id.post_container_constrainLayout).also {
                it.setBackgroundColor(
                    ContextCompat.getColor(
                        context,
                        style.backgroundColor
                    )
                )
            }
        }

        setHeaderStyle()
        setContentStyle()
        setFooterStyle(data)
    }

    /**
     * Applies the header colors and more-action icon from style.headerStyle on every bind,
     * whatever data was bound.
     */
    private fun setHeaderStyle() {
        with(itemView) {
            findViewById<TextView>(R.id.author_name_textView).also {
                it.setTextColor(
                    ContextCompat.getColor(
                        context,
                        style.headerStyle.nameTextColor
                    )
                )
            }
            // This tint is set on the same icon view after setHeader tinted the vector drawable,
            // so the icon uses rankingIconTintColor rather than the color setHeader applied.
            findViewById<ImageView>(R.id.author_ranking_icon_imageView).also {
                it.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        style.headerStyle.rankingIconTintColor
                    )
                )
            }
            findViewById<TextView>(R.id.author_ranking_textView).also {
                it.setTextColor(
                    ContextCompat.getColor(
                        context,
                        style.headerStyle.rankingTextColor
                    )
                )
            }
            findViewById<TextView>(R.id.post_createTime_textView).also {
                it.setTextColor(
                    ContextCompat.getColor(
                        context,
                        style.headerStyle.timeTextColor
                    )
                )
            }
            // The icon is set before the tint below, so the tint is applied to the style's chosen
            // image.
            findViewById<ImageView>(R.id.more_action_imageView).also {
                it.setImageResource(style.headerStyle.moreActionIcon)
            }
            findViewById<ImageView>(R.id.more_action_imageView).also {
                it.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        style.headerStyle.moreActionIconTintColor
                    )
                )
            }
        }
    }

    /**
     * The read-more label and color come from style.contentStyle and are set even while the view
     * is hidden, so they are ready when setTextContent shows it.
     */
    private fun setContentStyle() {
        with(itemView) {
            findViewById<TextView>(R.id.content_text_view).also {
                it.setTextColor(
                    ContextCompat.getColor(
                        context,
                        style.contentStyle.contentTextColor
                    )
                )
            }
            // setText with an id means readMoreText is a string resource, not literal text.
            findViewById<TextView>(R.id.read_more_textView).also {
                it.setText(style.contentStyle.readMoreText)
            }
            findViewById<TextView>(R.id.read_more_textView).also {
                it.setTextColor(
                    ContextCompat.getColor(
                        context,
                        style.contentStyle.readMoreTextColor
                    )
                )
            }
        }
    }

    /**
     * For like and discuss, the icon comes from style and one tint color, active or non-active by
     * the highlight flag, goes to setFooterIconTextTint for both the icon and its count view.
     */
    private fun setFooterStyle(data: ForumPost) {
        with(itemView) {
            findViewById<ImageView>(R.id.like_icon_imageView).also {
                it.setImageResource(style.footerStyle.likeIcon)
            }
            if (data.footer.likeIsHighlight) {
                setFooterIconTextTint(
                    style.footerStyle.likeActiveColor,
                    findViewById(R.id.like_icon_imageView),
                    findViewById(R.id.like_count_textView)
                )
            } else {
                setFooterIconTextTint(
                    style.footerStyle.likeNonActiveColor,
                    findViewById(R.id.like_icon_imageView),
                    findViewById(R.id.like_count_textView)
                )
            }

            findViewById<ImageView>(R.id.reply_icon_imageView).also {
                it.setImageResource(style.footerStyle.discussIcon)
            }

            if (data.footer.replyIsHighlight) {
                setFooterIconTextTint(
                    style.footerStyle.discussActiveColor,
                    findViewById(R.id.reply_icon_imageView),
                    findViewById(R.id.reply_count_textView)
                )
            } else {
                setFooterIconTextTint(
                    style.footerStyle.discussNonActiveColor,
                    findViewById(R.id.reply_icon_imageView),
                    findViewById(R.id.reply_count_textView)
                )
            }

            // The share icon always gets a fixed tint, unlike like and discuss, which change with
            // highlight state.
            findViewById<ImageView>(R.id.share_imageView).also {
                it.setImageResource(style.footerStyle.shareIcon)
            }

            findViewById<ImageView>(R.id.share_imageView).also {
                it.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        context,
                        style.footerStyle.shareIconTintColor
                    )
                )
            }

            // isBookmark chooses between the filled and unfilled bookmark icons; the choice is
            // redrawn on every bind.
            if (data.footer.isBookmark) {
                findViewById<ImageView>(R.id.bookmark_imageView).also {
                    it.setImageResource(style.footerStyle.bookmarkIcon)
                }
            } else {
                findViewById<ImageView>(R.id.bookmark_imageView).also {
                    it.setImageResource(style.footerStyle.nonBookmarkIcon)
                }
            }

            // When showBookmarkOption is true the bookmark icon is visible and share is gone; when
            // false it is the reverse. So exactly one of the two shows, matching the third
            // button's action in setFooter.
            style.footerStyle.showBookmarkOption.let {
                findViewById<ImageView>(R.id.bookmark_imageView).also { view ->
                    view.isVisible = it
                }
                findViewById<ImageView>(R.id.share_imageView).also { view ->
                    view.isVisible = !it
                }
            }
        }
    }
}
