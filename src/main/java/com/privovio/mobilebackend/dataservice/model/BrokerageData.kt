/*
 * Gson row for one branch, with id, name, address, coordinates and type kept as strings. Missing
 * keys fall back to "" because every parameter has a default.
 */
package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

data class BrokerageData(
        @SerializedName("分點代號")
        val id: String = "",
        @SerializedName("分點名稱")
        val name: String = "",
        @SerializedName("分點地址")
        val address: String = "",
        @SerializedName("經度")
        val longitude: String = "",
        @SerializedName("緯度")
        val latitude: String = "",
        @SerializedName("TYPE")
        val type: String = ""
)
