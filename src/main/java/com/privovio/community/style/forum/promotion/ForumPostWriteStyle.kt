/*
 * Holds the resource ids for the forum's write-a-post prompt: background and hint colours, plus
 * the drawables for the edit area and the write icon. Every value has a default, so callers can
 * override single fields by name or through the data class copy.
 */
package com.privovio.community.style.forum.promotion

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R

/**
 * 論壇寫文章業配樣式
 * @property backgroundColor 背景顏色
 * @property hintTextColor 提示字顏色
 * @property editSpaceBackground 編輯文字背景
 * @property postWriteIcon 寫文章圖示
 */
data class ForumPostWriteStyle(
    @ColorRes val backgroundColor: Int = R.color.community_cardbg,
    @ColorRes val hintTextColor: Int = R.color.community_wordlight,
    @DrawableRes val editSpaceBackground: Int = R.drawable.community_shape_forum_header_user_post_background,
    @DrawableRes val postWriteIcon: Int = R.drawable.community_ic_forum_post_write,
): Parcelable {
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForumPostWriteStyle> {
            // Reads backgroundColor, hintTextColor, editSpaceBackground and postWriteIcon in that
            // order, mirroring writeToParcel.
            override fun createFromParcel(parcel: android.os.Parcel) = ForumPostWriteStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            // Allocates a null-filled array of the requested size, as the Parcelable contract
            // requires for unparcelling arrays.
            override fun newArray(size: Int): Array<ForumPostWriteStyle?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(hintTextColor)
        parcel.writeInt(editSpaceBackground)
        parcel.writeInt(postWriteIcon)
    }
}
