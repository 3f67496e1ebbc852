package com.privovio.community.style.forum.detail.reply.footer

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R
import kotlinx.android.parcel.Parcelize

/**
 * 回覆 footer(喜歡)樣式
 *
 * @property likeIcon 喜歡圖示
 * @property likeNonActiveColor 未按喜歡時的 tint 顏色
 * @property likeActiveColor 已按喜歡時的 tint 顏色
 */
@Parcelize
data class ReplyFooterStyle(
    @DrawableRes val likeIcon: Int = R.drawable.community_ic_post_like,
    @ColorRes val likeNonActiveColor: Int = R.color.community_forum_post_footer_share_tint_color,
    @ColorRes val likeActiveColor: Int = R.color.community_wordlight
) : Parcelable
