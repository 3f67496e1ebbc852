package com.privovio.backend2.common.service.api.adddeviceidentification

import com.google.gson.annotations.SerializedName

/**
 * Result of registering the device's identification for the member.
 */
data class AddDeviceIdentification(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
