/*
 * One Gson-read statistics entry that pairs a cluster id with its count.
 */
package com.privovio.mobilebackend.mobileService.model

import com.google.gson.annotations.SerializedName

data class QuoteChangeStatistic(
    @SerializedName("ClusterId")
    val clusterId: Int = 0,
    @SerializedName("Count")
    val count: Int = 0
)
