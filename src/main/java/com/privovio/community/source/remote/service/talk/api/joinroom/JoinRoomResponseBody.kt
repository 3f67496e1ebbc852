package com.privovio.community.source.remote.service.talk.api.joinroom

import com.google.gson.annotations.SerializedName

/**
 * join room response body
 *
 * @property responseCode status code
 * @property responseMsg status msg
 *
 */
data class JoinRoomResponseBody(
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
)
