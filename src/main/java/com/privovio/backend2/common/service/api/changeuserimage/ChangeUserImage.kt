package com.privovio.backend2.common.service.api.changeuserimage

import com.google.gson.annotations.SerializedName

/**
 * Result of replacing the member's avatar: whether it worked and where the new image is.
 */
data class ChangeUserImage(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?,
    @SerializedName("ImagePath")
    val imagePath: String?
)
