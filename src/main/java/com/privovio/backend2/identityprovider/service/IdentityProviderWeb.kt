package com.privovio.backend2.identityprovider.service

import com.privovio.backend2.identityprovider.service.api.gettoken.GetTokenResponse

/**
 * Sign-in and token upkeep against the identity provider; failures come back inside the Result.
 */
interface IdentityProviderWeb {
    /** Signs in with an email account and its MD5-hashed password. */
    suspend fun loginByEmail(account: String, hashedPassword: String): Result<GetTokenResponse>

    /** Signs in with a full cellphone number ("+886…") and its MD5-hashed password. */
    suspend fun loginByCellphone(cellPhone: String, password: String): Result<GetTokenResponse>

    /** Signs in with a Facebook access token. */
    suspend fun loginByFacebook(accessToken: String): Result<GetTokenResponse>

    /** Signs in a guest with a Firebase anonymous id token. */
    suspend fun loginByFirebaseAnonymousToken(firebaseToken: String): Result<GetTokenResponse>

    /** Trades the refresh token for a new access token. */
    suspend fun refreshToken(refreshToken: String): Result<GetTokenResponse>

    /** Revokes the refresh token (sign-out). */
    suspend fun revokeToken(refreshToken: String): Result<Unit>

    /** Whether the current access token is still the member's latest. */
    suspend fun isTokenLatest(): Result<Boolean>
}
