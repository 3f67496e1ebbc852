/*
 * Carries which community tabs are shown, the selected tab index and a promoted video id, and
 * passes them through a Parcel. Each Boolean is written as an int 1 or 0 and read back as true
 * when nonzero. Both sides use the same eight-field order, so any new field must go at the same
 * position in writeToParcel and in createFromParcel.
 */
package com.privovio.community.variable

import android.os.Parcel
import android.os.Parcelable

/**
 * 社團tab項目要顯示哪幾個
 *
 * @property isShowForum 是否顯示文章
 * @property isShowPhoto 是否顯示相簿
 * @property isShowWriting 是否顯示寫作
 * @property isShowVideo 是否顯示影音頻道
 */
data class CommunityTabSelect(
    val isShowForum: Boolean = true,
    val isShowPhoto: Boolean = true,
    val isShowWriting: Boolean = true,
    val isShowVideo: Boolean = true,
    val isShowLiveStream: Boolean = true,
    val isShowCourse: Boolean = true,
    val selectedIdx: Int = 0,
    val promoteVideo: Long = 0
) :
    Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Booleans are written as ints; for example, true then false writes 1, 0, which reads back
        // as true, false.
        parcel.writeInt(if (isShowForum) 1 else 0)
        parcel.writeInt(if (isShowPhoto) 1 else 0)
        parcel.writeInt(if (isShowWriting) 1 else 0)
        parcel.writeInt(if (isShowVideo) 1 else 0)
        parcel.writeInt(if (isShowLiveStream) 1 else 0)
        parcel.writeInt(if (isShowCourse) 1 else 0)
        // selectedIdx is written as it is, with no check tying it to the tabs that are shown.
        parcel.writeInt(selectedIdx)
        parcel.writeLong(promoteVideo)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommunityTabSelect> {
            override fun createFromParcel(parcel: Parcel): CommunityTabSelect {
                // Named arguments are evaluated in source order, so these reads must keep the
                // writer's sequence even though each one is labelled.
                return CommunityTabSelect(
                    isShowForum = parcel.readInt() != 0,
                    isShowPhoto = parcel.readInt() != 0,
                    isShowWriting = parcel.readInt() != 0,
                    isShowVideo = parcel.readInt() != 0,
                    isShowLiveStream = parcel.readInt() != 0,
                    isShowCourse = parcel.readInt() != 0,
                    selectedIdx = parcel.readInt(),
                    promoteVideo = parcel.readLong()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<CommunityTabSelect>(size)
        }
    }
}
