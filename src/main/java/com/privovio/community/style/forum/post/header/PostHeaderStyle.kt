/*
 * Bundles six resource ids for a post header into a Parcelable value: name, ranking icon and text,
 * post time, and the more-action icon with its tint. Each id defaults to a theme resource.
 * ForumPromotionCardStyle embeds this type and writes its fields inline through writeToParcel and
 * CREATOR.
 */
package com.privovio.community.style.forum.post.header

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R

/**
 * 個人文章標頭樣式
 * @property nameTextColor 個人名字顏色
 * @property rankingIconTintColor 排名圖示色調顏色
 * @property rankingTextColor 排名文字顏色
 * @property timeTextColor 文章上稿時間顏色
 * @property moreActionIcon 更多事件圖示
 * @property moreActionIconTintColor 更多圖示顏色
 */
data class PostHeaderStyle(
    @ColorRes val nameTextColor: Int = R.color.community_wordlight,
    @ColorRes val rankingIconTintColor: Int = R.color.community_wordlight,
    @ColorRes val rankingTextColor: Int = R.color.community_wordlight,
    @ColorRes val timeTextColor: Int = R.color.community_wordlight,
    @DrawableRes val moreActionIcon: Int = R.drawable.community_ic_more_horiz_white_24dp,
    @ColorRes val moreActionIconTintColor: Int = R.color.community_more,
) : Parcelable {
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostHeaderStyle> {
            // Reads the six ints by position, in the exact order writeToParcel wrote them. Every
            // field is an Int, so a reordering would not fail; it would silently put, for example,
            // a drawable id in a colour slot.
            override fun createFromParcel(parcel: Parcel) = PostHeaderStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<PostHeaderStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(nameTextColor)
        parcel.writeInt(rankingIconTintColor)
        parcel.writeInt(rankingTextColor)
        parcel.writeInt(timeTextColor)
        parcel.writeInt(moreActionIcon)
        parcel.writeInt(moreActionIconTintColor)
    }
}
