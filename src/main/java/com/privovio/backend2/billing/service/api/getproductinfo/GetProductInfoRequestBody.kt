package com.privovio.backend2.billing.service.api.getproductinfo

import com.google.gson.annotations.SerializedName

//取得內容商品資訊(AppID)
data class GetProductInfoRequestBody(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String
)
