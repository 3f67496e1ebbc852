/*
 * Holds the styling for the promotion area of a forum page header, which is a background colour
 * resource ID plus three nested section styles, and makes it Parcelable. writeToParcel writes the
 * colour int and then each nested style in a fixed order, and CREATOR rebuilds the object by
 * reading in that same order.
 */
package com.privovio.community.style.forum.promotion

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.R

data class ForumPromotionStyle(
    val backgroundColor: Int = R.color.community_forum_page_header_promotion_backgroundColor,
    val announcementStyle: ForumAnnouncementStyle = ForumAnnouncementStyle(),
    val cardStyle: ForumPromotionCardStyle = ForumPromotionCardStyle(),
    val postWriteStyle: ForumPostWriteStyle = ForumPostWriteStyle()
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        // Nested styles write straight into this parcel with flags 0. No type tag is stored, so
        // the reader must know each style by its position.
        announcementStyle.writeToParcel(parcel, 0)
        cardStyle.writeToParcel(parcel, 0)
        postWriteStyle.writeToParcel(parcel, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ForumPromotionStyle> {
        override fun createFromParcel(parcel: Parcel): ForumPromotionStyle {
            // The first readInt becomes backgroundColor. Each nested creator then reads its own
            // fields from the parcel's current position, so adding a field means changing both
            // sides at the same spot.
            return ForumPromotionStyle(
                parcel.readInt(),
                ForumAnnouncementStyle.CREATOR.createFromParcel(parcel),
                ForumPromotionCardStyle.CREATOR.createFromParcel(parcel),
                ForumPostWriteStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ForumPromotionStyle?> {
            return arrayOfNulls(size)
        }
    }
}
