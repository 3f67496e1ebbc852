package com.privovio.mobilebackend.activityservice.loginreward.model

import com.google.gson.annotations.SerializedName

/**
 * 使用者領獎紀錄: one page of the prizes a member has received, newest first as the server sends.
 */
data class MemberPrizeHistoryResponse(
    @SerializedName("history")
    val history: List<PrizeHistory> = listOf()
) {
    /**
     * One received prize; [itemData] is the prize's own payload (for example a coupon code).
     */
    data class PrizeHistory(
        @SerializedName("sn")
        val sn: Int = 0,
        @SerializedName("prizeId")
        val prizeId: Int = 0,
        @SerializedName("createTime")
        val createTime: Long = 0,
        @SerializedName("name")
        val name: String = "",
        @SerializedName("icon")
        val icon: String = "",
        @SerializedName("type")
        val type: Int = 0,
        @SerializedName("itemId")
        val itemId: Int = 0,
        @SerializedName("itemValue")
        val itemValue: Int = 0,
        @SerializedName("itemData")
        val itemData: String = ""
    )
}
