/*
 * JUnit tests that run real OkHttp and Retrofit calls against a MockWebServer on a loopback port.
 * The first test checks what AuthInterceptor leaves in a request that already carries an
 * Authorization header. The second sends a call to a server that never answers, cancels it through
 * a CallManager, and checks that the failure maps to ERROR_TASK_CANCELED.
 */
package com.jalderio.android.httptask

import com.jalderio.android.httptask.auth.HttpStrAuth
import com.jalderio.android.httptask.error.HttpTaskError
import com.jalderio.android.httptask.interceptor.AuthInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import retrofit2.Call
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import java.net.InetAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The SDK's http task rules: the bearer header the auth interceptor writes, and cancelling the
 * calls a CallManager holds.
 */
class HttpTaskTest {

    /**
     * Port 0 lets the system pick a free port. The server starts when each test instance is built
     * and is shut down after each test.
     */
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private interface Ping {
        @GET("ping")
        fun ping(): Call<ResponseBody>
    }

    @Test
    fun theTokenGoesOutAsABearerHeaderAndNoTokenSendsNone() {
        server.enqueue(MockResponse())
        server.enqueue(MockResponse())
        // Each call first sets a stale Authorization header, so the assertions show what the
        // interceptor makes of a header that is already present.
        fun call(token: String) = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor(HttpStrAuth(token)))
            .build()
            .newCall(Request.Builder().url(server.url("/ping")).header("Authorization", "stale").build())
            .execute()
            .close()

        call("abc")
        assertEquals("Bearer abc", server.takeRequest().getHeader("Authorization"))
        call("")
        assertNull(server.takeRequest().getHeader("Authorization"))
    }

    @Test
    fun cancellingTheManagersCallsReportsThemAsCanceled() {
        // The answer never comes, so only the cancel can end the call.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        val call = Retrofit.Builder().baseUrl(server.url("/")).build().create(Ping::class.java).ping()
        val manager = CallManager()
        val done = CountDownLatch(1)
        // This is written on the callback thread and read after await. The latch's countDown and
        // await order the write before the read.
        var errorId = 0
        call.enqueue(object : CallManager.Callback<ResponseBody>(manager, call, "ping") {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                super.onResponse(call, response)
                done.countDown()
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                super.onFailure(call, t)
                errorId = HttpTaskError.getThrowableMappingId(call, t)
                done.countDown()
            }
        })
        // Waiting until the request reaches the server means the call is in flight before it is
        // cancelled.
        server.takeRequest(5, TimeUnit.SECONDS)

        manager.cancelAllCalls()

        assertEquals(true, done.await(5, TimeUnit.SECONDS))
        assertEquals(HttpTaskError.ERROR_TASK_CANCELED, errorId)
    }
}
