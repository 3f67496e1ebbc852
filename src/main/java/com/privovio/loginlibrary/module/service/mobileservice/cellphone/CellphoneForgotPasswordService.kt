/*
 * Sends a country code and cellphone number to CellphoneWeb.forgotPasswordForCellphone and wraps
 * the response's isSuccess flag in CellphoneForgotPassword, with false when the flag is absent. A
 * failed call or an empty success body is returned as Result.failure, carrying the client's
 * exception or a generic Unknown exception.
 */
package com.privovio.loginlibrary.module.service.mobileservice.cellphone

import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class CellphoneForgotPasswordService :
    Backend2Service<CellphoneForgotPasswordService.CellPhoneForgotPasswordParam, CellphoneForgotPasswordService.CellphoneForgotPassword>() {
    class CellPhoneForgotPasswordParam(
        val countryCode: String,
        val cellphone: String
    )

    class CellphoneForgotPassword(
        val isSuccess: Boolean
    )

    private val cellphoneWeb =
        get<CellphoneWeb>()

    override suspend fun request(param: CellPhoneForgotPasswordParam): Result<CellphoneForgotPassword> {
        val cellphoneForgotPassword = cellphoneWeb.forgotPasswordForCellphone(
            param = CellphoneParam(
                countryCode = param.countryCode,
                cellphone = param.cellphone
            )
        )
        return if (cellphoneForgotPassword.isSuccess && cellphoneForgotPassword.getOrNull() != null) {
            try {
                Result.success(
                    CellphoneForgotPassword(
                        isSuccess = cellphoneForgotPassword.getOrNull()?.isSuccess ?: false
                    )
                )
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            // Reached on a failed call, or on a success with a null body; in the second case
            // exceptionOrNull() is null and the generic exception is used.
            Result.failure(
                cellphoneForgotPassword.exceptionOrNull() ?: Exception("Unknown exception")
            )
        }
    }
}
