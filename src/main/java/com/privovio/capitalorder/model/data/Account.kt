/*
 * Holds one account as parsed by Gson, with its JSON keys mapped through @SerializedName, and can
 * be passed between Android components as a Parcelable.
 */
package com.privovio.capitalorder.model.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Account(
    @SerializedName("UnitName")
    val unitName: String = "",
    @SerializedName("Acno")
    val accountNo: String = "",
    @SerializedName("Market")
    val market: String = "",
    @SerializedName("BrokerID")
    val brokerID: String = "",
    @SerializedName("CustName")
    val customName: String = ""
) : Parcelable
