/*
 * Requests a verification code for a country code and cellphone number through
 * CellphoneWeb.getVerifyCode. It returns the response's verifyCodeDuration and
 * verifyCodeResendInterval, each set to 0 when the response omits it. A failed call or a success
 * with no body becomes Result.failure.
 */
package com.privovio.loginlibrary.module.service.mobileservice.cellphone

import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class CellphoneGetVerifyCodeService :
    Backend2Service<CellphoneGetVerifyCodeService.Param, CellphoneGetVerifyCodeService.CellphoneGetVerifyCode>() {

    private val cellphoneWeb =
        get<CellphoneWeb>()

    /**
     * Built positionally in request, so the duration must stay the first parameter and the resend
     * interval the second.
     */
    class CellphoneGetVerifyCode(
        val verifyCodeDuration: Int,
        val verifyCodeResendInterval: Int
    )

    class Param(
        val countryCode: String,
        val cellphone: String
    )

    override suspend fun request(param: Param): Result<CellphoneGetVerifyCode> {
        val result = cellphoneWeb.getVerifyCode(
            CellphoneParam(
                countryCode = param.countryCode,
                cellphone = param.cellphone
            )
        )
        return if (result.isSuccess && result.getOrNull() != null) {
            try {
                Result.success(
                    CellphoneGetVerifyCode(
                        result.getOrNull()?.verifyCodeDuration ?: 0,
                        result.getOrNull()?.verifyCodeResendInterval ?: 0
                    )
                )
            } catch (e: Exception) {
                // Exceptions thrown while building the result are returned as a failure rather
                // than thrown from request.
                Result.failure(e)
            }
        } else {
            Result.failure(result.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
