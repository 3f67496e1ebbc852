/*
 * Holds the request payload for the three-day settlement money call; Gson writes each property
 * under its SerializedName key, such as userId as IDNO.
 */
package com.privovio.capitalweb.web.threedaysettlementmoney

import com.google.gson.annotations.SerializedName

data class GetThreeDaySettlementMoneyRequestBody(
    @SerializedName("IDNO")
    val userId: String,
    @SerializedName("Token")
    val token: String,
    @SerializedName("Source")
    val source: String,
    @SerializedName("Program")
    val program: String,
    @SerializedName("ACNO")
    val accountNo: String,
    @SerializedName("BrokerID")
    val brokerID: String,
)
