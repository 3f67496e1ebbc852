package com.privovio.backend2.common.service.api.loginreward

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.annotations.SerializedName

/**
 * 使用登入獎勵是否成功
 */
data class LoginRewardComplete(

    @SerializedName(value = "IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName(value = "CumulativeDays")
    val cumulativeDays: Int?

) : CMoneyError()
