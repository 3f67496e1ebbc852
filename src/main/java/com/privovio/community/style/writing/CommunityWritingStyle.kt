/*
 * Groups a background colour id with nested skeleton, post card and web styles, and parcels the
 * whole tree as one continuous stream. writeToParcel writes the colour int and then lets each
 * child write into the same parcel. createFromParcel reads the colour and passes the parcel to
 * each child's creator in the same sequence, so each child consumes only its own fields.
 */
package com.privovio.community.style.writing

import com.privovio.community.style.common.parcelCreatorOf
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R
import com.privovio.community.style.common.SkeletonStyle
import com.privovio.community.style.web.CommunityWebStyle
import com.privovio.community.style.writing.post.WritingPostCardStyle

/**
 * All style for light weight and personalize usage
 *
 * @param backgroundColor painting background color
 * @param skeletonStyle painting skeleton style
 * @param cardStyle painting cell style
 * @param webStyle the style when you link a web article
 */
data class CommunityWritingStyle(
    @ColorRes
    val backgroundColor: Int = R.color.community_cardbg,
    val skeletonStyle: SkeletonStyle = SkeletonStyle(skeletonCount = 6),
    val cardStyle: WritingPostCardStyle = WritingPostCardStyle(),
    val webStyle: CommunityWebStyle = CommunityWebStyle()
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CommunityWritingStyle> {
        override fun createFromParcel(parcel: Parcel): CommunityWritingStyle {
            // The read order must match writeToParcel. After the colour and the skeleton data, the
            // card creator takes the next eight ints and the web creator takes the last four. Any
            // reorder, or any change to a child's layout, shifts every later read.
            return CommunityWritingStyle(
                backgroundColor = parcel.readInt(),
                skeletonStyle = parcelCreatorOf<SkeletonStyle>().createFromParcel(parcel),
                cardStyle = WritingPostCardStyle.CREATOR.createFromParcel(parcel),
                webStyle = CommunityWebStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CommunityWritingStyle?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero because none of the nested styles add file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // Children are written with flags 0 rather than the caller's flags. They are appended
        // directly after the background int.
        skeletonStyle.writeToParcel(parcel, 0)
        cardStyle.writeToParcel(parcel, 0)
        webStyle.writeToParcel(parcel, 0)
    }
}
