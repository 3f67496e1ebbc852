package com.privovio.community.source.remote.service.talk.api.uploadimage

import com.google.gson.annotations.SerializedName

/**
 * Upload image response objects
 *
 * @property responseCode status code
 * @property responseMsg status description
 *
 */
data class UploadImageResponseBody (
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
)
