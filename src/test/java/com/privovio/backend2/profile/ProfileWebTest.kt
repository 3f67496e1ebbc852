/*
 * Checks the profile web's cellphone calls. It covers the SMS verification request and the phone
 * link, both with the bearer token and JSON bodies. It also checks that the server's error code
 * reaches the caller, and that sign-up sends no token, reads the new account and refuses an empty
 * answer. The last test checks the phone existence query, where an answer without Result means not
 * found.
 */
package com.privovio.backend2.profile

import com.privovio.backend2.Backend2ServerTest
import com.privovio.backend2.base.model.exception.EmptyBodyException
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.profile.di.profileServiceModule
import com.privovio.backend2.profile.service.ProfileWeb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The cellphone binding and sign-up calls of the profile server, as the login library makes them.
 */
class ProfileWebTest : Backend2ServerTest() {

    override val serviceModules = listOf(profileServiceModule)

    private val web get() = koin.get<ProfileWeb>()

    @Test
    fun bindingACellphoneSendsTheCodeRequestThenTheLink() = runBlocking {
        // Two 204 answers for the two calls, served in the order they are made.
        enqueue(204)
        enqueue(204)
        assertTrue(web.sendVerificationSms("+886912345678").isSuccess)
        assertTrue(web.linkPhone("1234", "+886912345678").isSuccess)

        val send = takeRequest()
        assertEquals("POST", send.method)
        assertEquals("/profile/api/cellphone/verification", send.path)
        assertEquals("Bearer $ACCESS_TOKEN", send.getHeader("Authorization"))
        // The body is JSON with a capitalised key, unlike the form bodies of the older services.
        assertEquals("""{"Cellphone":"+886912345678"}""", send.body.readUtf8())
        val link = takeRequest()
        // The link is a PUT that carries the code together with the number.
        assertEquals("PUT", link.method)
        assertEquals("""{"VerificationCode":"1234","Cellphone":"+886912345678"}""", link.body.readUtf8())
    }

    @Test
    fun theServersErrorCodeReachesTheCaller() = runBlocking {
        // BindCellphoneRepository tells "already registered" (3) from other failures by this code.
        enqueue(400, """{"Error":{"Code":3,"Message":"cellphone already registered"}}""")
        val error = web.sendVerificationSms("+886912345678").exceptionOrNull() as ServerException

        assertEquals(3, error.code)
        assertEquals("cellphone already registered", error.message)
    }

    @Test
    fun signUpByCellphoneReadsTheNewAccountAndRefusesAnEmptyAnswer() = runBlocking {
        enqueue(200, """{"account":"0912345678","password":"p@ss"}""")
        val account = web.signupCompleteByPhone("0912345678", "5678", "p@ss").getOrThrow()

        val request = takeRequest()
        // Sign-up is made before any sign-in, so it carries no Authorization header.
        assertNull(request.getHeader("Authorization"))
        assertEquals("""{"CellPhone":"0912345678","Code":"5678","Password":"p@ss"}""", request.body.readUtf8())
        assertEquals("0912345678", account.account)

        // A 204 gives a call that needs a body nothing to read, so it fails with
        // EmptyBodyException rather than returning null.
        enqueue(204)
        assertTrue(web.signupCompleteByPhone("0912345678", "5678", "p@ss").exceptionOrNull() is EmptyBodyException)
    }

    @Test
    fun anExistenceCheckWithoutAnAnswerMeansNotFound() = runBlocking {
        enqueue(200, """{"Result":true}""")
        // An empty object has no Result, and the second check reads it as false.
        enqueue(200, "{}")
        assertEquals(true, web.isPhoneExist("0912345678").getOrThrow())
        assertEquals(false, web.isPhoneExist("0900000000").getOrThrow())
        // Only the first request's body is checked; the second request is left unread on the
        // server.
        assertEquals("""{"Cellphone":"0912345678"}""", takeRequest().body.readUtf8())
    }
}
