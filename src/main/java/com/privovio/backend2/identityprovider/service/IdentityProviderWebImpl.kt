/*
 * Builds the identity provider's form requests and turns each reply into a Result. Every sign-in
 * kind and the refresh go through getToken, which adds grant_type and the setting's client id to
 * the method's own fields; revocation and the latest-token check call their endpoints directly.
 * Each call switches to ioDispatcher and wraps the whole request in runCatching, so an exception
 * from the network or from the checks becomes a failed Result rather than a throw.
 */
package com.privovio.backend2.identityprovider.service

import com.google.gson.Gson
import com.privovio.backend2.base.extension.checkIsSuccessful
import com.privovio.backend2.base.extension.createAuthorizationBearer
import com.privovio.backend2.base.extension.handleNoContent
import com.privovio.backend2.base.extension.requireBody
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [IdentityProviderWeb] over [IdentityProviderService]; every grant names the app's client id
 * from the setting.
 */
class IdentityProviderWebImpl(
    private val identityProviderService: IdentityProviderService,
    private val gson: Gson,
    private val setting: Setting,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : IdentityProviderWeb {

    override suspend fun loginByEmail(account: String, hashedPassword: String) =
        getToken("password", "login_method" to "email", "account" to account, "hashed_password" to hashedPassword)

    override suspend fun loginByCellphone(cellPhone: String, password: String) =
        getToken("password", "login_method" to "cellphone", "account" to cellPhone, "hashed_password" to password)

    override suspend fun loginByFacebook(accessToken: String) =
        getToken("password", "login_method" to "facebook", "fb_access_token" to accessToken)

    override suspend fun loginByFirebaseAnonymousToken(firebaseToken: String) =
        getToken("password", "login_method" to "firebase_anonymous", "firebase_id_token" to firebaseToken)

    /**
     * For refreshToken("abc") the form sent is grant_type=refresh_token, client_id from the
     * setting, and refresh_token=abc.
     */
    override suspend fun refreshToken(refreshToken: String) =
        getToken("refresh_token", "refresh_token" to refreshToken)

    override suspend fun revokeToken(refreshToken: String): Result<Unit> = withContext(ioDispatcher) {
        runCatching {
            identityProviderService
                .revokeToken(setting.clientId, refreshToken, "refresh_token")
                .checkIsSuccessful()
                .handleNoContent(gson)
        }
    }

    /**
     * Authorizes with the setting's current access token; a reply whose isLatest is null counts as
     * false.
     */
    override suspend fun isTokenLatest(): Result<Boolean> = withContext(ioDispatcher) {
        runCatching {
            identityProviderService
                .isTokenLatest(createAuthorizationBearer(setting.accessToken))
                .checkIsSuccessful()
                .requireBody()
                .isLatest ?: false
        }
    }

    private suspend fun getToken(
        grantType: String,
        vararg fields: Pair<String, String>
    ): Result<GetTokenResponse> = withContext(ioDispatcher) {
        runCatching {
            // Map plus appends the pairs in order, so a later pair with the same key replaces the
            // earlier value, grant_type and client_id included.
            val form = mapOf("grant_type" to grantType, "client_id" to setting.clientId) + fields
            identityProviderService.getToken(form)
                .checkIsSuccessful()
                .requireBody()
        }
    }
}
