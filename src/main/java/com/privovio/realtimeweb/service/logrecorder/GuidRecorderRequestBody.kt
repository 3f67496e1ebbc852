/*
 * Request body that Gson serializes with the JSON keys Guid and CapitalAccount; both default to
 * empty.
 */
package com.privovio.realtimeweb.service.logrecorder

import com.google.gson.annotations.SerializedName

data class GuidRecorderRequestBody(
    @SerializedName("Guid") val cmoneyGuid: String? = "",
    @SerializedName("CapitalAccount") val capitalAccount: String? = ""
)
