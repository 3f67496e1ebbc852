package com.privovio.community.style.writing.post

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.privovio.community.R

/**
 * post cell style
 *
 * @param backgroundColor painting background color
 * @param vipIcon painting icon
 * @param titleTextColor painting text color
 * @param createTimeTextColor painting time color
 * @param createTimeInfoTextColor painting info time color
 * @param viewCountInfoTextColor painting view count info text color
 * @param viewCountTextColor painting view text color
 * @param sourceUrlTextColor painting source link color
 */
data class WritingPostCardStyle(
    @ColorRes
    val backgroundColor: Int = R.color.community_cardbg,
    @DrawableRes
    val vipIcon: Int = R.drawable.community_vip_only,
    @ColorRes
    val titleTextColor: Int = R.color.community_wordlight,
    @ColorRes
    val createTimeInfoTextColor: Int = R.color.community_wordlight,
    @ColorRes
    val createTimeTextColor: Int = R.color.community_wordlight,
    @ColorRes
    val viewCountInfoTextColor: Int = R.color.community_wordlight,
    @ColorRes
    val viewCountTextColor: Int = R.color.community_wordlight,
    @ColorRes
    val sourceUrlTextColor: Int = R.color.community_more
) : Parcelable {
    /**
     * The eight ints are read back in the order writeToParcel writes them. The constructor lists
     * createTimeInfoTextColor before createTimeTextColor, unlike the doc comment, so reordering by
     * either list would swap those two colors.
     */
    companion object CREATOR : Parcelable.Creator<WritingPostCardStyle> {
        override fun createFromParcel(parcel: Parcel): WritingPostCardStyle {
            return WritingPostCardStyle(
                backgroundColor = parcel.readInt(),
                vipIcon = parcel.readInt(),
                titleTextColor = parcel.readInt(),
                createTimeInfoTextColor = parcel.readInt(),
                createTimeTextColor = parcel.readInt(),
                viewCountInfoTextColor = parcel.readInt(),
                viewCountTextColor = parcel.readInt(),
                sourceUrlTextColor = parcel.readInt()
            )
        }

        /**
         * Entries start null and are filled by the caller.
         */
        override fun newArray(size: Int): Array<WritingPostCardStyle?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Eight ints are written in the constructor's order. Adding a property needs a matching write
     * here and read in createFromParcel, at the same position; otherwise every later field shifts,
     * and data parcelled by CommunityWritingStyle afterwards is misread too.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(vipIcon)
        parcel.writeInt(titleTextColor)
        parcel.writeInt(createTimeInfoTextColor)
        parcel.writeInt(createTimeTextColor)
        parcel.writeInt(viewCountInfoTextColor)
        parcel.writeInt(viewCountTextColor)
        parcel.writeInt(sourceUrlTextColor)
    }
}
