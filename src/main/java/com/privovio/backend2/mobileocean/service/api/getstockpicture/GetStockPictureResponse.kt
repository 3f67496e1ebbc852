/*
 * Carries the Image string Gson reads from JSON, possibly null.
 */
package com.privovio.backend2.mobileocean.service.api.getstockpicture

import com.google.gson.annotations.SerializedName

data class GetStockPictureResponse internal constructor(
    @SerializedName("Image") val image: String?,
)
