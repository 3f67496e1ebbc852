/*
 * Reads the Image field alongside the error fields inherited from CMoneyError; the error fields
 * stay on this object.
 */
package com.privovio.backend2.mobileocean.service.api.getstockpicture

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class GetStockPictureResponseWithError internal constructor(
    @SerializedName("Image") val image: String?,
) : CMoneyError(), IWithError<GetStockPictureResponse> {

    /**
     * Keeps only the image and drops the error fields, so a null image stays null.
     */
    override fun toRealResponse(): GetStockPictureResponse =
        GetStockPictureResponse(
            image = image,
        )
}
