/*
 * Holds four resource ids that style the web page opened for a linked article: background colour,
 * title string, title text colour and back icon. It also converts them to and from an Android
 * Parcel. writeToParcel writes four ints, and CREATOR reads the same four ints back in the same
 * order.
 */
package com.privovio.community.style.web

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.privovio.community.R

/**
 * web style for link a article
 *
 * @param title webpage title
 * @param backgroundColor painting background color
 * @param backIcon painting icon
 * @param titleTextColor painting text color
 */
data class CommunityWebStyle(
    @ColorRes
    val backgroundColor: Int = R.color.community_cardbg,
    @StringRes
    val title: Int = R.string.community_page_name,
    @ColorRes
    val titleTextColor: Int = R.color.community_wordlight,
    @DrawableRes
    val backIcon: Int = R.drawable.community_ic_back
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CommunityWebStyle> {
        override fun createFromParcel(parcel: Parcel): CommunityWebStyle {
            // A parcel carries no field names, so these reads must follow the write order exactly.
            // Otherwise, for example, the title string id would come back as the background
            // colour.
            return CommunityWebStyle(
                backgroundColor = parcel.readInt(),
                title = parcel.readInt(),
                titleTextColor = parcel.readInt(),
                backIcon = parcel.readInt()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, which the Parcelable
         * contract expects.
         */
        override fun newArray(size: Int): Array<CommunityWebStyle?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero means the parcel holds no file descriptors, only plain ints.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(title)
        parcel.writeInt(titleTextColor)
        parcel.writeInt(backIcon)
    }
}
