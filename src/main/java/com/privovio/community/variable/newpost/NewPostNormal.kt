/*
 * Holds a new normal post draft (channel id, text, type, mention tags, images, club-posting flag)
 * and converts it to and from an Android Parcel. writeToParcel and the private Parcel constructor
 * must handle the same fields in the same order, or later fields are read from the wrong bytes.
 * Each nullable list is written as a presence flag, then a size, then its items, so a null list
 * and an empty list stay different after the round trip.
 */
package com.privovio.community.variable.newpost

import android.os.Parcel
import android.os.Parcelable
import com.privovio.community.variable.forum.post.head.StockTag
import com.privovio.community.variable.forum.post.message.Image

open class NewPostNormal(
    val clubChannelId: Long,
    val content: String,
    val type: NewPostType = NewPostType.NORMAL,
    val mentionTags: List<StockTag>?,
    val images: List<Image>?,
    val isUseClubToPost: Boolean = false,
) : Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them; type is restored by enum name, so
     * valueOf throws if the stored name is not a constant.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString() as String,
        NewPostType.valueOf(parcel.readString() as String),
        if (parcel.readInt() != 0) {
            // The count is read once as the range start: a count of 3 runs three times (3, 2, 1),
            // and a count of 0 gives an empty list, not null.
            mutableListOf<StockTag>().also { list ->
                for (index in parcel.readInt() downTo 1) {
                    list.add(StockTag.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        if (parcel.readInt() != 0) {
            mutableListOf<Image>().also { list ->
                for (index in parcel.readInt() downTo 1) {
                    list.add(Image.CREATOR.createFromParcel(parcel))
                }
            }
        } else null,
        parcel.readInt() != 0,
    )

    /**
     * 需要有內容才能送出[PostMessage]
     */
    val isAvailablePost: Boolean
        get() = content.isNotBlank()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(clubChannelId)
        parcel.writeString(content)
        parcel.writeString(type.name)
        parcel.run {
            // Writes flag 1, then the size, then each tag inline; a null list writes only the flag
            // 0.
            mentionTags?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { stockTag ->
                    stockTag.writeToParcel(parcel, 0)
                }
            } ?: writeInt(0)
        }
        parcel.run {
            images?.let {
                writeInt(1)
                writeInt(it.size)
                it.forEach { image ->
                    image.writeToParcel(parcel, 0)
                }
            } ?: writeInt(0)
        }
        // Stored as an int because the constructor reads it back as readInt() != 0.
        parcel.writeInt(if (isUseClubToPost) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewPostNormal> {
            override fun createFromParcel(parcel: Parcel) = NewPostNormal(parcel)

            override fun newArray(size: Int): Array<NewPostNormal?> = arrayOfNulls(size)
        }
    }
}
