/*
 * Wraps a product list and a response code, filled by Gson from JSON.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

/**
 * Defaults are an empty list and a zero code.
 */
data class CommListResponse(
    @SerializedName("Products")
    val products: List<Product> = listOf(),
    @SerializedName("ResponseCode")
    val responseCode: Int = 0
)
