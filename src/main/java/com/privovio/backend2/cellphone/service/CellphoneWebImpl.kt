/*
 * Runs each cellphone call on the IO dispatcher through call, which turns any exception into a
 * failed Result. The four number-based calls pass the response through checkIsSuccessful,
 * requireBody and checkIWithError before toRealResponse drops the error envelope. getAccountInfo
 * stops after requireBody, returns the body as parsed, and reads the bearer and guid from the
 * setting at the time of the call.
 */
package com.privovio.backend2.cellphone.service

import com.privovio.backend2.base.extension.checkIWithError
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import com.privovio.backend2.cellphone.service.api.getaccountinfo.AccountInfo
import com.privovio.backend2.common.extension.md5
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [CellphoneWeb] over [CellphoneService]; a body carrying the server's error becomes a
 * ServerException.
 */
class CellphoneWebImpl(
    private val service: CellphoneService,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : CellphoneWeb {

    override suspend fun getAccountInfo(): Result<AccountInfo> = call {
        service.getAccountInfo(
            createAuthorizationBearer(setting.accessToken),
            setting.appId,
            setting.identityToken.memberGuid
        ).checkIsSuccessful().requireBody()
    }

    /**
     * checkIWithError must come before toRealResponse: the copy that toRealResponse returns keeps
     * only the data, so an error not checked first would be lost.
     */
    override suspend fun getVerifyCode(param: CellphoneParam) = call {
        service.getVerifyCode(setting.appId, param.countryCode, param.cellphone)
            .checkIsSuccessful().requireBody().checkIWithError().toRealResponse()
    }

    override suspend fun checkVerifyCode(param: CellphoneParam, verifyCode: String) = call {
        service.checkVerifyCode(setting.appId, param.countryCode, param.cellphone, verifyCode)
            .checkIsSuccessful().requireBody().checkIWithError().toRealResponse()
    }

    /**
     * The password leaves the device only as its MD5 digest, as the sign-in sends it.
     */
    override suspend fun registerByCellphone(param: CellphoneParam, password: String) = call {
        service.registerByCellphone(setting.appId, param.countryCode, param.cellphone, password.md5())
            .checkIsSuccessful().requireBody().checkIWithError().toRealResponse()
    }

    override suspend fun forgotPasswordForCellphone(param: CellphoneParam) = call {
        service.forgotPasswordForCellphone(setting.appId, param.countryCode, param.cellphone)
            .checkIsSuccessful().requireBody().checkIWithError().toRealResponse()
    }

    /**
     * Every public method goes through here. Whatever the service call or the checks throw becomes
     * Result.failure, and the work runs on ioDispatcher whatever dispatcher the caller is on.
     */
    private suspend fun <T> call(block: suspend () -> T): Result<T> =
        withContext(ioDispatcher) { runCatching { block() } }
}
