/*
 * Holds the envelope of an inventory WebSocket message: a status code, a broker ID and the Content
 * payload as a string that is not parsed here.
 */
package com.privovio.mobilebackend.chipk.variable.inventory.websocket.response

import com.google.gson.annotations.SerializedName

/**
 * Each alternate name lets that casing of the key deserialize into the same field.
 */
internal data class InventoryWebSocketResponse(
    @SerializedName(value = "StatusCode", alternate = ["statuscode", "statusCode"])
    val statusCode: Int? = 0,
    @SerializedName(value = "BrokerId", alternate = ["brokerId", "brokerID", "BrokerID"])
    val brokerId: String? = "",
    @SerializedName(value = "Content", alternate = ["content"])
    val wsData: String? = ""
)
