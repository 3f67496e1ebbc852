/*
 * Logs a member in with a cellphone number and password through IdentityProviderWeb. On a
 * successful reply it stores the refresh, identity and access tokens in the Setting registered
 * under BACKEND2_SETTING. It then reads the member GUID and id back from Setting to build a
 * LoginResponse. The phone number gets a fixed "+886" prefix through CellphoneString, and the
 * password passes through Tools.md5 before the call.
 */
package com.privovio.loginlibrary.module.service.mobileservice.cellphone

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.service.base.Backend2Service
import com.privovio.loginlibrary.util.CellphoneString
import com.privovio.loginlibrary.util.Tools

class CellphoneLoginService : Backend2Service<CellphoneLoginService.CellPhoneLoginParam, LoginResponse>() {

    private val identityProviderWeb =
        getKoin()._scopeRegistry.rootScope.get<IdentityProviderWeb>()

    private val setting = getKoin()._scopeRegistry.rootScope.get<Setting>(BACKEND2_SETTING)

    class CellPhoneLoginParam(val cellPhone: String, val password: String)

    override suspend fun request(param: CellPhoneLoginParam): Result<LoginResponse> {

        val result = identityProviderWeb.loginByCellphone(
            cellPhone = CellphoneString("+886", param.cellPhone).value(),
            password = Tools.md5(param.password)
        )

        val response = result.getOrNull()
        if (result.isSuccess && response != null) {
            // A missing refresh token is stored as an empty string and a missing id or access
            // token as "{}", so every successful call overwrites all three fields.
            setting.refreshToken = response.refreshToken ?: ""
            setting.identityToken = IdentityToken(rawJson = response.idToken ?: "{}")
            setting.accessToken = AccessToken(rawJson = response.accessToken ?: "{}")
            // Any exception while reading the stored tokens back becomes a failed Result instead
            // of being thrown to the caller.
            return try {
                val newSetting =
                    getKoin()._scopeRegistry.rootScope.get<Setting>(qualifier = BACKEND2_SETTING)
                // memberId is parsed with toIntOrNull, so "12345" gives memberPk 12345, while a
                // non-numeric or empty id gives 0.
                val loginResponse =
                    LoginResponse(
                        guid = newSetting.identityToken.memberGuid,
                        memberPk = newSetting.identityToken.memberId.toIntOrNull() ?: 0
                    )
                Result.success(loginResponse)
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        } else {
            // A success whose body is null carries no exception, so a generic "Unknown exception"
            // is built instead.
            val exception = result.exceptionOrNull()
            return Result.failure(exception ?: Exception("Unknown exception"))
        }
    }
}
