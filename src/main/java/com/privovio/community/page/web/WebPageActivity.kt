/*
 * Shows a URL in a WebView beneath a toolbar that is styled from a CommunityWebStyle. Callers
 * build the launch Intent with createIntent. onCreate reads the URL and style from the extras and
 * applies the style. It then enables JavaScript and DOM storage and installs a client that keeps
 * http and https pages inside the WebView but hands every other scheme to an external app. The
 * back button steps through web history before it closes the screen. onResume and onPause are
 * forwarded to the WebView.
 */
package com.privovio.community.page.web

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.privovio.community.R
import com.privovio.community.style.web.CommunityWebStyle

class WebPageActivity : AppCompatActivity() {

    /**
     * Stays null when the extra is absent, and then no page is loaded.
     */
    private var showUrl: String? = null
    /**
     * Every branch of onCreate assigns this before setStyle reads it.
     */
    private lateinit var webStyle: CommunityWebStyle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.community_activity_web_page)

        if (intent != null) {
            showUrl = intent.getStringExtra(URL_KEY)
            val style = intent.getParcelableExtra<CommunityWebStyle>(WEB_STYLE_KEY)
            // A missing or unreadable style extra falls back to a default CommunityWebStyle.
            webStyle = style ?: CommunityWebStyle()
        } else {
            webStyle = CommunityWebStyle()
        }

        // The back icon goes through onBackPressed, so it steps back through web history first.
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            onBackPressed()
        }

        // This must run after webStyle is assigned, or the lateinit read fails.
        setStyle()

        // Configure WebView
        findViewById<WebView>(R.id.writing_view_webView)?.settings?.let { settings ->
            settings.javaScriptEnabled = true
            // Media on the page does not play until the user interacts with it.
            settings.mediaPlaybackRequiresUserGesture = true
            settings.domStorageEnabled = true
        }
        findViewById<WebView>(R.id.writing_view_webView).webViewClient =
            object : WebViewClient() {
                // This is the older, string-based callback; it and the request-based overload both
                // delegate to the private Uri helper.
                @Suppress("OverridingDeprecatedMember")
                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return try {
                        shouldOverrideUrlLoading(view, Uri.parse(url))
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Returning false lets the WebView load the URL itself.
                        false
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return try {
                        shouldOverrideUrlLoading(view, request?.url)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        false
                    }
                }

                private fun shouldOverrideUrlLoading(view: WebView?, url: Uri?): Boolean {
                    return when {
                        url == null -> false
                        url.scheme?.startsWith("http") == true -> false
                        else -> handleUrlIntent(url)
                    }
                }

                private fun handleUrlIntent(url: Uri?): Boolean {
                    try {
                        // URI_INTENT_SCHEME lets "intent:" URIs carry their action, data and
                        // extras into the Intent.
                        val intent = Intent.parseUri(url?.toString() ?: "", Intent.URI_INTENT_SCHEME)
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing the component and selector, together with the BROWSABLE
                        // category, means only activities that accept browsable links can be
                        // started, not an explicit class named in the URI.
                        intent.component = null
                        intent.selector = null
                        startActivity(intent)
                    } catch (e: Exception) {
                        // This is reached if parsing fails or if no activity can handle the
                        // Intent.
                        Toast.makeText(
                            this@WebPageActivity,
                            R.string.community_app_not_installed,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    // Returns true even when the launch failed, so the WebView never tries to load
                    // a non-http scheme itself.
                    return true
                }
            }
        findViewById<WebView>(R.id.writing_view_webView).webChromeClient = WebChromeClient()

        // Show web
        showUrl?.let {
            // Focus is given to the WebView so the loaded page receives keyboard input.
            findViewById<WebView>(R.id.writing_view_webView).requestFocus()
            findViewById<WebView>(R.id.writing_view_webView).loadUrl(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView work that onPause suspended.
        findViewById<WebView>(R.id.writing_view_webView).onResume()
    }

    override fun onBackPressed() {
        // Goes back one page while history exists and closes the activity only at the first page.
        if (findViewById<WebView>(R.id.writing_view_webView).canGoBack()) {
            findViewById<WebView>(R.id.writing_view_webView).goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.writing_view_webView)?.onPause()
    }

    companion object {

        /**
         * createIntent writes these extras and onCreate reads them, so both must use the same
         * keys.
         */
        private const val URL_KEY = "community_url_key"
        private const val WEB_STYLE_KEY = "community_web_style_key"

        /**
         * @param context 執行 activity required
         * @param url 網址
         * @param style 設定本頁標題、標題文字顏色、返回鍵圖樣、背景顏色
         */
        fun createIntent(
            context: Context,
            url: String,
            style: CommunityWebStyle
        ): Intent = Intent(context, WebPageActivity::class.java)
            .putExtra(URL_KEY, url)
            .putExtra(WEB_STYLE_KEY, style)
    }

    /**
     * backgroundColor and titleTextColor are resolved as color resource ids, and backIcon is used
     * as a drawable resource id.
     */
    private fun setStyle() {
        findViewById<ConstraintLayout>(R.id.web_container_constraintLayout)
            .setBackgroundColor(ContextCompat.getColor(this, webStyle.backgroundColor))

        findViewById<ImageView>(R.id.back_imageView).setImageResource(webStyle.backIcon)
        findViewById<TextView>(R.id.toolbar_title_textView).setText(webStyle.title)
        findViewById<TextView>(R.id.toolbar_title_textView).setTextColor(
            ContextCompat.getColor(this, webStyle.titleTextColor)
        )
    }
}
