/*
 * Checks the identity provider web's token calls. Email sign-in and refresh post form grants to
 * /identity/token, and the latest-token check sends the stored access token. Form bodies are
 * compared as sets of key=value pairs, so parameter order does not matter.
 */
package com.privovio.backend2.identityprovider

import com.privovio.backend2.Backend2ServerTest
import com.privovio.backend2.identityprovider.di.identityProviderServiceModule
import com.privovio.backend2.identityprovider.service.IdentityProviderWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException

/**
 * Sign-in, refresh and the latest-token check against the identity provider.
 */
class IdentityProviderWebTest : Backend2ServerTest() {

    override val serviceModules = listOf(identityProviderServiceModule)

    private val web get() = koin.get<IdentityProviderWeb>()

    @Test
    fun emailSignInPostsThePasswordGrantAndReadsTheTokens() = runBlocking {
        enqueue(
            200,
            """{"access_token":"acc","id_token":"idt","refresh_token":"ref","expires_in":"3600","token_type":"Bearer"}"""
        )
        // The second argument is sent unchanged as hashed_password.
        val tokens = web.loginByEmail("amy@example.com", "5f4dcc3b").getOrThrow()

        val request = takeRequest()
        assertEquals("/identity/token", request.path)
        // Splitting on & into a set ignores order, but the values stay URL-encoded, which is why
        // the account's @ appears as %40.
        val form = request.body.readUtf8().split("&").toSet()
        assertEquals(
            setOf(
                "grant_type=password", "client_id=test-client", "login_method=email",
                "account=amy%40example.com", "hashed_password=5f4dcc3b"
            ),
            form
        )
        assertEquals("acc", tokens.accessToken)
        assertEquals("idt", tokens.idToken)
        assertEquals("ref", tokens.refreshToken)
        // expires_in is kept as a string, as the answer quotes it.
        assertEquals("3600", tokens.expiresIn)
    }

    @Test
    fun aRejectedRefreshIsAnHttpFailure() = runBlocking {
        // An OAuth-style error body is not the backend2 envelope, so the refresh fails with the
        // HttpException of the 400 rather than a ServerException.
        enqueue(400, """{"error":"invalid_grant"}""")
        val failure = web.refreshToken("old-refresh").exceptionOrNull()

        assertEquals(400, (failure as HttpException).code())
        assertEquals(
            setOf("grant_type=refresh_token", "client_id=test-client", "refresh_token=old-refresh"),
            takeRequest().body.readUtf8().split("&").toSet()
        )
    }

    @Test
    fun theLatestTokenCheckSendsTheAccessToken() = runBlocking {
        enqueue(200, """{"isLatest":false}""")
        assertEquals(false, web.isTokenLatest().getOrThrow())
        assertEquals("Bearer $ACCESS_TOKEN", takeRequest().getHeader("Authorization"))
        // An answer that says nothing counts as not latest.
        enqueue(200, "{}")
        assertEquals(false, web.isTokenLatest().getOrThrow())
    }
}
