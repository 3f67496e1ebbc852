package com.privovio.capitalweb.web.getpublickey

import com.google.gson.annotations.SerializedName

/**
 * 取得公開金鑰 Request Body。
 */
data class GetPublicKeyRequestBody(
    @SerializedName("Source")
    val source: String
)
