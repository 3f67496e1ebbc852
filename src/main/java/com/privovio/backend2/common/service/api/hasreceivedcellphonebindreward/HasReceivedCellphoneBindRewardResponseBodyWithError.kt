/*
 * Parses the same "HasReceived" flag as the plain response body, but also extends CMoneyError;
 * toRealResponse converts it into the plain body through the IWithError contract.
 */
package com.privovio.backend2.common.service.api.hasreceivedcellphonebindreward

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

/**
 * 取得是否已發放成功的手機綁定獎勵的錯誤情況
 */
data class HasReceivedCellphoneBindRewardResponseBodyWithError(

    @SerializedName(value = "HasReceived")
    val hasReceived: Boolean?

) : CMoneyError(), IWithError<HasReceivedCellphoneBindRewardResponseBody> {

    /**
     * @suppress
     */
    override fun toRealResponse(): HasReceivedCellphoneBindRewardResponseBody {
        // Only hasReceived is copied, so anything held by the CMoneyError base is not passed on,
        // and a null flag stays null.
        return HasReceivedCellphoneBindRewardResponseBody(
            hasReceived = this.hasReceived
        )
    }

}
