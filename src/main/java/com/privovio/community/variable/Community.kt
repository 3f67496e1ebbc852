/*
 * Flattens a community's id, owner, supervisor list and optional header image value into a Parcel,
 * and rebuilds it from the Parcel in the same field order. writeToParcel and
 * CREATOR.createFromParcel must stay mirror images. The supervisor count comes before the
 * supervisors, and a 1/0 flag comes before the header value, so reordering or skipping any field
 * shifts every later read.
 */
package com.privovio.community.variable

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.variable.forum.post.head.Author

/**
 * 社團資訊。目前有大頭貼跟owner資訊
 *
 * @property channelId 社團id
 * @property owner 社團擁有者資料
 * @property supervisors 社團管理者資料
 * @property headerImageUrl 社團大頭貼圖片位置，如果是null使用預設大頭貼，否則使用自訂大頭貼圖片唯一值
 */
data class Community(val channelId: Long, val owner: Author,val supervisors:List<Author>, val headerImageUrl: Int?) :
    Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(channelId)
        owner.writeToParcel(parcel, 0)
        // The count tells the reader how many Author records follow; for example, two supervisors
        // write 2 and then two Author blocks.
        parcel.writeInt(supervisors.size)
        supervisors.forEach {
            it.writeToParcel(parcel, 0)
        }
        //headerImageUrl
        if (headerImageUrl != null) {
            // Flag 1 means an int value follows, while flag 0 on its own stands for null, so a
            // null header and a header value of 0 stay distinct.
            parcel.writeInt(1)
            parcel.writeInt(headerImageUrl)
        } else {
            parcel.writeInt(0)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Community> {
            override fun createFromParcel(parcel: Parcel): Community {
                val channelId = parcel.readLong()
                val owner = Author.createFromParcel(parcel)
                // The range (1..supervisorSize) is empty when the size is 0, so no Author is read
                // in that case.
                val supervisorSize = parcel.readInt()
                val supervisors = ArrayList<Author>(supervisorSize)
                (1..supervisorSize).forEach { _ ->
                    supervisors.add(Author.createFromParcel(parcel))
                }
                //headerImageUrl
                val headerImageUrl = if (parcel.readInt() != 0) {
                    // This read is reached only when the flag was nonzero, matching the writer's
                    // 1-then-value pair.
                    parcel.readInt()
                } else {
                    null
                }
                return Community(channelId, owner,supervisors, headerImageUrl)
            }

            override fun newArray(size: Int) = arrayOfNulls<Community>(size)
        }
    }
}
