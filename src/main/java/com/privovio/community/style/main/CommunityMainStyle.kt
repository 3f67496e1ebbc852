/*
 * Collects the styling for the main community screen into one Parcelable value: title text and
 * colour, back and header images, background colour, and the forum, new-post, writing and video
 * sub-styles. Every constructor parameter has a default, so CommunityMainStyle() gives the stock
 * look and callers change only what they name. Serialisation goes by position: writeToParcel
 * writes six ints and then four nested styles, and createFromParcel must read them in exactly that
 * order.
 */
package com.privovio.community.style.main

import com.privovio.community.style.common.parcelCreatorOf
import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.R
import com.privovio.community.style.forum.CommunityForumStyle
import com.privovio.community.style.newpost.CommunityNewPostStyle
import com.privovio.community.style.video.CommunityVideoStyle
import com.privovio.community.style.writing.CommunityWritingStyle

data class CommunityMainStyle(
    val titleText: Int = R.string.community_page_name,
    val titleTextColor: Int = R.color.community_wordlight,
    val mainBackImage: Int = R.drawable.community_ic_back,
    val mainImageBackgroundColor: Int = android.R.color.transparent,
    val mainImage: Int = R.color.community_main_header_placeholder_backgroundColor,
    val backgroundColor: Int = R.color.community_cardbg,
    val forumStyle: CommunityForumStyle = CommunityForumStyle(),
    val newPostStyle: CommunityNewPostStyle = CommunityNewPostStyle(),
    val writingStyle: CommunityWritingStyle = CommunityWritingStyle(),
    val videoStyle: CommunityVideoStyle = CommunityVideoStyle()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(titleText)
        parcel.writeInt(titleTextColor)
        parcel.writeInt(mainBackImage)
        parcel.writeInt(mainImageBackgroundColor)
        parcel.writeInt(mainImage)
        parcel.writeInt(backgroundColor)
        // The nested styles are written inline with flags 0, one after another, directly after the
        // six ints.
        forumStyle.writeToParcel(parcel, 0)
        newPostStyle.writeToParcel(parcel, 0)
        writingStyle.writeToParcel(parcel, 0)
        videoStyle.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommunityMainStyle> {
        override fun createFromParcel(parcel: Parcel): CommunityMainStyle {
            // The six readInt calls fill titleText through backgroundColor in declaration order.
            // Swapping two of them would still compile but would quietly exchange resource IDs
            // between fields. The forum and new-post styles are read through parcelCreatorOf, and
            // the writing and video styles through each class's CREATOR. All of them read from the
            // current parcel position.
            return CommunityMainStyle(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcelCreatorOf<CommunityForumStyle>().createFromParcel(parcel),
                parcelCreatorOf<CommunityNewPostStyle>().createFromParcel(parcel),
                CommunityWritingStyle.CREATOR.createFromParcel(parcel),
                CommunityVideoStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CommunityMainStyle?> {
            return arrayOfNulls(size)
        }
    }
}
