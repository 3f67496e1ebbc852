package com.privovio.community.style.forum.detail.reply.header

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import kotlinx.android.parcel.Parcelize

/**
 * 回覆(與發文頁作者列)標頭樣式
 *
 * @property nameTextColor 作者名字顏色
 * @property rankingIconTintColor 排名圖示色調
 * @property rankingTextColor 排名文字顏色
 * @property timeTextColor 回覆時間顏色
 */
@Parcelize
data class ReplyHeaderStyle(
    @ColorRes val nameTextColor: Int = R.color.community_wordlight,
    @ColorRes val rankingIconTintColor: Int = R.color.community_wordlight,
    @ColorRes val rankingTextColor: Int = R.color.community_wordlight,
    @ColorRes val timeTextColor: Int = R.color.community_wordlight
) : Parcelable
