/*
 * Binds one reply with text and image thumbnails into a recycled list item: the header (avatar,
 * author name, optional ranking, relative time), the reply text, one to three thumbnails, and the
 * like count and tap action. onBind fills in the data first and the style colours last. The data
 * and style steps both read the reply's likeIsHighlight flag, so the like icon colour matches
 * whether tapping is allowed. Taps are sent through weak references to the reply view and the post
 * view, so once either has been collected its taps do nothing. Views are reused, so each image
 * branch hides the layouts it does not use and sets its listeners again.
 */
package com.privovio.community.page.postdetail.replyholder

import android.content.res.ColorStateList
import android.graphics.drawable.VectorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IForumPostView
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.postdetail.IReplyView
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.forum.post.message.Image
import com.privovio.community.variable.postdetail.Reply
import java.lang.ref.WeakReference

/**
 * 圖片回覆
 */
class ReplyImagesViewHolder(
    view: View,
    private val style: ReplyCardStyle,
    private val showUserRanking: ShowUserRanking,
    private val requestManager: RequestManager,
    private val timeFormat: TimeFormat,
    private val iReplyView: WeakReference<IReplyView>,
    private val postView: WeakReference<IForumPostView>
) : ReplyBaseViewHolder(view) {

    /**
     * Format for the count of images beyond the three that are shown. For example, a reply with 5
     * images has 5 - 3 = 2 extra, which shows as "+2".
     */
    private val moreTextStringTemplate by lazy {
        "+%d"
    }

    /**
     * setStyle runs after the data setters. setLike and setLikeStyle both take their result from
     * data.footer.likeIsHighlight, so the click behaviour and the icon tint always come from the
     * same reply.
     */
    override fun onBind(data: Reply) {
        setHeader(data)
        setContent(data)
        setLike(data)
        setStyle(data)
    }

    /**
     * 設置 header
     */
    private fun setHeader(data: Reply) {
        // run makes findViewById, context and resources resolve against itemView, the view of the
        // current bind.
        itemView.run {
            //profile url
            requestManager.load(data.author.profileUrl)
                .apply(
                    RequestOptions.circleCropTransform()
                )
                .into(findViewById<ImageView>(R.id.profile_imageView))

            // The listener is replaced on each bind, so the event carries the author of the reply
            // bound now, not an earlier one.
            findViewById<ImageView>(R.id.profile_imageView).setOnClickListener {
                //發送點擊 profile 事件
                CommunityOutEventManager.sendAuthorAvatarClickEvent(
                    context = context,
                    author = data.author
                )
            }

            //author
            findViewById<TextView>(R.id.author_name_textView).text = data.author.displayName

            //ranking
            findViewById<Group>(R.id.ranking_group).isVisible = false
            // When ranking is null, the group stays hidden from the line above.
            data.author.ranking?.let { ranking ->
                val isShowRanking = showUserRanking.isShowRanking(ranking)
                // The group is hidden above first, so an author with a null ranking never shows
                // the ranking of the recycled view's last bind.
                findViewById<Group>(R.id.ranking_group).isVisible = isShowRanking
                // The ranking text and icon are only written when the ranking is to be shown.
                if (isShowRanking) {
                    findViewById<TextView>(R.id.author_ranking_textView).text = ranking.displayName

                    // The drawable is loaded without a theme. Only a VectorDrawable is placed in
                    // the icon view; other drawable types are not set there.
                    val icon = ResourcesCompat.getDrawable(
                        resources,
                        ranking.iconDrawable,
                        null
                    )
                    //如果 icon 是 VectorDrawable，則直接顯示
                    if (icon is VectorDrawable) {
                        findViewById<ImageView>(R.id.author_ranking_icon_imageView).setImageDrawable(icon)
                    }
                }
            }

            //reply createTime
            findViewById<TextView>(R.id.reply_createTime_textView).text = timeFormat.getDiffTimeText(
                getNowCal(),
                data.createTime,
                null
            )
        }
    }

    /**
     * 設置 內文
     */
    private fun setContent(data: Reply) {
        // Text and images are set separately. The text is written on every bind, whatever the
        // number of images.
        setTextContent(data)
        setImageContent(data)
    }

    /**
     * 設置 文字內文
     */
    private fun setTextContent(data: Reply) {
        itemView.findViewById<TextView>(R.id.reply_content_textView).text = data.message.text
    }

    /**
     * 設置 圖片的內文
     */
    private fun setImageContent(data: Reply) {
        // A null image list skips this whole block. An empty list reaches the 0 branch, and
        // neither case changes any image view.
        data.message.images?.let { images ->
            when (images.size) {
                0 -> {
                    //nothing
                }
                // Single image: the two-image and three-or-more groups are hidden so a recycled
                // view shows only the single image view.
                1 -> {
                    //顯示單張
                    itemView.run {
                        hide(findViewById<Group>(R.id.community_three_more_images_group))
                        hide(findViewById<Group>(R.id.community_two_images_group))
                        show(findViewById<ImageView>(R.id.content_single_imageView))
                        images[0].let { image ->
                            requestManager.load(image.thumbnailImageUrl)
                                .apply(RequestOptions.centerInsideTransform())
                                .into(findViewById<ImageView>(R.id.content_single_imageView))

                            // The thumbnail is displayed, but a tap passes the full imageUrl
                            // together with the tapped view to the post view.
                            findViewById<ImageView>(R.id.content_single_imageView).setOnClickListener {
                                //點擊圖片
                                postView.get()?.clickPhoto(
                                    imageUrl = image.imageUrl,
                                    imageView = it
                                )
                            }
                        }
                    }
                }
                // Exactly two images: index 0 fills the left view and index 1 fills the right
                // view. The single view and the three-or-more group are hidden.
                2 -> {
                    itemView.run {
                        //顯示兩張
                        hide(findViewById<Group>(R.id.community_three_more_images_group))
                        hide(findViewById<ImageView>(R.id.content_single_imageView))
                        show(findViewById<Group>(R.id.community_two_images_group))
                        images[0].let { image ->
                            requestManager.load(image.thumbnailImageUrl)
                                .apply(RequestOptions.centerInsideTransform())
                                .into(findViewById<ImageView>(R.id.content_left_two_imageView))

                            findViewById<ImageView>(R.id.content_left_two_imageView).setOnClickListener {
                                //點擊圖片
                                postView.get()?.clickPhoto(
                                    imageUrl = image.imageUrl,
                                    imageView = it
                                )
                            }
                        }
                        // The second image gets its own listener, so each half opens its own
                        // picture.
                        images[1].let { image ->
                            requestManager.load(image.thumbnailImageUrl)
                                .apply(RequestOptions.centerInsideTransform())
                                .into(findViewById<ImageView>(R.id.content_right_two_imageView))

                            findViewById<ImageView>(R.id.content_right_two_imageView).setOnClickListener {
                                //點擊圖片
                                postView.get()?.clickPhoto(
                                    imageUrl = image.imageUrl,
                                    imageView = it
                                )
                            }
                        }
                    }
                }
                // Exactly three images: the dark filter view and the "+N" text are hidden, because
                // the three-or-more group is shared with the more-than-three branch, which shows
                // them.
                3 -> {
                    //顯示三張
                    itemView.run {
                        hide(findViewById<Group>(R.id.community_two_images_group))
                        hide(findViewById<ImageView>(R.id.content_single_imageView))
                        // The filter and the count text are hidden one by one after the group is
                        // shown, so the count stays hidden when the view was last bound with more
                        // than three images.
                        hide(findViewById<View>(R.id.threeMore_images_filter_view))
                        hide(findViewById<TextView>(R.id.threeMore_images_textView))
                        show(findViewById<Group>(R.id.community_three_more_images_group))
                        showFirstThreeImages(images)
                    }
                }
                else -> {
                    //顯示三張以上
                    itemView.run {
                        // More than three images: the same three-image layout is used, with the
                        // filter view and the count text shown over it.
                        hide(findViewById<ImageView>(R.id.content_single_imageView))
                        hide(findViewById<Group>(R.id.community_two_images_group))
                        show(findViewById<Group>(R.id.community_three_more_images_group))
                        show(findViewById<View>(R.id.threeMore_images_filter_view))
                        show(findViewById<TextView>(R.id.threeMore_images_textView))
                        // In the more-than-three case click listeners are set on these views for
                        // the reply bound here, so none is left from an earlier bind.
                        showFirstThreeImages(images)

                        // The number of images not shown. For example, 7 images gives 7 - 3 = 4,
                        // displayed as "+4".
                        val last = images.size - 3
                        findViewById<TextView>(R.id.threeMore_images_textView).text = String.format(
                            moreTextStringTemplate,
                            last
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows the first three of [images] in the three-image layout, each opening its picture when tapped.
     */
    private fun View.showFirstThreeImages(images: List<Image>) {
        // Needs at least three entries in images. It is only called from the branches for size 3
        // and size greater than 3. Index 0 goes to the left view, 1 to the top right view and 2 to
        // the bottom right view.
        listOf(
            R.id.content_left_threeMore_imageView,
            R.id.content_right_top_threeMore_imageView,
            R.id.content_right_bottom_threeMore_imageView
        ).forEachIndexed { index, imageViewId ->
            val image = images[index]
            // The lookup runs on the receiver View, which is itemView in both calls.
            val imageView = findViewById<ImageView>(imageViewId)
            requestManager.load(image.thumbnailImageUrl)
                .apply(RequestOptions.centerInsideTransform())
                .into(imageView)

            // Each listener captures the image at its own index, so a tap opens the matching full
            // image.
            imageView.setOnClickListener {
                //點擊圖片
                postView.get()?.clickPhoto(
                    imageUrl = image.imageUrl,
                    imageView = it
                )
            }
        }
    }

    /**
     * 設置 按讚區域
     */
    private fun setLike(data: Reply) {
        // The like count is always refreshed. Whether the touch area responds depends on
        // likeIsHighlight.
        itemView.run {
            //按讚數量
            findViewById<TextView>(R.id.like_reply_count_textView).text = checkReplyLikeCount(data.footer.likeCount)
            //點擊事件
            if (data.footer.likeIsHighlight) {
                // For a reply that is already highlighted, the listener is removed so a recycled
                // view does not keep an earlier reply's like action, and tapping does nothing.
                findViewById<View>(R.id.like_reply_touch_view).setOnClickListener(null)
            } else {
                findViewById<View>(R.id.like_reply_touch_view).setOnClickListener {
                    // The captured data is the reply bound here. The call is skipped if the reply
                    // view has been collected.
                    iReplyView.get()?.clickLikeReply(data)
                }
            }
        }
    }

    /**
     * 設置 style
     */
    private fun setStyle(data: Reply) {
        // style.backgroundColor is a colour resource id, resolved through the item's context.
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                style.backgroundColor
            )
        )

        // Header and content colours come only from the style. Only the like area also depends on
        // the reply.
        setHeaderStyle()
        setContentStyle()
        setLikeStyle(data)
    }

    /**
     * 設置 header 區域的 style
     */
    private fun setHeaderStyle() {
        itemView.run {
            findViewById<TextView>(R.id.author_name_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.nameTextColor
                )
            )

            // The tint is applied even when the ranking group is hidden, so it is already in place
            // when a later bind shows the group.
            findViewById<ImageView>(R.id.author_ranking_icon_imageView).imageTintList =
                ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        style.headerStyle.rankingIconTintColor
                    )
                )
            findViewById<TextView>(R.id.author_ranking_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.rankingTextColor
                )
            )

            findViewById<TextView>(R.id.reply_createTime_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.headerStyle.timeTextColor
                )
            )
        }
    }

    /**
     * 設置 content 區域的 style
     */
    private fun setContentStyle() {
        itemView.run {
            findViewById<TextView>(R.id.reply_content_textView).setTextColor(
                ContextCompat.getColor(
                    itemView.context,
                    style.contentStyle.contentTextColor
                )
            )
        }
    }

    /**
     * 設置 like 區域的 style
     */
    private fun setLikeStyle(data: Reply) {
        //icon
        itemView.findViewById<ImageView>(R.id.like_reply_icon_imageView).setImageResource(style.footerStyle.likeIcon)
        //text tint color
        if (data.footer.likeIsHighlight) {
            // A highlighted reply uses the active colour for both the icon and the count.
            setLikeIconTextTint(
                colorRes = style.footerStyle.likeActiveColor,
                imageView = itemView.findViewById<ImageView>(R.id.like_reply_icon_imageView),
                textview = itemView.findViewById<TextView>(R.id.like_reply_count_textView)
            )
        } else {
            // A reply that is not highlighted uses the non-active colour. This is the same
            // condition that lets setLike attach the tap listener.
            setLikeIconTextTint(
                colorRes = style.footerStyle.likeNonActiveColor,
                imageView = itemView.findViewById<ImageView>(R.id.like_reply_icon_imageView),
                textview = itemView.findViewById<TextView>(R.id.like_reply_count_textView)
            )
        }
    }
}
