package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * 取得是否顯示K線图表回應資料
 *
 * @param isShowKData 是否顯示K線圖
 */
data class GetIsShowKDataResponse(
    @SerializedName("IsShowKData")
    val isShowKData: Boolean = false
)
