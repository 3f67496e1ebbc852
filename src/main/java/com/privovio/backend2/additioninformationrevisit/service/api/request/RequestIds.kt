/*
 * Pairs an app id with a Guid, which Gson writes under the keys AppId and Guid.
 */
package com.privovio.backend2.additioninformationrevisit.service.api.request

import com.google.gson.annotations.SerializedName

data class RequestIds(
    @SerializedName("AppId")
    val appId: Int,
    @SerializedName("Guid")
    val guid: String
)
