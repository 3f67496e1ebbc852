/*
 * Gson fills this body from the ResponseCode and ResponseMsg JSON keys. It carries no other data,
 * and a missing key leaves its field null.
 */
package com.privovio.community.source.remote.service.talk.api.uploadsticker

import com.google.gson.annotations.SerializedName

data class UploadStickerResponseBody (
    /**
     * status code
     */
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    /**
     * status description
     */
    @SerializedName("ResponseMsg")
    val responseMsg: String?
)
