package com.privovio.additionalinformation.model.vo

import com.google.gson.annotations.SerializedName

import okhttp3.WebSocket

/**
 * Unsubscribe response body
 * @param isSuccess Describe whether subscription process is success or not
 */
data class WebSocketUnSubscribeResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("ProviderId")
    val providerId: Long?
) {
    /**
     * Convert to [ChannelEvent.Subscription.Unsubscribe] by [WebSocketUnSubscribeResponse]
     * @param webSocket WebSocket object
     * @return [ChannelEvent.Subscription.Unsubscribe], null on unsupported or invalid case
     */
    fun getUnSubscribe(webSocket: WebSocket): ChannelEvent.Subscription.Unsubscribe? {
        // A null isSuccess gives null, because the outcome cannot be told.
        return when (isSuccess) {
            true -> {
                // Both outcomes need providerId. When the id is missing, the result is null even
                // though the server reported an outcome.
                val _providerId = providerId ?: return null
                ChannelEvent.Subscription.Unsubscribe.Success(
                    webSocket = webSocket,
                    providerId = _providerId
                )
            }
            false -> {
                val _providerId = providerId ?: return null
                ChannelEvent.Subscription.Unsubscribe.Failed(
                    webSocket = webSocket,
                    providerId = _providerId
                )
            }
            else -> null
        }
    }
}
