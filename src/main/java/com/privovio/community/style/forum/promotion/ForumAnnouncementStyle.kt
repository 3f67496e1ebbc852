/*
 * Describes the forum announcement strip by four resource ids: the background colour, the leading
 * announcement icon, the text colour, and the icon that leads to the announcement list. Instances
 * are parcelled as four ints, written and read in declaration order.
 */
package com.privovio.community.style.forum.promotion

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R

/**
 * 論壇公告樣式
 * @property backgroundColor 背景顏色
 * @property announcementImage 公告圖示
 * @property announcementTextColor 公告文字顏色
 * @property goToAnnouncementImage 到公告列表圖示
 */
data class ForumAnnouncementStyle(
    @ColorRes val backgroundColor: Int = R.color.community_forum_page_header_announcement_backgroundColor,
    @DrawableRes val announcementImage: Int = R.drawable.community_ic_forum_header_announcement,
    @ColorRes val announcementTextColor: Int = R.color.community_wordlight,
    @DrawableRes val goToAnnouncementImage: Int = R.drawable.community_ic_announcement_next,
) : Parcelable {
    /**
     * Returns 0 because only plain ints are written and no file descriptors are carried.
     */
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ForumAnnouncementStyle> {
            // The arguments map by position to the four writeInt calls in writeToParcel, so the
            // alternating colour and drawable fields must stay in the same order on both sides.
            override fun createFromParcel(parcel: android.os.Parcel) = ForumAnnouncementStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<ForumAnnouncementStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(announcementImage)
        parcel.writeInt(announcementTextColor)
        parcel.writeInt(goToAnnouncementImage)
    }
}
