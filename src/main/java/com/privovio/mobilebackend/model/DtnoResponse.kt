/*
 * Gson table shape: column headers, then rows of string cells, with keys in either case.
 */
package com.privovio.mobilebackend.model

import com.google.gson.annotations.SerializedName

data class DtnoResponse(
    @SerializedName(value = "Title", alternate = ["title"])
    val title: List<String>? = null,
    @SerializedName(value = "Data", alternate = ["data"])
    val data: List<List<String>>? = null
)
