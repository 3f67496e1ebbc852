/*
 * Holds the result of creating an article, including the new article's id, as parsed by Gson.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so callers must check each one before use.
 */
data class CreateArticleResponse(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean? = null,
    @SerializedName("ResponseCode")
    val responseCode: Int? = null,
    @SerializedName("NewArticleId")
    val newArticleId: Long? = null
)
