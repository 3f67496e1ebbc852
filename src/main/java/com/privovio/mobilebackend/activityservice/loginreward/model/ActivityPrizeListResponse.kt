/*
 * Wraps the prize list that getCampaignRewardList returns under the JSON key prizeList.
 */
package com.privovio.mobilebackend.activityservice.loginreward.model

import com.google.gson.annotations.SerializedName

data class ActivityPrizeListResponse(
    @SerializedName("prizeList")
    val prizeList: List<PrizeBaseInfo> = listOf()
)
