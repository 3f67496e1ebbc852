/*
 * Binds one reply row: onBind fills the avatar, author name, ranking and relative time, then the
 * message text and like count, and finally applies the colors from ReplyCardStyle. The data steps
 * run before setStyle, which only recolors views and sets the like icon. setLikeStyle reads the
 * same likeIsHighlight flag as setLike, so the color and the click behaviour agree. Views are
 * looked up by id on every bind. Like taps reach the screen through a WeakReference, so a tap is
 * dropped once that reference yields null.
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

class ReplyTextViewHolder(
    view : View,
    private val style: ReplyCardStyle,
    private val showUserRanking: ShowUserRanking,
    private val requestManager: RequestManager,
    private val timeFormat : TimeFormat,
    private val iReplyView: WeakReference<IReplyView>,
) : ReplyBaseViewHolder(view){
    override fun onBind(data: Reply) {
        setHeader(data)
        setTextContent(data)
        setLike(data)
        setStyle(data)
    }

    private fun setHeader(data: Reply) {
        // Glide loads the avatar URL into the profile image, cropped to a circle, and a tap on the
        // avatar reports the author through CommunityOutEventManager.
        requestManager.load(data.author.profileUrl)
            .apply(RequestOptions.circleCropTransform())
            .into(itemView.findViewById<ImageView>(R.id.profile_imageView))
        itemView.findViewById<ImageView>(R.id.profile_imageView).setOnClickListener {
            CommunityOutEventManager.sendAuthorAvatarClickEvent(itemView.context, data.author)
        }

        itemView.findViewById<TextView>(R.id.author_name_textView).text = data.author.displayName

        // When the author has no ranking, the ranking group is hidden, so a recycled row does not
        // keep the previous author's ranking.
        val userRanking = data.author.ranking
        if (userRanking != null) {
            // An existing ranking can still be hidden: when isShowRanking returns false, the group
            // is hidden just as it is for a missing ranking.
            val getVerified = showUserRanking.isShowRanking(userRanking)

            itemView.findViewById<Group>(R.id.ranking_group).visibility = if (getVerified) View.VISIBLE else View.GONE

            if (getVerified) {
                itemView.findViewById<TextView>(R.id.author_ranking_textView).text = userRanking.displayName
                val drawable =
                    ResourcesCompat.getDrawable(
                        itemView.resources,
                        userRanking.iconDrawable,
                        null
                    )
                // Only a VectorDrawable is set, so any other drawable type leaves the icon view
                // with the image it already had.
                if (drawable is VectorDrawable) {
                    itemView.findViewById<ImageView>(R.id.author_ranking_icon_imageView).setImageDrawable(drawable)
                }
            }
        } else {
            itemView.findViewById<Group>(R.id.ranking_group).visibility = View.GONE
        }

        // The time label is the difference between now and the reply's creation time, as formatted
        // by TimeFormat.
        itemView.findViewById<TextView>(R.id.reply_createTime_textView).text = timeFormat.getDiffTimeText(getNowCal(), data.createTime, null)

    }

    private fun setTextContent(data: Reply) {
        itemView.findViewById<TextView>(R.id.reply_content_textView).text = data.message.text
    }

    private fun setLike(data: Reply) {
        // Zero likes shows an empty count, through checkReplyLikeCount.
        itemView.findViewById<TextView>(R.id.like_reply_count_textView).text = checkReplyLikeCount(data.footer.likeCount)
        // A highlighted like has its click listener cleared, so the touch area does nothing;
        // otherwise a tap passes this reply to clickLikeReply. Clearing matters because a recycled
        // row would otherwise keep the listener bound to an earlier reply.
        if (data.footer.likeIsHighlight) {
            itemView.findViewById<View>(R.id.like_reply_touch_view).setOnClickListener(null)
        } else {
            itemView.findViewById<View>(R.id.like_reply_touch_view).setOnClickListener {
                iReplyView.get()?.clickLikeReply(data)
            }
        }
    }

    private fun setStyle(data: Reply) {
        // Style colors are resource ids, which are resolved against the row's context on every
        // bind.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))

        setHeaderStyle()

        setContentStyle()

        setLikeStyle(data)
    }

    private fun setHeaderStyle() {
        itemView.findViewById<TextView>(R.id.author_name_textView).setTextColor(ContextCompat.getColor(itemView.context, style.headerStyle.nameTextColor))

        // The ranking icon is tinted even when the ranking group is hidden.
        itemView.findViewById<ImageView>(R.id.author_ranking_icon_imageView).imageTintList = ColorStateList.valueOf(ContextCompat.getColor(itemView.context, style.headerStyle.rankingIconTintColor))

        itemView.findViewById<TextView>(R.id.author_ranking_textView).setTextColor(ContextCompat.getColor(itemView.context, style.headerStyle.rankingTextColor))

        itemView.findViewById<TextView>(R.id.reply_createTime_textView).setTextColor(ContextCompat.getColor(itemView.context, style.headerStyle.timeTextColor))
    }

    private fun setContentStyle() {
        itemView.findViewById<TextView>(R.id.reply_content_textView).setTextColor(ContextCompat.getColor(itemView.context, style.contentStyle.contentTextColor))
    }

    private fun setLikeStyle(data: Reply) {
        // The like icon and its count share one color: likeActiveColor when the reply is already
        // highlighted, and likeNonActiveColor otherwise.
        itemView.findViewById<ImageView>(R.id.like_reply_icon_imageView).setImageResource(style.footerStyle.likeIcon)

        if (data.footer.likeIsHighlight) {
            setLikeIconTextTint(
                style.footerStyle.likeActiveColor,
                itemView.findViewById(R.id.like_reply_icon_imageView),
                itemView.findViewById(R.id.like_reply_count_textView)
            )
        } else {
            setLikeIconTextTint(
                style.footerStyle.likeNonActiveColor,
                itemView.findViewById(R.id.like_reply_icon_imageView),
                itemView.findViewById(R.id.like_reply_count_textView)
            )
        }
    }
}
