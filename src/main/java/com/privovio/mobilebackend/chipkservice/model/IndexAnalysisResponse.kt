/*
 * Gson target whose Title and Data keys each hold a list of strings, defaulting to empty lists.
 */
package com.privovio.mobilebackend.chipkservice.model

import com.google.gson.annotations.SerializedName

data class IndexAnalysisResponse(
    @SerializedName("Title")
    val title: List<String> = listOf(),
    @SerializedName("Data")
    val data: List<String> = listOf()
)
