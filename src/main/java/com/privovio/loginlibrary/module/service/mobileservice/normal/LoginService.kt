/*
 * Logs in through IdentityProviderWeb.loginByEmail and writes the returned refresh, access and
 * identity tokens into the Setting resolved under BACKEND2_SETTING. It then reads the member
 * identity back from a Setting resolved under that qualifier to build a LoginResponse. The tokens
 * are written before the response is built, so they stay stored even if building it fails.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.service.base.Backend2Service
import com.privovio.loginlibrary.util.Tools
import org.koin.core.get

class LoginService : Backend2Service<LoginService.LoginParam, LoginResponse>() {
    private val identityProviderWeb: IdentityProviderWeb = get()
    private val setting: Setting = get(BACKEND2_SETTING)

    data class LoginParam(
        val account: String,
        val password: String
    )

    override suspend fun request(param: LoginParam): Result<LoginResponse> {
        val result = identityProviderWeb.loginByEmail(
            param.account,
            Tools.md5(param.password)
        )
        val data = result.getOrNull()
        return if (result.isSuccess && data != null) {
            // A missing refresh token is stored as "", and missing access or identity tokens are
            // wrapped as "{}", so the Setting never receives null.
            setting.refreshToken = data.refreshToken ?: ""
            setting.accessToken = AccessToken(data.accessToken ?: "{}")
            setting.identityToken = IdentityToken(data.idToken ?: "{}")

            try {
                // Resolves the Setting again under the same qualifier and takes the member
                // identity from its identity token rather than from the raw reply.
                val currentSetting = get<Setting>(BACKEND2_SETTING)
                val response = LoginResponse(
                    currentSetting.identityToken.memberGuid,
                    currentSetting.identityToken.memberId.toIntOrNull() ?: 0
                )

                return Result.success(response)
            } catch (e: Exception) {
                Result.failure(e)
            }
        } else {
            Result.failure(result.exceptionOrNull() ?: Throwable("Unknown exception"))
        }
    }
}
