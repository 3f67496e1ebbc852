/*
 * Gson reply holding the id, which is null when the key is absent.
 */
package com.privovio.backend2.billing.service.api.getdevelpoerpayload

import com.google.gson.annotations.SerializedName

data class GetDeveloperPayloadResponseBody(
    @SerializedName("id")
    val id: Long?,
)
