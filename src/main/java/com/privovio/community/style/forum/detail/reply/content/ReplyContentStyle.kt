package com.privovio.community.style.forum.detail.reply.content

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import kotlinx.android.parcel.Parcelize

/**
 * 回覆內文樣式
 *
 * @property contentTextColor 回覆內文文字顏色
 */
@Parcelize
data class ReplyContentStyle(
    @ColorRes val contentTextColor: Int = R.color.community_wordlight
) : Parcelable
