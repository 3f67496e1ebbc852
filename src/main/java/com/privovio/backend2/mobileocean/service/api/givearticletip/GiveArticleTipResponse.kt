/*
 * Holds the nullable IsSuccess flag that Gson reads from the tip response.
 */
package com.privovio.backend2.mobileocean.service.api.givearticletip

import com.google.gson.annotations.SerializedName

data class GiveArticleTipResponse internal constructor (
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
)
