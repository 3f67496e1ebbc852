package com.privovio.backend2.common.service.api.hasreceivedcellphonebindreward

import com.google.gson.annotations.SerializedName

/**
 * 取得是否已發放成功的手機綁定獎勵
 */
data class HasReceivedCellphoneBindRewardResponseBody(

    @SerializedName(value = "HasReceived")
    val hasReceived: Boolean?,

    )
