/*
 * Holds two on/off display flags for a forum page and makes them Parcelable, writing each Boolean
 * as an Int 1 or 0.
 */
package com.privovio.community.variable

import android.os.Parcel
import android.os.Parcelable

data class ForumPageSelect(
    val isShowAnnouncement: Boolean = false,
    val isShowPromotions: Boolean = false
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ForumPageSelect> {
        override fun createFromParcel(parcel: Parcel): ForumPageSelect {
            // Reads the two ints in the same order writeToParcel wrote them; any nonzero value
            // becomes true.
            return ForumPageSelect(
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ForumPageSelect?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isShowAnnouncement) 1 else 0)
        parcel.writeInt(if (isShowPromotions) 1 else 0)
    }
}
