/*
 * Gson row that tags one brokerage, by id and name, with a set of category values. Each category
 * is held as a Byte under its own JSON key. Because every parameter has a default, Kotlin
 * generates a no-argument constructor, so keys missing from the response leave 0, or "" for the id
 * and name.
 */
package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

data class BrokerageRelation(
        @SerializedName("券商代號")
        val brokerageId: String = "",
        @SerializedName("名稱")
        val brokerageName: String = "",
        @SerializedName("庫存券商")
        val stockpile: Byte = 0,
        @SerializedName("出貨券商")
        val selling: Byte = 0,
        @SerializedName("關係券商")
        val related: Byte = 0,
        @SerializedName("地緣券商")
        val geography: Byte = 0,
        @SerializedName("賺錢券商")
        val winner: Byte = 0,
        @SerializedName("賠錢券商")
        val loser: Byte = 0,
        @SerializedName("當沖券商")
        val intraday: Byte = 0,
        @SerializedName("隔日沖券商")
        val bedAndBreakfast: Byte = 0,
        @SerializedName("短線券商")
        val shortTerm: Byte = 0,
        @SerializedName("波段券商")
        val bandTrade: Byte = 0,
        @SerializedName("隔日沖券商(權證)")
        val warrantBedAndBreakfast: Byte = 0,
        @SerializedName("波段券商(權證)")
        val warrantBandTrade: Byte = 0
)
