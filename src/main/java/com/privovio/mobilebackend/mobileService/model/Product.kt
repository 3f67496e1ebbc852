/*
 * Gson maps the JSON keys "AreaId" and "ProductInfos" to an area id and its list of product
 * entries.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class Product(
    @SerializedName("AreaId")
    val areaId: Int = 0,
    @SerializedName("ProductInfos")
    val productInfos: List<ProductInfo> = emptyList()
)
