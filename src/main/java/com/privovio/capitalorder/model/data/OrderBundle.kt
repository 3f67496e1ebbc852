/*
 * Carries the inputs for placing an order (stock, trading type, share count, buy/sell type and
 * price mark) across Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must visit the fields in the same order: stock, plateType, quantity,
 * bsType, priceMark. Stock and quantity are each preceded by a 1/0 presence flag written by hand.
 * The other three go through writeParcelable, which records null and the concrete class itself.
 * Reordering or skipping a step on either side shifts every later read.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcel
import android.os.Parcelable

/**
 * 下單相關資料
 */
data class OrderBundle(
    /**
     * 商品
     */
    val stock: Stock? = null,

    /**
     * 交易別
     */
    val plateType: PlateType = PlateType.Normal,
    /**
     * 股數
     */
    val quantity: Int? = null,
    /**
     * 當前股票買賣類型
     */
    val bsType: BSType? = null,

    /**
     * 價格標記
     */
    val priceMark: ReservePriceMark? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val nonNullStock = stock
        // Writes a 1 then the stock's own fields inline, or just a 0; the reader checks this flag
        // before calling Stock.CREATOR, so no class name is stored for Stock.
        if (nonNullStock != null) {
            val leftValue = 1
            parcel.writeInt(leftValue)
            nonNullStock.writeToParcel(parcel, 0)
        } else {
            val rightValue = 0
            parcel.writeInt(rightValue)
        }
        parcel.writeParcelable(plateType, flags)
        val nonNullValue = quantity
        // Example: quantity 1000 writes 1 then 1000, while null writes only 0, so the reader
        // consumes two ints or one.
        if (nonNullValue != null) {
            val leftValue = 1
            parcel.writeInt(leftValue)
            parcel.writeInt(nonNullValue)
        } else {
            val rightValue = 0
            parcel.writeInt(rightValue)
        }
        parcel.writeParcelable(bsType, flags)
        parcel.writeParcelable(priceMark, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderBundle> {
            override fun createFromParcel(parcel: Parcel): OrderBundle {
                val stock = if (parcel.readInt() != 0) {
                    Stock.CREATOR.createFromParcel(parcel)
                } else null
                // OrderBundle's class loader is passed so the framework can resolve the concrete
                // PlateType subclass named in the parcel.
                val plateType =
                    parcel.readParcelable<PlateType?>(OrderBundle::class.java.classLoader)
                val quantity = if (parcel.readInt() != 0) {
                    parcel.readInt()
                } else null
                val bsType = parcel.readParcelable<BSType?>(OrderBundle::class.java.classLoader)
                val priceMark =
                    parcel.readParcelable<ReservePriceMark?>(OrderBundle::class.java.classLoader)
                // plateType!! throws if the parcel recorded null for it; writeToParcel always
                // writes the non-nullable field, so a parcel it produced holds a value there.
                return OrderBundle(
                    stock = stock,
                    plateType = plateType!!,
                    quantity = quantity,
                    bsType = bsType,
                    priceMark = priceMark
                )
            }

            // Typed array of nulls, as the Parcelable.Creator contract requires.
            override fun newArray(size: Int): Array<OrderBundle?> {
                return arrayOfNulls(size)
            }
        }
    }
}
