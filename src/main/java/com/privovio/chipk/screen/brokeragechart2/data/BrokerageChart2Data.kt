/*
 * Carries the stock, broker and target-day close price for the broker chart screen, and flattens
 * them into a Parcel so they can be passed between Android components. writeToParcel writes the
 * fields in a fixed order, and CREATOR reads them back in that same order, so the two must change
 * together.
 */
package com.privovio.chipk.screen.brokeragechart2.data

import android.os.Parcel
import android.os.Parcelable

import java.util.Calendar

/**
 * 分點戰情 伺服器資料
 * @property stockId 股票ID
 * @property stockName 股票名稱
 * @property brokerId 分點ID
 * @property brokerName 分點名稱
 * @property targetDate 目標日
 * @property targetPrice 目標日收盤價
 */
data class BrokerageChart2Data(
    val stockId : String,
    val stockName: String,
    val brokerId: String,
    val brokerName: String,
    val targetDate: Calendar,
    val targetPrice: Float
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here must match createFromParcel exactly, and the Calendar is written
     * through Java serialization.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(stockId)
        parcel.writeString(stockName)
        parcel.writeString(brokerId)
        parcel.writeString(brokerName)
        parcel.writeSerializable(targetDate)
        parcel.writeFloat(targetPrice)
    }

    companion object {
        val TAG: String = BrokerageChart2Data::class.java.simpleName

        @JvmField
        val CREATOR: Parcelable.Creator<BrokerageChart2Data> =
            object : Parcelable.Creator<BrokerageChart2Data> {

                // Reads the fields back in write order. The !! throws if a string was read as
                // null, and the cast throws if the serialized value is not a Calendar.
                override fun createFromParcel(`in`: Parcel): BrokerageChart2Data {
                    return BrokerageChart2Data(
                        stockId = `in`.readString()!!,
                        stockName = `in`.readString()!!,
                        brokerId = `in`.readString()!!,
                        brokerName = `in`.readString()!!,
                        targetDate = `in`.readSerializable() as Calendar,
                        targetPrice = `in`.readFloat()
                    )
                }

                override fun newArray(size: Int): Array<BrokerageChart2Data?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
