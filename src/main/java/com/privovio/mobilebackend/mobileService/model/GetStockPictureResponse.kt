package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 判讀股票圖型回傳內容
 */
data class GetStockPictureResponse(
    @SerializedName("Image")
    val image: String = ""
)
