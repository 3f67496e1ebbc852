package com.privovio.backend2.additioninformationrevisit.service.api.request

import com.google.gson.annotations.SerializedName

/**
 * 該app取得api的request
 * @property appId Int
 * @property guid String
 * @property json String
 * @constructor
 */
data class GetRequestParam(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String,
    @SerializedName("Json")
    val json: String
)
