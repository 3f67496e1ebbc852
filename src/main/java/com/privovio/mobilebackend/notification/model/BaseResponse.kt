/*
 * Gson model of a reply whose only field, IsSuccess, may be null.
 */
package com.privovio.mobilebackend.notification.model

import com.google.gson.annotations.SerializedName

data class BaseResponse(
    /**
     * 結果
     */
    @SerializedName("IsSuccess")
    val isSuccess: Boolean? = null
)
