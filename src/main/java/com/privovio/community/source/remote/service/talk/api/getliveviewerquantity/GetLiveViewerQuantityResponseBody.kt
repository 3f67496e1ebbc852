/*
 * Gson fills this body from the Count, ResponseCode and ResponseMsg keys, and toRealResponse turns
 * it into the plain GetLiveViewerQuantity model.
 */
package com.privovio.community.source.remote.service.talk.api.getliveviewerquantity

import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * 直播人數返回結構
 *
 * @property count 直播人數
 */
data class GetLiveViewerQuantityResponseBody(
    @SerializedName("Count")
    val count: Int?,
    @SerializedName("ResponseCode")
    val responseCode: Int?,
    @SerializedName("ResponseMsg")
    val responseMsg: String?
) : IWithError<GetLiveViewerQuantity> {

    /**
     * Only count is carried over, and a null count stays null; the response code and message
     * remain on this body.
     */
    override fun toRealResponse(): GetLiveViewerQuantity {
        return GetLiveViewerQuantity(
            count = count
        )
    }
}
