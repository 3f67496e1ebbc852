/*
 * Fills one reply row in a post's detail list from a Reply: avatar, name, optional ranking badge,
 * relative creation time, message text and like count. onBind writes the data first and then
 * recolours every view from ReplyCardStyle, so styling can use the like state from the same Reply.
 * Avatar taps go to CommunityOutEventManager, and like taps go to the weakly held IReplyView. Each
 * bind overwrites listeners and visibility, because a recycled row keeps whatever the previous
 * reply set.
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
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.postdetail.IReplyView
import com.privovio.community.style.forum.detail.reply.ReplyCardStyle
import com.privovio.community.style.ranking.ShowUserRanking
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.postdetail.Reply

import java.lang.ref.WeakReference

/**
 * 影片回覆 view holder
 *
 * @property style 樣式
 * @property showUserRanking 是否顯示 user ranking
 * @property requestManager 圖片載入工具
 * @property timeFormat 時間轉換
 * @property iReplyView 按讚事件
 */
internal class ReplyVideoViewHolder(
    view: View,
    private val style: ReplyCardStyle,
    private val showUserRanking: ShowUserRanking,
    private val requestManager: RequestManager,
    private val timeFormat: TimeFormat,
    private val iReplyView: WeakReference<IReplyView>
) : ReplyBaseViewHolder(view) {

    /**
     * Binds header, text content and like state in that order, then applies style, which sets
     * colours and the like icon for the reply's liked state.
     */
    override fun onBind(data: Reply) {
        // 先draw data
        setHeader(data = data)
        setContent(data = data)
        setLike(data = data)
        setStyle(data = data)
    }

    /**
     * Views are looked up by id on every call inside itemView.run rather than cached, so each
     * helper works on the row this holder currently owns.
     */
    private fun setHeader(data: Reply) = itemView.run {
        // Glide crops the avatar to a circle and loads it asynchronously; the request is tied to
        // the ImageView, so a rebind replaces any earlier load for that view.
        requestManager.load(data.author.profileUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.profile_imageView))

        // The listener captures this bind's data, so a tap reports the author of the reply now
        // shown; a later bind replaces it.
        findViewById<ImageView>(R.id.profile_imageView).setOnClickListener {
            CommunityOutEventManager.sendAuthorAvatarClickEvent(
                context = context,
                author = data.author
            )
        }

        //name
        findViewById<TextView>(R.id.author_name_textView).text = data.author.displayName

        //ranking
        findViewById<Group>(R.id.ranking_group).isVisible = false
        // A null ranking leaves the group hidden by the line above.
        data.author.ranking?.let { authorRanking ->
            val isShowUserRanking = showUserRanking.isShowRanking(userRanking = authorRanking)
            // The group is hidden first and shown again only when the author has a ranking that
            // should be displayed.
            findViewById<Group>(R.id.ranking_group).isVisible = isShowUserRanking
            if (isShowUserRanking) {
                findViewById<TextView>(R.id.author_ranking_textView).text = authorRanking.displayName
                //icon
                val vectorIcon = ResourcesCompat.getDrawable(
                    resources,
                    authorRanking.iconDrawable,
                    null
                ) as? VectorDrawable
                // The drawable is applied only when it resolves as a VectorDrawable; any other
                // result leaves the icon view as it was.
                vectorIcon?.let {
                    findViewById<ImageView>(R.id.author_ranking_icon_imageView).setImageDrawable(it)
                }
            }
        }

        // The creation time is shown relative to the holder's current calendar, with no fixed
        // pattern passed, unlike the video list's yyyy/MM/dd.
        findViewById<TextView>(R.id.reply_createTime_textView).text =
            timeFormat.getDiffTimeText(nowCal = getNowCal(), targetCal = data.createTime, formatPattern = null)
    }


    /**
     * Content binding is only the message text; no other content view is touched.
     */
    private fun setContent(data: Reply) {

        setTextContent(data = data)
    }

    private fun setTextContent(data: Reply) = itemView.run {
        //文字
        findViewById<TextView>(R.id.reply_content_textView).text = data.message.text
    }

    /**
     * The count text comes from checkReplyLikeCount in the base holder, and the tap target depends
     * on whether the reply is already liked.
     */
    private fun setLike(data: Reply) = itemView.run {
        findViewById<TextView>(R.id.like_reply_count_textView).text =
            checkReplyLikeCount(likeCount = data.footer.likeCount)
        //已點過讚
        if (data.footer.likeIsHighlight) {
            // With the listener cleared, an already liked reply ignores taps; this also drops a
            // listener left by an earlier unliked reply in this recycled row.
            findViewById<View>(R.id.like_reply_touch_view).setOnClickListener(null)
        }
        //未點過讚
        else {
            //點讚事件
            findViewById<View>(R.id.like_reply_touch_view).setOnClickListener {
                // If the IReplyView has been garbage collected, get() returns null and the tap is
                // dropped.
                iReplyView.get()?.clickLikeReply(reply = data)
            }
        }
    }


    /**
     * Runs after the data steps on every bind, so colours are reapplied even when the style never
     * changes.
     */
    private fun setStyle(data: Reply) {
        //RootBackground
        itemView.setBackgroundColor(
            ContextCompat.getColor(
                itemView.context,
                style.backgroundColor
            )
        )

        //Header
        setHeaderStyle()
        //Content
        setContentStyle()
        //Like
        setLikeStyle(data = data)
    }

    /**
     * Colours are set whether or not the ranking group is visible.
     */
    private fun setHeaderStyle() = itemView.run {
        //名稱
        findViewById<TextView>(R.id.author_name_textView).setTextColor(
            ContextCompat.getColor(
                context,
                style.headerStyle.nameTextColor
            )
        )

        //rank icon tint
        findViewById<ImageView>(R.id.author_ranking_icon_imageView).imageTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                style.headerStyle.rankingIconTintColor
            )
        )
        //ranking
        findViewById<TextView>(R.id.author_ranking_textView).setTextColor(
            ContextCompat.getColor(
                context,
                style.headerStyle.rankingTextColor
            )
        )

        //時間
        findViewById<TextView>(R.id.reply_createTime_textView).setTextColor(
            ContextCompat.getColor(
                context,
                style.headerStyle.timeTextColor
            )
        )
    }

    private fun setContentStyle() = itemView.run {
        //文字
        findViewById<TextView>(R.id.reply_content_textView).setTextColor(
            ContextCompat.getColor(
                context,
                style.contentStyle.contentTextColor
            )
        )
    }

    /**
     * The icon resource is reset on every bind, so both states use the same icon and only the tint
     * tells liked from unliked.
     */
    private fun setLikeStyle(data: Reply) = itemView.run {
        //icon
        findViewById<ImageView>(R.id.like_reply_icon_imageView).setImageResource(style.footerStyle.likeIcon)
        //已點過讚
        if (data.footer.likeIsHighlight) {
            // Example: a reply with likeIsHighlight true gets likeActiveColor on both the icon and
            // the count text through the base helper setLikeIconTextTint.
            setLikeIconTextTint(
                colorRes = style.footerStyle.likeActiveColor,
                imageView = findViewById<ImageView>(R.id.like_reply_icon_imageView),
                textview = findViewById<TextView>(R.id.like_reply_count_textView)
            )
        }
        //未點過讚
        else {
            // Unliked replies use likeNonActiveColor, the same state in which setLike leaves the
            // tap listener active.
            setLikeIconTextTint(
                colorRes = style.footerStyle.likeNonActiveColor,
                imageView = findViewById<ImageView>(R.id.like_reply_icon_imageView),
                textview = findViewById<TextView>(R.id.like_reply_count_textView)
            )
        }
    }

}
