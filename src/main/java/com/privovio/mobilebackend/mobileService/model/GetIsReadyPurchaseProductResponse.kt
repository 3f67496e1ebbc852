package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 檢查檔次是否可購買回應資料
 *
 * @param isReadyPurchase : 該檔次是否可以購買
 */
data class GetIsReadyPurchaseProductResponse(
    @SerializedName("IsReadyPurchase")
    val isReadyPurchase: Boolean = false,
    @SerializedName("IsSuccess")
    val isSuccess: Boolean = false,
    @SerializedName("ResponseCode")
    val responseCode: Int = 0,
    @SerializedName("ResponseMsg")
    val responseMsg: String = ""
)
