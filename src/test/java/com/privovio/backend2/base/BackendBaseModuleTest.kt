/*
 * Checks what all backend2 calls share, through three service modules. The base URL is read from
 * the setting when a request is sent, not when Retrofit is built. Member calls carry the bearer
 * token and the guid. The server's error envelope becomes a ServerException whether it arrives
 * with status 200 or as an error body. DtNo answers become JSON objects keyed by their titles.
 * Each test queues its answers before calling and reads requests back in the order they were sent.
 */
package com.privovio.backend2.base

import com.privovio.backend2.Backend2ServerTest
import com.privovio.backend2.base.extension.toJsonArrayString
import com.privovio.backend2.base.model.exception.ServerException
import com.privovio.backend2.base.model.request.MemberApiParam
import com.privovio.backend2.common.di.commonServiceModule
import com.privovio.backend2.common.service.CommonWeb
import com.privovio.backend2.notification.di.notificationServiceModule
import com.privovio.backend2.notification.service.NotificationWeb
import com.privovio.backend2.realtimeaftermarket.di.realtimeAfterMarketServiceModule
import com.privovio.backend2.realtimeaftermarket.service.RealTimeAfterMarketWeb
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.InetAddress

/**
 * What every backend2 call rests on: the server address taken from the setting at call time, the
 * member's credentials, the error envelope, and DtNo rows.
 */
class BackendBaseModuleTest : Backend2ServerTest() {

    override val serviceModules =
        listOf(notificationServiceModule, commonServiceModule, realtimeAfterMarketServiceModule)

    @Test
    fun requestsGoToTheDomainTheSettingHoldsWhenTheyAreSent() = runBlocking {
        val web = koin.get<NotificationWeb>()
        // A 204 has no body, and a call that expects none still succeeds.
        enqueue(204)
        assertTrue(web.updateGuestPushToken("t1").isSuccess)
        assertEquals("/notification/api/pushtoken/guest", takeRequest().path)

        // The app moves the server after the Retrofit was built (as the login screen does).
        val other = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
        try {
            // Setting domainUrl after the web was built must redirect the very next call, and the
            // /gateway path prefix must be kept in front of the service path.
            setting.domainUrl = other.url("/gateway").toString()
            other.enqueue(okhttp3.mockwebserver.MockResponse().setResponseCode(204))
            assertTrue(web.updateGuestPushToken("t2").isSuccess)
            val moved = other.takeRequest()
            assertEquals("/gateway/notification/api/pushtoken/guest", moved.path)
            assertEquals("""{"AppId":18,"Platform":2,"Token":"t2"}""", moved.body.readUtf8())
            // The original server saw only the first request, which shows the second call did not
            // go to the old address.
            assertEquals(1, server.requestCount)
        } finally {
            // Shutting down in finally keeps a failed assertion from leaving the second server
            // open.
            other.shutdown()
        }
    }

    @Test
    fun memberCallsCarryTheAccessTokenAndTheGuidOfTheIdentityToken() = runBlocking {
        enqueue(
            200,
            """{"ResponseCode":1,"ChannelId":9001,"NickName":"Amy","Email":"a@b.c","HasBindedFb":true}"""
        )
        val profile = koin.get<CommonWeb>().getMemberProfile().getOrThrow()

        val request = takeRequest()
        assertEquals("Bearer $ACCESS_TOKEN", request.getHeader("Authorization"))
        // The action is a query parameter in the path, while appId and guid travel in the form
        // body.
        assertEquals("/MobileService/ashx/Member.ashx?action=getmemberprofile", request.path)
        assertEquals("appId=18&guid=member-guid", request.body.readUtf8())
        assertEquals(9001L, profile.channelId)
        assertEquals("Amy", profile.nickName)
        assertEquals(true, profile.hasBindedFb)
        // A field the answer leaves out comes back as null.
        assertEquals(null, profile.imagePath)
    }

    @Test
    fun theServersErrorEnvelopeBecomesAServerException() = runBlocking {
        val web = koin.get<NotificationWeb>()
        // In a 200 answer of a no-content call ...
        enqueue(200, """{"Error":{"Code":5,"Message":"token rejected"}}""")
        val inBody = web.updateMemberPushToken("t").exceptionOrNull() as ServerException
        assertEquals(5, inBody.code)
        // The envelope's Message becomes the exception's message.
        assertEquals("token rejected", inBody.message)
        // ... and as the body of an error status.
        enqueue(403, """{"Error":{"Code":101,"Message":"not signed in"}}""")
        val asStatus = web.updateMemberPushToken("t").exceptionOrNull() as ServerException
        assertEquals(101, asStatus.code)
        // An error status without the envelope stays an HTTP failure.
        enqueue(502, "Bad Gateway")
        // Without the envelope, the call fails with Retrofit's HttpException carrying the HTTP
        // status.
        assertEquals(502, (web.updateMemberPushToken("t").exceptionOrNull() as retrofit2.HttpException).code())
    }

    @Test
    fun dtnoQueriesSendTheMemberCredentialsAndTheirRowsBecomeJsonObjects() = runBlocking {
        enqueue(200, """{"Title":["日期","股票代號"],"Data":[["20261214","2330"],["20261214","2317"]]}""")
        // The MemberApiParam passed here decides the app id, guid and token in the request, which
        // is why 7, guid-7 and Bearer xyz are expected instead of the setting's values.
        val data = koin.get<RealTimeAfterMarketWeb>().getDtno(
            MemberApiParam(7, "guid-7", "Bearer xyz"), 8835188L, "SPMode=2;", "1|上市", "0", 0L
        ).getOrThrow()

        val request = takeRequest()
        assertEquals("Bearer xyz", request.getHeader("Authorization"))
        val url = request.requestUrl!!
        assertEquals("7", url.queryParameter("appid"))
        assertEquals("guid-7", url.queryParameter("guid"))
        assertEquals("8835188", url.queryParameter("DtNo"))
        // The non-ASCII KeyMap value is URL-encoded on the wire; queryParameter decodes it back
        // for the comparison.
        assertEquals("1|上市", url.queryParameter("KeyMap"))
        // Each Data row is paired with Title by position, so the i-th cell becomes the value of
        // the i-th title, and rows keep their order.
        assertEquals(
            """[{"日期":"20261214","股票代號":"2330"},{"日期":"20261214","股票代號":"2317"}]""",
            data.toJsonArrayString()
        )
    }
}
