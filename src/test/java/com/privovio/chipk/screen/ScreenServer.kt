package com.privovio.chipk.screen

import android.os.Looper
import com.privovio.chipk.di.closeDomainScope
import module.SharedPreferencesManager
import module.chipk.memorycache.AuthStatusCache
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.time.Duration

/**
 * A local server for the start part's screen tests: answers each request whose path holds one of
 * the given fragments with its JSON body, anything else with 404; the app is pointed at it through
 * the server template it reads its addresses from.
 */
class ScreenServer(vararg answers: Pair<String, String>) : AutoCloseable {

    private val server = MockWebServer()
    /** Copied on write, so a test may read it while the server thread adds to it. */
    val paths: MutableList<String> = java.util.concurrent.CopyOnWriteArrayList()

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                paths.add(path)
                // "{server}" in a body stands for this server's own address.
                val body = answers.firstOrNull { path.contains(it.first, ignoreCase = true) }
                    ?.second?.replace("{server}", url)
                return if (body == null) MockResponse().setResponseCode(404)
                else MockResponse().setHeader("Content-Type", "application/json").setBody(body)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    val url: String
        get() = server.url("/").toString()

    /** Points the app's API server template at this server (see [pointAppAt]). */
    fun pointApp(): ScreenServer {
        pointAppAt(url)
        return this
    }

    override fun close() {
        // The page may still hold a connection when the test ends; the server then gives up
        // waiting for its queue, which is no fault of the test.
        try {
            server.shutdown()
        } catch (e: java.io.IOException) {
        }
    }

    companion object {
        /**
         * Points the app's API server template at [url]; the domain scope is closed, as the
         * launcher does on a new address, so its clients are built again on this one.
         */
        fun pointAppAt(url: String) {
            SharedPreferencesManager.getInstance().setChipKServerTemplate(url)
            closeDomainScope()
            // The member's status cache keeps the address it was made with; it is made again here.
            AuthStatusCache.InitCache()
        }

        /** Runs the main looper until [done] holds, or fails after [timeoutMillis]. */
        fun waitUntil(timeoutMillis: Long = 10_000, done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + timeoutMillis
            while (!done()) {
                check(System.currentTimeMillis() < deadline) { "timed out waiting" }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(20)
            }
        }

        /** Runs the main looper for [millis], letting background work finish. */
        fun settle(millis: Long) {
            val end = System.currentTimeMillis() + millis
            waitUntil(millis + 5_000) { System.currentTimeMillis() >= end }
        }
    }
}
