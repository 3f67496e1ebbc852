/*
 * Drives the cellphone web through the verify-code, registration and code-check calls against
 * queued answers, and reads the form bodies back in the order the calls were made. Both answers in
 * the first test are queued before either call, because each call takes the next answer in the
 * queue.
 */
package com.privovio.backend2.cellphone

import com.privovio.backend2.Backend2ServerTest
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.cellphone.di.cellphoneServiceModule
import com.privovio.backend2.cellphone.service.CellphoneWeb
import com.privovio.backend2.cellphone.service.api.CellphoneParam
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Signing up with a cellphone: the texted code, the registration, and the server's refusals.
 */
class CellphoneWebTest : Backend2ServerTest() {

    override val serviceModules = listOf(cellphoneServiceModule)

    private val web get() = koin.get<CellphoneWeb>()
    /**
     * One phone number shared by all the tests; its country code and number go in the form as
     * separate fields.
     */
    private val phone = CellphoneParam(countryCode = "886", cellphone = "912345678")

    @Test
    fun theVerifyCodeTimesAreReadAndTheRegistrationSendsOnlyThePasswordDigest() = runBlocking {
        enqueue(200, """{"VerifyCodeDuration":300,"VerifyCodeResendInterval":60}""")
        enqueue(200, """{"IsSuccess":true}""")
        val code = web.getVerifyCode(phone).getOrThrow()
        // Registration sends a hashedPassword value derived from the password; the plain password
        // does not appear in the body.
        val register = web.registerByCellphone(phone, "secret1").getOrThrow()

        assertEquals(300, code.verifyCodeDuration)
        assertEquals(60, code.verifyCodeResendInterval)
        // takeRequest returns requests in send order, so this first body belongs to the
        // verify-code call.
        assertEquals("appId=18&countryCode=886&cellphone=912345678", takeRequest().body.readUtf8())
        assertEquals(
            "appId=18&countryCode=886&cellphone=912345678&hashedPassword=e5e86212b9af265ceaa0d65f329d0f32",
            takeRequest().body.readUtf8()
        )
        assertEquals(true, register.isSuccess)
    }

    @Test
    fun aWrongCodeIsTheServersError() = runBlocking {
        // The Error envelope fails the call even though the status is 200 and IsSuccess is
        // present.
        enqueue(200, """{"IsSuccess":false,"Error":{"Code":4,"Message":"wrong verify code"}}""")
        val error = web.checkVerifyCode(phone, "0000").exceptionOrNull() as ServerException

        assertEquals(4, error.code)
        assertEquals("wrong verify code", error.message)
    }
}
