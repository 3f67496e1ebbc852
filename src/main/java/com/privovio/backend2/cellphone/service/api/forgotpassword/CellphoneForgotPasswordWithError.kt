/*
 * Parses the same IsSuccess payload as CellphoneForgotPassword but also inherits CMoneyError, so
 * one object can hold error data; toRealResponse then converts it to the plain model.
 */
package com.privovio.backend2.cellphone.service.api.forgotpassword

import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError
import com.google.gson.annotations.SerializedName

data class CellphoneForgotPasswordWithError(
    @SerializedName("IsSuccess")
    val isSuccess: Boolean?
) : CMoneyError(), IWithError<CellphoneForgotPassword> {

    /**
     * Builds the result from isSuccess alone, so nothing from the CMoneyError base appears in the
     * returned object.
     */
    override fun toRealResponse(): CellphoneForgotPassword {
        return CellphoneForgotPassword(isSuccess = isSuccess)
    }

}
