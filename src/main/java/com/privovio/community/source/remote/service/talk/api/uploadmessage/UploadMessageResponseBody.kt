/*
 * Gson fills this body from the ResponseCode and ResponseMsg JSON keys, and either one stays null
 * when its key is missing.
 */
package com.privovio.community.source.remote.service.talk.api.uploadmessage

import com.google.gson.annotations.SerializedName

data class UploadMessageResponseBody (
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
