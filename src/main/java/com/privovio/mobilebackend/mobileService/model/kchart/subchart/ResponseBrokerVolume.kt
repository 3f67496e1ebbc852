package com.privovio.mobilebackend.mobileService.model.kchart.subchart

import com.google.gson.annotations.SerializedName

/**
 * 某支[股票]的自營商
 *
 * @property date 日期
 * @property hedgingVolume 自營商買賣超(避險)
 * @property selfOwnVolume 自營商買賣超(自行買賣)
 */
data class ResponseBrokerVolume(
    @SerializedName("日期")
    val date: String = "",
    @SerializedName("自營商買賣超(避險)")
    val hedgingVolume: String = "",
    @SerializedName("自營商買賣超(自行買賣)")
    val selfOwnVolume: String = ""
)
