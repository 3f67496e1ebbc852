/*
 * Exchanges the stored refresh token for new tokens through the identity provider and writes both
 * tokens back into the shared setting. Both dependencies are fetched from Koin when the service is
 * constructed, so they must be registered first. A failed call leaves the stored tokens unchanged
 * and returns that failure.
 */
package com.privovio.loginlibrary.module.service.mobileservice.normal

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import com.privovio.loginlibrary.module.service.base.Backend2Service

/**
 * Refresh access token service.
 */
class RefreshTokenService : Backend2Service<Unit, Unit>() {

    private val identityProviderWeb: IdentityProviderWeb
    private val setting: Setting

    init {
        val koin = getKoin()
        identityProviderWeb = koin.get()
        setting = koin.get(qualifier = BACKEND2_SETTING)
    }

    override suspend fun request(param: Unit): Result<Unit> {
        val refreshToken = setting.refreshToken
        val response = identityProviderWeb.refreshToken(refreshToken)
        val result = response.getOrNull()
        return if (response.isSuccess && result != null) {
            setting.accessToken = AccessToken(result.accessToken ?: "{}")
            setting.refreshToken = result.refreshToken ?: ""
            // runCatching over an empty block yields a successful Result<Unit>, which signals
            // success to the caller.
            runCatching { }
        } else {
            Result.failure(response.exceptionOrNull() ?: Exception("Unknown exception"))
        }
    }
}
