/*
 * Gson request body for unsubscribing a provider, written with capitalized "Action" and
 * "ProviderId" keys.
 */
package com.privovio.additionalinformation.model.vo

import com.google.gson.annotations.SerializedName

data class WebSocketUnsubscribeRequest(
    @SerializedName("Action")
    val action: String,
    @SerializedName("ProviderId")
    val providerId: Long
)
