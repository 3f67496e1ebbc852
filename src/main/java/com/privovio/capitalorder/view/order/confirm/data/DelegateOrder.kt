/*
 * Carries one order's parameters between Android components with hand-written Parcelable code.
 * writeToParcel and createFromParcel must use the same field order: account, stock, plate type,
 * order type, bs, quantity, condition type, price type, price, price mark. Reordering either
 * method shifts every later read onto the wrong bytes. The nullable price is preceded by an int
 * flag, so the reader knows whether a double follows.
 */
package com.privovio.capitalorder.view.order.confirm.data

import android.os.Parcel
import android.os.Parcelable
import com.privovio.capitalorder.model.data.Account
import com.privovio.capitalorder.model.data.BSType
import com.privovio.capitalorder.model.data.DelegateConditionType
import com.privovio.capitalorder.model.data.OrderType
import com.privovio.capitalorder.model.data.PlateType
import com.privovio.capitalorder.model.data.PriceType
import com.privovio.capitalorder.model.data.ReservePriceMark
import com.privovio.capitalorder.model.data.Stock

internal data class DelegateOrder(
    val account: Account,
    val stock: Stock,
    val plateType: PlateType,
    val orderType: OrderType,
    val bs: BSType,
    val quantity: Int,
    val delegateConditionType: DelegateConditionType,
    val priceType: PriceType,
    val price: Double?,
    val priceMark: ReservePriceMark
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DelegateOrder> {
        override fun createFromParcel(parcel: Parcel): DelegateOrder {
            // The unnamed arguments are matched to the constructor by position, so they must keep
            // the declared parameter order.
            return DelegateOrder(
                account = parcel.readParcelable<Account>(Account::class.java.classLoader)!!,
                stock = Stock.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<PlateType>(DelegateOrder::class.java.classLoader)!!,
                parcel.readParcelable<OrderType>(DelegateOrder::class.java.classLoader)!!,
                parcel.readParcelable<BSType>(DelegateOrder::class.java.classLoader)!!,
                parcel.readInt(),
                parcel.readParcelable<DelegateConditionType>(DelegateOrder::class.java.classLoader)!!,
                parcel.readParcelable<PriceType>(DelegateOrder::class.java.classLoader)!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readParcelable<ReservePriceMark>(DelegateOrder::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<DelegateOrder?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Returning 0 declares that no special objects, such as file descriptors, are in the
        // parcel.
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Account (from @Parcelize, whose CREATOR Kotlin code can't name) goes with its type header;
        // Stock is written without one, so createFromParcel reads it with its own CREATOR.
        parcel.writeParcelable(account, flags)
        stock.writeToParcel(parcel, 0)
        parcel.writeParcelable(plateType, flags)
        parcel.writeParcelable(orderType, flags)
        parcel.writeParcelable(bs, flags)
        parcel.writeInt(quantity)
        parcel.writeParcelable(delegateConditionType, flags)
        parcel.writeParcelable(priceType, flags)
        // Presence flag precedes the nullable price
        price?.let {
            parcel.writeInt(1)
            parcel.writeDouble(it)
        } ?: parcel.writeInt(0)
        // Written last, to match the final read in createFromParcel.
        parcel.writeParcelable(priceMark, flags)
    }
}
