package com.privovio.backend2.base.model.response.dtno

import com.google.gson.annotations.SerializedName

/**
 * A DtNo query result: column titles and rows of string cells; absent keys stay null.
 */
data class DtnoData(
    @SerializedName(value = "Title", alternate = ["title"])
    val title: List<String>?,
    @SerializedName(value = "Data", alternate = ["data"])
    val data: List<List<String>>?
)
