package com.privovio.backend2.common.service.api.invocationserial

import com.google.gson.annotations.SerializedName

/**
 * 使用匯入碼結果
 */
data class InvocationSerialComplete(

    @SerializedName(value = "IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName(value = "ResponseCode")
    val responseCode: Int?,
    @SerializedName(value = "ResponseMsg")
    val responseMsg: String?

)
