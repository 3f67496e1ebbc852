/*
 * Declares the cellphone member actions the app calls. Only getAccountInfo works from the stored
 * member. The other four take the number as a CellphoneParam, and the check and register calls
 * also take the typed code or password.
 */
package com.privovio.backend2.cellphone.service

import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.backend2.cellphone.service.api.checkverifycode.CellphoneCheckVerifyCode
import com.privovio.backend2.cellphone.service.api.forgotpassword.CellphoneForgotPassword
import com.privovio.backend2.cellphone.service.api.getaccountinfo.AccountInfo
import com.privovio.backend2.cellphone.service.api.getverifycode.CellphoneGetVerifyCode
import com.privovio.backend2.cellphone.service.api.registerbycellphone.CellphoneRegister

/**
 * Cellphone sign-up, verify codes and password reset; failures come back inside the Result.
 */
interface CellphoneWeb {
    suspend fun getAccountInfo(): Result<AccountInfo>
    suspend fun getVerifyCode(param: CellphoneParam): Result<CellphoneGetVerifyCode>
    suspend fun checkVerifyCode(param: CellphoneParam, verifyCode: String): Result<CellphoneCheckVerifyCode>
    /**
     * password is the plain text; CellphoneWebImpl hashes it, so passing a digest here would send
     * the digest of a digest.
     */
    suspend fun registerByCellphone(param: CellphoneParam, password: String): Result<CellphoneRegister>
    suspend fun forgotPasswordForCellphone(param: CellphoneParam): Result<CellphoneForgotPassword>
}
