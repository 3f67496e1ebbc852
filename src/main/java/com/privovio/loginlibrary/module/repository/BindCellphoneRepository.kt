/*
 * Turns four phone-related profile requests into suspend calls that return a Result: requesting an
 * SMS verification code, checking that code, linking a phone to an account, and converting a guest
 * account by SMS. Each call joins the country code and number with CellphoneString, runs the
 * ProfileWeb request on the IO dispatcher, and maps a failure to a BindCellphoneException carrying
 * an EventCode. The exception is thrown inside runCatching, so callers receive a failed Result
 * instead of a thrown exception. The only state the calls share is the injected ProfileWeb and
 * dispatcher.
 */
package com.privovio.loginlibrary.module.repository

import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.profile.service.ProfileWeb
import com.privovio.loginlibrary.module.variable.BindCellphoneException
import com.privovio.loginlibrary.module.variable.VerifyData
import com.privovio.loginlibrary.module.variable.loginlibraryenum.EventCode
import com.privovio.loginlibrary.util.CellphoneString
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passing a different dispatcher lets callers, such as tests, control where the blocking profile
 * requests run; by default they run on Dispatchers.IO.
 */
class BindCellphoneRepository(
    private val profileWeb: ProfileWeb,
    // IO request dispatcher
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /** 依據國碼及手機號碼取得認證碼
     * countryCode : 國碼 (e.g. 886)
     * cellphone : 手機號碼 (e.g. 0912345678)
     */
    suspend fun getBindCellphoneVerifyCode(countryCode: String, cellphone: String): Result<VerifyData> {
        // withContext suspends the caller until the block finishes on ioDispatcher, then resumes
        // it in the caller's original context with the Result.
        return withContext(ioDispatcher) {
            // runCatching wraps the success value and also catches the BindCellphoneException
            // thrown below, so this method returns a failed Result rather than throwing.
            runCatching {
                // The same country code and local number are combined into one string here and in
                // every other method.
                val fullCellPhone = CellphoneString(countryCode, cellphone).value()
                // Only failures are handled; the success value of the SMS request is not read.
                profileWeb.sendVerificationSms(fullCellPhone)
                    .onFailure { error ->
                        when (error) {
                            is ServerException -> {
                                // Server codes map per call. Here code 3 becomes
                                // ALREADY_REGISTRY_MOBILE and 9001 becomes WRONG_FORMAT, while -1,
                                // 2 and any unlisted code become SERVER_ERROR.
                                val eventCode = when (error.code) {
                                    -1 -> EventCode.SERVER_ERROR
                                    2 -> EventCode.SERVER_ERROR
                                    3 -> EventCode.ALREADY_REGISTRY_MOBILE
                                    4 -> EventCode.GET_VERIFYCODE_FAILED
                                    5 -> EventCode.SEND_LETTER_FAILED
                                    9001 -> EventCode.WRONG_FORMAT
                                    else -> EventCode.SERVER_ERROR
                                }
                                throw BindCellphoneException(eventCode)
                            }
                            else -> {
                                // Any failure that is not a ServerException, such as a network
                                // error, is reported as SERVER_ERROR.
                                throw BindCellphoneException(
                                    EventCode.SERVER_ERROR
                                )
                            }
                        }
                    }
                // The same VerifyData is returned after any successful request, whatever the
                // server response contains.
                VerifyData(100, 100)
            }
        }
    }

    /** 輸入認證碼，完成手機綁定
     * countryCode : 國碼 (e.g. 886)
     * cellphone : 手機號碼 (e.g. 0912345678)
     * verifyCode : 簡訊認證碼
     */
    suspend fun verifyBindCellphoneCode(
        countryCode: String,
        cellphone: String,
        verifyCode: String
    ): Result<Boolean> {
        return withContext(ioDispatcher) {
            runCatching {
                val fullCellPhone = CellphoneString(countryCode, cellphone).value()
                // Sends the code the user entered together with the combined number for the server
                // to check.
                profileWeb.checkCodeSms(fullCellPhone, verifyCode)
                    .onFailure { error ->
                        when (error) {
                            is ServerException -> {
                                // For this check, code 3 means VERIFY_CODE_WRONG. Unlike in
                                // getBindCellphoneVerifyCode, 9001 maps to SERVER_ERROR here.
                                val eventCode = when (error.code) {
                                    -1 -> EventCode.SERVER_ERROR
                                    3 -> EventCode.VERIFY_CODE_WRONG
                                    9001 -> EventCode.SERVER_ERROR
                                    else -> EventCode.SERVER_ERROR
                                }
                                throw BindCellphoneException(eventCode)
                            }
                            else -> {
                                throw BindCellphoneException(
                                    EventCode.SERVER_ERROR
                                )
                            }
                        }
                    }
                // Reaching this line means the request did not fail, so success is reported as
                // true.
                true
            }
        }
    }

    /** 輸入認證碼，完成帳號與手機綁定
     * countryCode : 國碼 (e.g. 886)
     * cellphone : 手機號碼 (e.g. 0912345678)
     */
    suspend fun accountLinkCellphone(countryCode: String, cellphone: String, code: String): Result<Boolean> {
        return withContext(ioDispatcher) {
            runCatching {
                val fullCellPhone = CellphoneString(countryCode, cellphone).value()
                // The code comes first and the number second, which is the reverse of the order
                // used in checkCodeSms.
                profileWeb.linkPhone(code, fullCellPhone)
                    .onFailure { error ->
                        when (error) {
                            is ServerException -> {
                                // The mapping matches verifyBindCellphoneCode, so a wrong code
                                // gives VERIFY_CODE_WRONG and every other server code gives
                                // SERVER_ERROR.
                                val eventCode = when (error.code) {
                                    -1 -> EventCode.SERVER_ERROR
                                    3 -> EventCode.VERIFY_CODE_WRONG
                                    9001 -> EventCode.SERVER_ERROR
                                    else -> EventCode.SERVER_ERROR
                                }
                                throw BindCellphoneException(eventCode)
                            }
                            else -> {
                                throw BindCellphoneException(
                                    EventCode.SERVER_ERROR
                                )
                            }
                        }
                    }
                true
            }
        }
    }

    /** 以簡訊認證碼轉換訪客帳號並設定新密碼 */
    suspend fun convertGuestBySms(
        countryCode: String,
        cellphone: String,
        code: String,
        newPassword: String
    ): Result<Boolean> {
        return withContext(ioDispatcher) {
            runCatching {
                val fullCellPhone = CellphoneString(countryCode, cellphone).value()
                // The new password goes to the server with the number and code; this method does
                // not check it first.
                profileWeb.convertGuestBySms(fullCellPhone, code, newPassword)
                    .onFailure { error ->
                        when (error) {
                            is ServerException -> {
                                // Every ServerException code, listed or not, gives SERVER_ERROR,
                                // so the caller cannot tell a wrong code from any other server
                                // failure.
                                throw when (error.code) {
                                    -1 -> BindCellphoneException(EventCode.SERVER_ERROR)
                                    9001 -> BindCellphoneException(
                                        EventCode.SERVER_ERROR
                                    )
                                    else -> BindCellphoneException(
                                        EventCode.SERVER_ERROR
                                    )
                                }
                            }
                            else -> {
                                throw BindCellphoneException(
                                    EventCode.SERVER_ERROR
                                )
                            }
                        }
                    }
                // As in the other methods, true only means the request did not fail.
                true
            }
        }
    }
}
