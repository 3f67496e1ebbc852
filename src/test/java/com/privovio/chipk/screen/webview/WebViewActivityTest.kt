package com.privovio.chipk.screen.webview

import android.webkit.WebView
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The in-app web page: a page that needs the member's login is opened through the server's
 * access-token login with the token the server hands out; any other page is opened as it is.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    private fun loaded(url: String, needLogin: Boolean): String? {
        val activity = Robolectric.buildActivity(
            WebViewActivity::class.java,
            WebViewActivity.createIntent(RuntimeEnvironment.getApplication(), url, "VIP文章", needLogin, true, "test")
        ).setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_page_view)
        ScreenServer.waitUntil { shadowOf(webView).lastLoadedUrl != null }
        return shadowOf(webView).lastLoadedUrl
    }

    @Test
    fun aMembersPageOpensThroughTheServersTokenLogin() {
        ScreenServer("action=getaccesstoken" to """{"AccessToken":"T0K3N"}""").pointApp().use { server ->
            assertEquals(
                server.url + "datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?action=login" +
                    "&accesstoken=T0K3N&redirect=https%3A%2F%2Fnotes.example%2Fn%3Fid%3D7",
                loaded("https://notes.example/n?id=7", needLogin = true)
            )
        }
    }

    @Test
    fun aPublicPageOpensAsItIs() {
        assertEquals("https://notes.example/n?id=7", loaded("https://notes.example/n?id=7", needLogin = false))
    }
}
