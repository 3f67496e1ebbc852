/*
 * Maps a Gson row that pairs two broker identifiers, both null when absent.
 */
package com.privovio.mobilebackend.dataservice.model

import com.google.gson.annotations.SerializedName

data class BrokerIdMapResponse(
        @SerializedName("個股機構績效代號")
        val brokerIdWithCPrefix: String? = null,
        @SerializedName("券商代號")
        val brokerId: String? = null  // 券商代號
)
