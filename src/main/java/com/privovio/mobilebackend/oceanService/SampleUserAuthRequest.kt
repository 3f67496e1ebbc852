/*
 * Gson request body pairing an Int app id with a GUID string, as AppId and Guid.
 */
package com.privovio.mobilebackend.oceanService

import com.google.gson.annotations.SerializedName

data class SampleUserAuthRequest(
    @SerializedName(value = "AppId")
    val appId:Int,

    @SerializedName(value = "Guid")
    val guid:String
)
