/*
 * Logs a member in with a Facebook access token through IdentityProviderWeb, following the same
 * flow as the cellphone login. On a successful, non-null reply, the three tokens are written into
 * the Setting under BACKEND2_SETTING. The member GUID and id are then read back from Setting to
 * form a LoginResponse. Failed or empty replies come back as failed Results.
 */
package com.privovio.loginlibrary.module.service.mobileservice.facebook

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.response.LoginResponse
import com.privovio.loginlibrary.module.service.base.Backend2Service

class FbLoginService :
    Backend2Service<FbLoginService.FbLoginParam, LoginResponse>() {

    private val identityProviderWeb = getKoin()._scopeRegistry.rootScope.get<IdentityProviderWeb>()
    private val setting = getKoin()._scopeRegistry.rootScope.get<Setting>(qualifier = BACKEND2_SETTING)

    class FbLoginParam(
        var accessToken: String
    )

    override suspend fun request(param: FbLoginParam): Result<LoginResponse> {
        val result = identityProviderWeb.loginByFacebook(
            accessToken = param.accessToken
        )
        val response = result.getOrNull()
        if (result.isSuccess && response != null) {
            //正常解mapping
            setting.accessToken = AccessToken(rawJson = response.accessToken ?: "{}")
            setting.identityToken = IdentityToken(rawJson = response.idToken ?: "{}")
            setting.refreshToken = response.refreshToken ?: ""
            return try {
                // This local setting shadows the field with a fresh lookup of the same qualifier,
                // and a memberId that is not an integer, such as "abc", yields memberPk 0.
                val setting = getKoin()._scopeRegistry.rootScope.get<Setting>(BACKEND2_SETTING)
                Result.success(
                    LoginResponse(
                        guid = setting.identityToken.memberGuid,
                        memberPk = setting.identityToken.memberId.toIntOrNull() ?: 0
                    )
                )
            } catch (exception: Exception) {
                Result.failure(exception)
            }
        } else {
            // A success with a null body has no exception of its own, so a generic one is created.
            val exception = result.exceptionOrNull()
            return Result.failure(exception ?: Exception("Unknown exception"))
        }
    }
}
