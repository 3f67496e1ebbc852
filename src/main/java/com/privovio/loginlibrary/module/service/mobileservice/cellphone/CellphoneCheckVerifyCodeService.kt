/*
 * Asks CellphoneWeb whether a verification code matches a country code and cellphone number, and
 * returns the outcome as CellphoneCheckVerifyCode. A call that fails, or that succeeds with no
 * body, becomes Result.failure. Otherwise the response flag is copied, and a missing flag is read
 * as false.
 */
package com.privovio.loginlibrary.module.service.mobileservice.cellphone

import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class CellphoneCheckVerifyCodeService :
    Backend2Service<CellphoneCheckVerifyCodeService.Param, CellphoneCheckVerifyCodeService.CellphoneCheckVerifyCode>() {

    private val cellphoneWeb =
        get<CellphoneWeb>()

    class Param(
        val countryCode: String,
        val cellphone: String,
        val verifyCode: String
    )

    class CellphoneCheckVerifyCode(
        val isSuccess: Boolean
    )

    override suspend fun request(param: Param): Result<CellphoneCheckVerifyCode> {
        // The number travels in CellphoneParam, while the code is passed as a separate argument.
        val result = cellphoneWeb.checkVerifyCode(
            CellphoneParam(
                countryCode = param.countryCode,
                cellphone = param.cellphone
            ),
            verifyCode = param.verifyCode
        )
        return if (result.isSuccess && result.getOrNull() != null) {
            try {
                // A Result.success carrying isSuccess false is different from Result.failure: it
                // means the call completed but the flag was false or absent.
                Result.success(
                    CellphoneCheckVerifyCode(
                        isSuccess = result.getOrNull()?.isSuccess ?: false
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            Result.failure(result.exceptionOrNull() ?: Exception("Unknown exception "))
        }
    }
}
