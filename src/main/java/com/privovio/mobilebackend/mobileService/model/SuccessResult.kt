package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 是否成功
 */
data class SuccessResult(

    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false

)
