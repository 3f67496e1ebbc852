package com.privovio.backend2.common.service.api.logout

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.annotations.SerializedName

/**
 * 登出
 */
data class LogoutComplete(

    @SerializedName(value = "IsSuccess")
    val isSuccess: Boolean?

) : CMoneyError()
