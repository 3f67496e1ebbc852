/*
 * Shows a web page under a titled toolbar, taking its URL and title from a Bundle that newInstance
 * builds. saveBundle writes the same two keys into both the fragment arguments and the saved
 * instance state. onCreateView reads the saved state first. onViewCreated then reads the
 * arguments, which override the saved values when present, before it sets up the toolbar and loads
 * the URL. The WebView setup runs only after the view exists, because each step looks the view up
 * through requireView().
 */
package com.privovio.loginlibrary.view.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.privovio.loginlibrary.R
import com.privovio.loginlibrary.util.LoginLibraryCommandMethod
import com.privovio.loginlibrary.view.base.BaseFragment

/**
 * web fragment
 */
class WebFragment : BaseFragment() {

    companion object {
        const val TAG = "WebFragment"

        //web key
        private const val WEB_URL_KEY = "LoginLibrary_URL_KEY"

        //web page title key
        private const val WEB_PAGE_TITLE_KEY = "LoginLibrary_WEB_TITLE_KEY"

        /**
         * web page new instance
         *
         * @param url web view show url
         * @param title web view show title
         * @return WebFragment
         */
        fun newInstance(url: String, title: String): WebFragment {
            // Arguments are set before the fragment is attached, so they are kept when the
            // fragment is recreated and are read again in onViewCreated.
            return WebFragment().apply {
                arguments = Bundle().apply {
                    saveBundle(this, url, title)
                }
            }
        }

        /**
         * save Bundle url and title
         *
         * @param bundle web url key and web title key
         * @param url webview url
         * @param title webview title
         */
        private fun saveBundle(bundle: Bundle, url: String, title: String) {
            bundle.apply {
                putString(WEB_URL_KEY, url)
                putString(WEB_PAGE_TITLE_KEY, title)
            }
        }
    }

    //webview show url
    private var showUrl: String = ""

    //webview show title
    private var showTitle: String = ""

    @Suppress("ReplaceJavaStaticMethodWithKotlinAnalog")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        //parse bundle
        initBundle(savedInstanceState)
        // The inflated layout must contain the toolbar, title and WebView ids that onViewCreated
        // and initWebView look up.
        return inflater.inflate(R.layout.fragment_web_loginlibrary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Arguments are parsed after the restored state from onCreateView, so their URL and title
        // win when arguments exist; the parent activity must be an AppCompatActivity or the cast
        // throws.
        super.onViewCreated(view, savedInstanceState)

        //parse bundle
        initBundle(arguments)

        //initial tool bar
        LoginLibraryCommandMethod.setToolbar(
            showTitle,
            this.getParentActivity() as AppCompatActivity,
            requireView().findViewById(R.id.normal_toolbar),
            requireView().findViewById(R.id.toolbar_title_textView)
        )

        //webview
        initWebView(showUrl)
    }

    /**
     * parse bundle
     *
     */
    private fun initBundle(bundle: Bundle?) {
        // A null bundle leaves both fields unchanged, while a missing key sets that field to an
        // empty string.
        bundle?.apply {
            showUrl = this.getString(WEB_URL_KEY, "")
            showTitle = this.getString(WEB_PAGE_TITLE_KEY, "")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // The same keys that newInstance uses are written here, so initBundle can read either
        // source.
        saveBundle(outState, showUrl, showTitle)
    }

    /**
     * initial webview
     *
     */
    private fun initWebView(url: String) {
        // JavaScript and DOM storage are enabled for the page, while media plays only after a user
        // gesture.
        requireView().findViewById<WebView>(R.id.show_url_webView).settings.apply {
            javaScriptEnabled = true
            mediaPlaybackRequiresUserGesture = true
            domStorageEnabled = true
        }

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        requireView().findViewById<WebView>(R.id.show_url_webView).webViewClient =
            WebViewClient()
        requireView().findViewById<WebView>(R.id.show_url_webView).webChromeClient =
            WebChromeClient()

        //專注在此webview上
        requireView().findViewById<WebView>(R.id.show_url_webView).requestFocus()

        //給webview一個url
        requireView().findViewById<WebView>(R.id.show_url_webView).loadUrl(url)
    }
}
