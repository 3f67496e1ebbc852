/*
 * Carries the background colour and name text colour resource ids for a stock tag, and parcels
 * them as two ints.
 */
package com.privovio.community.style.forum.post.header

import android.os.Parcelable
import androidx.annotation.ColorRes
import com.privovio.community.R

/**
 * 股票標籤樣式
 * @property backgroundColor 股票標籤背景顏色
 * @property nameTextColor 股票標籤名稱顏色
 */
data class StockTagStyle(
    @ColorRes val backgroundColor: Int = R.color.community_stock_tag_backgroundColor,
    @ColorRes val nameTextColor: Int = R.color.community_navigationbar
) : Parcelable {
    override fun describeContents(): Int = 0
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StockTagStyle> {
            // The first int read is backgroundColor and the second is nameTextColor, matching the
            // write order below. Swapping either side would swap the two colours after a round
            // trip.
            override fun createFromParcel(parcel: android.os.Parcel) = StockTagStyle(
                parcel.readInt(),
                parcel.readInt()
            )

            override fun newArray(size: Int): Array<StockTagStyle?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeInt(backgroundColor)
        parcel.writeInt(nameTextColor)
    }
}
