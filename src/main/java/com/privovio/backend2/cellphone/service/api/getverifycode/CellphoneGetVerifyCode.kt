package com.privovio.backend2.cellphone.service.api.getverifycode

import com.google.gson.annotations.SerializedName
import com.privovio.backend2.base.model.response.error.CMoneyError
import com.privovio.backend2.base.model.response.error.IWithError

/**
 * How long a texted verify code stays valid and how soon another may be asked for, in seconds.
 */
data class CellphoneGetVerifyCode(
    @SerializedName("VerifyCodeDuration")
    val verifyCodeDuration: Int?,
    @SerializedName("VerifyCodeResendInterval")
    val verifyCodeResendInterval: Int?
)

/**
 * [CellphoneGetVerifyCode] as it arrives, possibly with the server's error.
 */
data class CellphoneGetVerifyCodeWithError(
    @SerializedName("VerifyCodeDuration")
    val verifyCodeDuration: Int?,
    @SerializedName("VerifyCodeResendInterval")
    val verifyCodeResendInterval: Int?
) : CMoneyError(), IWithError<CellphoneGetVerifyCode> {
    override fun toRealResponse() = CellphoneGetVerifyCode(verifyCodeDuration, verifyCodeResendInterval)
}
