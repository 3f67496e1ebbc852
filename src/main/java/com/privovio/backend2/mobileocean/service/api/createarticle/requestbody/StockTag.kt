package com.privovio.backend2.mobileocean.service.api.createarticle.requestbody

import com.google.gson.annotations.SerializedName

/**
 * The poster's view of a tagged stock, sent as a number.
 */
enum class StockTag(val value: Int) {
    @SerializedName("1")
    Bull(1),

    @SerializedName("-1")
    Bear(-1),

    @SerializedName("0")
    None(0);

    companion object {
        /** The tag for a bull/bear value (1, -1); anything else is [None]. */
        fun getType(value: Int): StockTag = values().firstOrNull { it.value == value } ?: None
    }
}
