/*
 * Holds a subscribe response read by Gson, where every field may be null. It turns that response
 * into a Success or Failed subscribe event bound to the given socket. It returns null when
 * IsSuccess or a required field is missing.
 */
package com.privovio.additionalinformation.model.vo

import com.google.gson.annotations.SerializedName

import okhttp3.WebSocket

/**
 * Subscribe response body
 * @param isSuccess Describe whether subscription process is success or not
 */
data class WebSocketSubscribeResponse(
    @SerializedName("ColumnNames")
    val columnNames: List<String>?,
    @SerializedName("DataType")
    val dataType: String?,
    @SerializedName("KeyNamePath")
    val keyNamePath: List<String>?,
    @SerializedName("ProviderType")
    val providerType: String?,
    @SerializedName("Value")
    val value: String?,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("ProviderId")
    val providerId: Long?
) {
    /**
     * Create result of subscribe by [WebSocketSubscribeResponse]
     *
     * @param webSocket WebSocket object
     * @return [ChannelEvent.Subscription.Subscribe], null if unsupported type
     */
    fun getSubscribe(webSocket: WebSocket): ChannelEvent.Subscription.Subscribe? {
        // A null isSuccess matches neither true nor false, so the else branch returns null.
        return when (isSuccess) {
            true -> {
                // Each elvis returns null from getSubscribe itself, not just from the branch, so
                // one missing field drops the whole result.
                val _columnNames = columnNames ?: return null
                val _keyNamePath = keyNamePath ?: return null
                val _dataType = dataType ?: return null
                val _value = value ?: return null
                val _providerType = providerType ?: return null
                // Only the success case needs providerId; for example, IsSuccess true with
                // ProviderId absent yields null.
                val _providerId = providerId ?: return null

                ChannelEvent.Subscription.Subscribe.Success(
                    webSocket = webSocket,
                    dataType = _dataType,
                    providerType = _providerType,
                    columnNames = _columnNames,
                    keyNamePath = _keyNamePath,
                    value = _value,
                    providerId = _providerId
                )
            }
            false -> {
                // The failure case checks the same five fields but ignores providerId, so a failed
                // response without ProviderId still yields Failed.
                val _columnNames = columnNames ?: return null
                val _keyNamePath = keyNamePath ?: return null
                val _dataType = dataType ?: return null
                val _value = value ?: return null
                val _providerType = providerType ?: return null
                ChannelEvent.Subscription.Subscribe.Failed(
                    webSocket = webSocket,
                    dataType = _dataType,
                    providerType = _providerType,
                    columnNames = _columnNames,
                    keyNamePath = _keyNamePath,
                    value = _value
                )
            }
            else -> null
        }
    }
}
