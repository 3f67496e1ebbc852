/*
 * Every field has a default, which gives Gson a no-arg constructor, so missing JSON keys keep
 * these defaults.
 */
package com.privovio.mobilebackend.talk.model

import com.google.gson.annotations.SerializedName

data class GetCmoneyLiveListResponse(
    @SerializedName("Rooms") val rooms: List<Room> = emptyList<Room>(),
    @SerializedName("ResponseCode") val responseCode: Int = 0,
    @SerializedName("ResponseMsg") val responseMsg: String = ""
)
