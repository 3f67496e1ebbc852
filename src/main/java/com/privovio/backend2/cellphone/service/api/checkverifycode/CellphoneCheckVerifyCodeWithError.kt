/*
 * Parses the same IsSuccess payload as CellphoneCheckVerifyCode but also inherits CMoneyError, so
 * one object can hold error data; toRealResponse then converts it to the plain model.
 */
package com.privovio.backend2.cellphone.service.api.checkverifycode

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class CellphoneCheckVerifyCodeWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<CellphoneCheckVerifyCode> {

    /**
     * Builds the result from isSuccess alone, so nothing from the CMoneyError base appears in the
     * returned object.
     */
    override fun toRealResponse(): CellphoneCheckVerifyCode {
        return CellphoneCheckVerifyCode(isSuccess = isSuccess)
    }

}
