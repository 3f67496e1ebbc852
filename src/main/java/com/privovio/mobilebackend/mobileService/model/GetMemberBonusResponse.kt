package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 取得會員金幣之數目
 *
 * @param bonus 會員金幣數
 */
data class GetMemberBonusResponse(
    @SerializedName("Bonus")
    val bonus: Int = 0
)
