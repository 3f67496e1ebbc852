/*
 * Response listing brokers that can be imported. Each broker has a display order, its identifiers
 * and names, and a color split into alpha, red, green and blue integer channels.
 */
package com.privovio.mobilebackend.brokerdatatransmission.model

import com.google.gson.annotations.SerializedName

data class ResponseImportableBroker(
    @SerializedName("brokerInfos")
    val brokers: List<Broker> = emptyList()
) {
    /**
     * One broker entry. A property name can differ from its JSON key, so brokerId is read from
     * brokerID.
     */
    data class Broker(
        @SerializedName("displayOrder")
        val displayOrder: Int = 0,
        @SerializedName("brokerID")
        val brokerId: String = "",
        @SerializedName("brokerName")
        val brokerName: String = "",
        @SerializedName("shortName")
        val shortName: String = "",
        @SerializedName("alpha")
        val alpha: Int = 0,
        @SerializedName("red")
        val red: Int = 0,
        @SerializedName("green")
        val green: Int = 0,
        @SerializedName("blue")
        val blue: Int = 0
    )
}
