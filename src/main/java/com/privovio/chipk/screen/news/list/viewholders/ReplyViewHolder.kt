/*
 * Binds one reply row in the news list. Only ArticleReplyViewData is handled; any other data
 * leaves the row untouched. The method fills level, avatar, name, content, relative time and like
 * state. It passes like taps to ClickAction with the reply id and adapter position. It also
 * resizes the indent and divider and hides the reply area. Views come from findViewById on each
 * bind, and a recycled holder is reused, so each state is set in both branches.
 */
package com.privovio.chipk.screen.news.list.viewholders

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import com.privovio.chipk.R
import com.privovio.chipk.screen.forum.v3.displayAvatar
import com.privovio.chipk.screen.forum.v3.setAuthorName
import com.privovio.chipk.screen.forum.v3.setContent
import com.privovio.chipk.screen.forum.v3.setLevel
import com.privovio.chipk.screen.news.list.NewsListViewData
import com.privovio.mobilebackend.generalTools.RoundedImageView
import java.util.concurrent.TimeUnit
import module.chipk.ColorCollection
import module.chipk.CommonMethod

class ReplyViewHolder(view: View) : BaseViewHolder(view) {
    override fun bindData(
        data: NewsListViewData,
        clickAction: ClickAction,
        position: Int
    ) {
        when (data) {
            is NewsListViewData.ArticleReplyViewData -> {
                //set level
                itemView.findViewById<TextView>(R.id.level_textView).run {
                    // A missing levelInfo is shown as level 0.
                    setLevel(this, data.levelInfo?.currentLevel ?: 0)
                }

                //set photo
                displayAvatar(itemView.findViewById<RoundedImageView>(R.id.imageViewUser), data.headImagePath)

                //set nickname
                itemView.findViewById<TextView>(R.id.textViewUserName).run {
                    setAuthorName(this, data.nickName)
                }

                //set content
                setContent(itemView.findViewById<TextView>(R.id.textViewContent), data.content)

                //set time
                val duration = TimeUnit.SECONDS.toMillis(data.createTime)
                // createTime is in seconds and is converted to milliseconds before formatting, so
                // 90 becomes 90000.
                val timeText = CommonMethod.getTimeText(duration)
                itemView.findViewById<TextView>(R.id.textViewMessageTime).run {
                    text = timeText
                }

                //set number of like
                if (data.likeCount == 0) {
                    // INVISIBLE keeps the count's space, so the icon does not shift between 0 and
                    // 1 likes. The else branch must restore VISIBLE for recycled rows.
                    itemView.findViewById<TextView>(R.id.textViewLikeNumber).run {
                        visibility = View.INVISIBLE
                    }
                } else {
                    itemView.findViewById<TextView>(R.id.textViewLikeNumber).run {
                        visibility = View.VISIBLE
                        text = data.likeCount.toString()
                    }
                }

                //change color
                if (data.isLiked) {
                    // The count text and the like icon are tinted together.
                    itemView.findViewById<TextView>(R.id.textViewLikeNumber)
                        .setTextColor(ColorCollection.HAS_CLICK_LIKE_TEXT_COLOR)
                    itemView.findViewById<ImageView>(R.id.imageViewLike)
                        .setColorFilter(ColorCollection.HAS_CLICK_LIKE_TEXT_COLOR)
                } else {
                    itemView.findViewById<TextView>(R.id.textViewLikeNumber)
                        .setTextColor(ColorCollection.HAS_NOT_CLICK_LIKE_TEXT_COLOR)
                    itemView.findViewById<ImageView>(R.id.imageViewLike)
                        .setColorFilter(ColorCollection.HAS_NOT_CLICK_LIKE_TEXT_COLOR)
                }

                //set click
                //like
                itemView.findViewById<Button>(R.id.buttonLike).run {
                    // The listener captures this bind's data and position, and the next bind
                    // replaces it. The likeLayout frame is handed over rather than the button
                    // itself.
                    setOnClickListener {
                        itemView.findViewById<FrameLayout>(R.id.likeLayout).let {
                            clickAction.clickLikeButton(
                                it,
                                data.replyId,
                                position
                            )
                        }
                    }
                }

                val space = itemView.findViewById<Space>(R.id.leftSpace)
                // The cast fails if the parent of leftSpace is not a LinearLayout. The weight is
                // written into the existing params object.
                val spaceLayoutParams = space.layoutParams as LinearLayout.LayoutParams
                spaceLayoutParams.weight = 4.4f

                val line = itemView.findViewById<View>(R.id.lineView)
                val lineLayoutParams = line.layoutParams as LinearLayout.LayoutParams
                // The weights 4.4 and 95.6 sum to 100.
                lineLayoutParams.weight = 95.6f

                //reply
                itemView.findViewById<LinearLayout>(R.id.replyLayout).run {
                    // INVISIBLE hides the reply area but keeps its height in the row.
                    visibility = View.INVISIBLE
                }
            }
            else -> {
            }
        }
    }
}
