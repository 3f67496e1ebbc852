/*
 * JSON body for the query that reads on/off states for every type in pushTargetList, each type
 * written as its SerializedName string.
 */
package com.privovio.mobilebackend.notification.model

import com.google.gson.annotations.SerializedName

data class RequestGetIsNeedPushListByPushType(
        @SerializedName("PushTargetList")
        val pushTargetList: List<PushType>,

        @SerializedName("Guid")
        val guid: String,

        @SerializedName("AuthToken")
        val authToken: String,

        @SerializedName("AppId")
        val appId: Int,

        @SerializedName("AppServiceId")
        val appServiceId: Int
)
