/*
 * Logs in with a Firebase anonymous token through the identity provider. On success it writes the
 * returned refresh, identity and access tokens into the Setting object before returning an empty
 * marker. On failure the setting is left untouched.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service
import org.koin.core.get

class AnonymousLoginService :
    Backend2Service<AnonymousLoginService.Param, AnonymousLoginService.AnonymousLoginResponse>() {
    data class Param(val firebaseToken: String)

    /**
     * The BACKEND2_SETTING qualifier picks which Setting instance receives the login tokens.
     */
    private val setting = get<Setting>(BACKEND2_SETTING)

    private val identityProviderWeb = get<IdentityProviderWeb>()

    class AnonymousLoginResponse

    override suspend fun request(param: Param): Result<AnonymousLoginResponse> {
        val response = identityProviderWeb.loginByFirebaseAnonymousToken(param.firebaseToken)
        return response.getOrNull()?.let {
            // Store the tokens returned by the login
            setting.refreshToken = it.refreshToken ?: ""
            // Missing identity or access tokens are wrapped as "{}" instead of null, so both
            // fields are always replaced on success.
            setting.identityToken = IdentityToken(it.idToken ?: "{}")
            setting.accessToken = AccessToken(it.accessToken ?: "{}")
            try {
                Result.success(AnonymousLoginResponse())
            } catch (e: Exception) {
                Result.failure(e)
            }
        } ?: Result.failure(response.exceptionOrNull() ?: Exception("Unknown exception"))
    }
}
