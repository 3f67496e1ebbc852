package com.privovio.mobilebackend.stockMonitor.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to SetActiveStatus: whether the switch was saved.
 */
data class SetActiveStatusResponse(
    @SerializedName("IsSuccess") val isSuccess: Boolean = false
)
