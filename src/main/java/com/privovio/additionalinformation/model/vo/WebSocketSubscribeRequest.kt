package com.privovio.additionalinformation.model.vo

import com.google.gson.annotations.SerializedName

/**
 * Subscribe body
 */
data class WebSocketSubscribeRequest(
    /**
     * 指令 [WebSocketAction]
     */
    @SerializedName("action")
    val action: String,
    /**
     * channel data type
     */
    @SerializedName("dataType")
    val dataType: String,
    /**
     * provider type
     */
    @SerializedName("ProviderType")
    val providerType: String,
    /**
     * 欄位名稱s
     */
    @SerializedName("ColumnNames")
    val columnNames: List<String> = listOf(),
    /**
     * payload keys
     */
    @SerializedName("KeyNamePath")
    val keyNamePath: List<String> = listOf(),
    /**
     * payload value
     */
    @SerializedName("Value")
    val value: String = ""
)
