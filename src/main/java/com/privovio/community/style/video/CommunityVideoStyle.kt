/*
 * Holds the background colour and the nested skeleton, card and detail styles for a video
 * community screen, and carries them across Android parcels. writeToParcel writes the background
 * colour first and then lets each nested style write itself into the same parcel. createFromParcel
 * reads them back in that same order, so the two methods must be changed together.
 */
package com.privovio.community.style.video

import com.privovio.community.style.common.parcelCreatorOf
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes

import com.privovio.community.R
import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.video.post.VideoPostCardStyle
import com.privovio.community.style.web.CommunityWebStyle

/**
 *
 * @param backgroundColor 整個背景顏色
 * @param skeletonStyle 骨架樣式
 * @param cardStyle 文章卡片樣式
 * @param detailStyle 文章內頁樣式
 */
data class CommunityVideoStyle(
    @ColorRes
    val backgroundColor: Int = R.color.community_cardbg,
    val skeletonStyle: SkeletonStyle = SkeletonStyle(skeletonCount = 6),
    val cardStyle: VideoPostCardStyle = VideoPostCardStyle(),
    val detailStyle: CommunityWebStyle = CommunityWebStyle(android.R.color.black)
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // Each nested style appends to the one shared parcel with no length or marker between
        // them, so each nested reader must consume exactly what its writer wrote, or every later
        // field is misread.
        skeletonStyle.writeToParcel(parcel, 0)
        cardStyle.writeToParcel(parcel, 0)
        detailStyle.writeToParcel(parcel, 0)
    }

    companion object CREATOR : Parcelable.Creator<CommunityVideoStyle> {
        override fun createFromParcel(parcel: Parcel): CommunityVideoStyle {
            return CommunityVideoStyle(
                parcel.readInt(),
                parcelCreatorOf<SkeletonStyle>().createFromParcel(parcel),
                VideoPostCardStyle.CREATOR.createFromParcel(parcel),
                CommunityWebStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CommunityVideoStyle?> {
            return arrayOfNulls(size)
        }
    }
}
