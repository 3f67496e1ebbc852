package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * ReplyArticleResponse
 * @param isSuccess true：代表發布成功；false：代表發布失敗
 * @param responseCode 回應碼
 * @param newArticleId 新文章ID
 */
data class ReplyArticleResponse(
        @SerializedName("IsSuccess")
        val isSuccess: Boolean? = null,
        @SerializedName("ResponseCode")
        val responseCode: Int? = null,
        @SerializedName("NewArticleId")
        val newArticleId: Long? = null
)
