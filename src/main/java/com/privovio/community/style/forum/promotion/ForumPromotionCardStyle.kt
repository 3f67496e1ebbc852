/*
 * Styles a forum promotion card with a background colour, a nested PostHeaderStyle and a content
 * text colour. Parcelling flattens the header inline: one int, then the header's six ints, then
 * one more int, for eight in all.
 */
package com.privovio.community.style.forum.promotion

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import com.privovio.community.style.forum.post.header.PostHeaderStyle

/**
 * 論壇業配卡片樣式
 * @property backgroundColor 背景顏色
 * @property headerStyle 標頭樣式
 * @property contentTextColor 內容文字顏色
 */
data class ForumPromotionCardStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    val headerStyle: PostHeaderStyle = PostHeaderStyle(),
    @ColorRes val contentTextColor: Int = R.color.community_wordlight
) : Parcelable {
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForumPromotionCardStyle> {
            override fun createFromParcel(parcel: android.os.Parcel) = ForumPromotionCardStyle(
                parcel.readInt(),
                PostHeaderStyle.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<ForumPromotionCardStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        headerStyle.writeToParcel(parcel, 0)
        parcel.writeInt(contentTextColor)
    }
}
