package com.project.util.web

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The order pages call the app through links: a link under a registered key reaches that key's
 * listener with its data decoded, and any other link is left to the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EscapeWebViewTest {

    @Test
    fun aKeyedLinkHandsItsDecodedDataToTheListenerAndOthersLoad() {
        val webView = EscapeWebView(RuntimeEnvironment.getApplication())
        val received = mutableListOf<String>()
        webView.setOnGetEventListener("orderdelete") { received.add(it) }

        assertTrue(webView.dispatchEvent("orderdelete://%7B%22stock_id%22%3A%222330%22%7D"))
        assertFalse(webView.dispatchEvent("https://orders.test/list"))

        assertEquals(listOf("""{"stock_id":"2330"}"""), received)
    }
}
