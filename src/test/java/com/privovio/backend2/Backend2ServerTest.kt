/*
 * Abstract JUnit base for the backend2 tests. Before each test it starts a MockWebServer on a free
 * loopback port and fills an in-memory Setting with that server's URL, an app id, a client id, an
 * access token and an identity token. It then starts Koin with that setting bound under
 * BACKEND2_SETTING, ahead of backendBaseModule and the subclass's serviceModules. Subclasses queue
 * answers with enqueue and read what the client sent with takeRequest. After each test, Koin is
 * stopped before the server shuts down.
 */
package com.privovio.backend2

import android.util.Base64
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.di.backendBaseModule
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.request.IdentityToken
import com.privovio.backend2.base.model.setting.Platform
import com.privovio.backend2.base.model.setting.Setting
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.koin.core.Koin
import org.koin.core.context.KoinContextHandler
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import java.net.InetAddress
import java.util.concurrent.TimeUnit

/**
 * Base of the backend2 tests: a MockWebServer on 127.0.0.1 and Koin started as the app starts
 * it (backendBaseModule plus the service modules under test), with the setting pointed at the
 * server and a signed-in member.
 */
abstract class Backend2ServerTest {

    protected val server = MockWebServer()
    protected lateinit var setting: MemorySetting
    /**
     * This reads the global context on each access, so it is only valid between startKoin and
     * stopKoin.
     */
    protected val koin: Koin get() = KoinContextHandler.get()

    /** The service modules under test. */
    protected abstract val serviceModules: List<Module>

    @Before
    fun startServerAndKoin() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        // The setting is rebuilt for each test, so changes one test makes to it do not reach the
        // next.
        setting = MemorySetting(server.url("/").toString()).apply {
            appId = 18
            clientId = "test-client"
            accessToken = AccessToken(ACCESS_TOKEN)
            identityToken = IdentityToken(jwt("""{"sub":"4321","guid":"member-guid"}"""))
        }
        val settingModule = module { single<Setting>(BACKEND2_SETTING) { setting } }
        startKoin { modules(listOf(settingModule, backendBaseModule) + serviceModules) }
    }

    @After
    fun stopServerAndKoin() {
        stopKoin()
        server.shutdown()
    }

    protected fun enqueue(code: Int, body: String = "") {
        server.enqueue(MockResponse().setResponseCode(code).setBody(body))
    }

    protected fun takeRequest(): RecordedRequest =
        server.takeRequest(5, TimeUnit.SECONDS) ?: throw AssertionError("no request reached the server")

    /**
     * A Setting kept in memory, as the app's own keeps it in preferences.
     */
    class MemorySetting(override var domainUrl: String) : Setting {
        override var appId: Int = -1
        override var clientId: String = ""
        override var appVersionCode: Int = 1
        override var appVersion: String = "1.0.0"
        override val manufacturer: String = "test"
        override val model: String = "test"
        override val osVersion: String = "33"
        override var platform: Platform = Platform.Android
        override var accessToken: AccessToken = AccessToken()
        override var identityToken: IdentityToken = IdentityToken()
        override var refreshToken: String = ""
        // This clears only the sign-in tokens and leaves the URL and app fields as they were set.
        override fun clear() {
            accessToken = AccessToken()
            identityToken = IdentityToken()
            refreshToken = ""
        }
    }

    companion object {
        const val ACCESS_TOKEN = "header.access.signature"

        /** A JWT whose payload is [payload] (the signature is not checked by the client). */
        fun jwt(payload: String): String {
            // The encoding is URL-safe, unpadded and unwrapped Base64, which matches the segment
            // form of a JWT.
            val flags = Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP
            val encode = { text: String -> Base64.encodeToString(text.toByteArray(), flags) }
            // The header, the payload and a fixed signature are joined by dots. The identity token
            // above carries sub 4321 and guid member-guid in this form.
            return encode("""{"alg":"none"}""") + "." + encode(payload) + ".sig"
        }
    }
}
