/*
 * Push-state reply; a missing Result leaves an empty list, not null.
 */
package com.privovio.mobilebackend.notification.model

import com.google.gson.annotations.SerializedName

data class ResponseGetIsNeedPushListByPushType(
    @SerializedName("Result") val result: List<IsNeedPushListByPushType> = emptyList()
)
