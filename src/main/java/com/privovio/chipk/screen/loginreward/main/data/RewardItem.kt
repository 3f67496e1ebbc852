/*
 * Carries one login-reward entry across Android Parcel boundaries with hand-written parceling:
 * writeToParcel writes the fields in a fixed order, and CREATOR.createFromParcel reads them back
 * in that same order to rebuild the item.
 */
package com.privovio.chipk.screen.loginreward.main.data

import android.os.Parcel
import android.os.Parcelable

data class RewardItem(
    val type: RewardType,
    val id: Int,
    val day: Int,
    val name: String,
    val image: String,
    val giftDetail: String = "",
    val itemId: Int,
    val itemValue: Int,
    val isReceived: Boolean
): Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel exactly, so adding or
        // moving a field means changing both.
        dest.run {
            writeString(type.name)
            writeInt(id)
            writeInt(day)
            writeString(name)
            writeString(image)
            writeString(giftDetail)
            writeInt(itemId)
            writeInt(itemValue)
            // The Boolean is stored as an int, 1 for true and 0 for false.
            writeInt(if (isReceived) 0x01 else 0x00)
        }

    }

    companion object CREATOR : Parcelable.Creator<RewardItem> {
        override fun createFromParcel(source: Parcel): RewardItem {
            return source.run {
                // type is restored by enum name through valueOf, which throws if the name is not a
                // RewardType constant; any nonzero int reads back as received.
                RewardItem(
                    RewardType.valueOf(readString()),
                    readInt(),
                    readInt(),
                    readString(),
                    readString(),
                    readString(),
                    readInt(),
                    readInt(),
                    readInt() != 0x00
                )
            }
        }

        override fun newArray(size: Int): Array<RewardItem?> = arrayOfNulls(size)
    }
}
