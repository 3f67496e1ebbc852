package com.privovio.backend2.common.service.api.loginreward

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.google.gson.annotations.SerializedName

/**
 * 今日是否已發送登入獎勵
 */
data class HasSentLoginRewardTodayComplete(

    @SerializedName(value = "HasSent")
    val hasSent: Boolean?,
    @SerializedName(value = "CumulativeDays")
    val cumulativeDays: Int?

) : CMoneyError()
