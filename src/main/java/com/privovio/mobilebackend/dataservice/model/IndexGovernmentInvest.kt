package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

/**
 * @property date date
 * @property boughtProportion boughtProportion
 * @property soldProportion soldProportion
 * @property boughtSoldProportion boughtSoldProportion
 * @property boughtAmount boughtAmount
 * @property soldAmount soldAmount
 * @property boughtSoldAmount boughtSoldAmount
 * @see [Gson] 資料轉換
 */
data class IndexGovernmentInvest(
        @SerializedName("日期") val date: String = "",
        @SerializedName("買進比重") val boughtProportion: Double = Double.NaN,
        @SerializedName("賣出比重") val soldProportion: Double = Double.NaN,
        @SerializedName("買賣超比重") val boughtSoldProportion: Double = Double.NaN,
        @SerializedName("官股買金額") val boughtAmount: Double = Double.NaN,
        @SerializedName("官股賣金額") val soldAmount: Double = Double.NaN,
        @SerializedName("買賣超金額") val boughtSoldAmount: Double = Double.NaN
)
