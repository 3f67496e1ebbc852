/*
 * Holds the resource IDs for a video post card's background, VIP icon, title text and release time
 * text, and flattens them into a parcel as four ints.
 */
package com.privovio.community.style.video.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.privovio.community.R

/**
 * 文章卡片樣式
 *
 * @param backgroundColor 專輯背景顏色
 * @param titleTextColor 專輯主題字體顏色
 * @param releaseTimeTextColor 專輯時間字體顏色
 */
data class VideoPostCardStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @DrawableRes val vipIcon: Int = R.drawable.community_vip_only,
    @ColorRes val titleTextColor: Int = R.color.community_wordlight,
    @ColorRes val releaseTimeTextColor: Int = R.color.community_wordlight,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The ints are written in constructor order, and createFromParcel passes its readInt
        // results back by position. Reordering the fields or these writes without the reader swaps
        // values silently, for example putting the drawable ID in a colour slot.
        parcel.writeInt(backgroundColor)
        parcel.writeInt(vipIcon)
        parcel.writeInt(titleTextColor)
        parcel.writeInt(releaseTimeTextColor)
    }

    companion object CREATOR : Parcelable.Creator<VideoPostCardStyle> {
        override fun createFromParcel(parcel: Parcel): VideoPostCardStyle {
            return VideoPostCardStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<VideoPostCardStyle?> {
            return arrayOfNulls(size)
        }
    }

}
