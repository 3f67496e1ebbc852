package com.privovio.chipk.screen.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.privovio.chipk.databinding.ActivityWebViewBinding
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getAccessTokenRedirectUrl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import org.koin.android.ext.android.inject

/**
 * Shows one web page with a title bar; a page that needs the member's login is opened through the
 * server's access-token login, which redirects to it.
 */
class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityWebViewBinding

    private val mobileService: MobileService by inject()
    private val user: User by inject()
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The chat-room and media screens start this page with only "Url" and "Title" extras.
        val url = intent.getStringExtra(KEY_URL).orEmpty()
        binding.textViewWebViewTitle.text = intent.getStringExtra(KEY_TITLE).orEmpty()
        binding.imageButtonWebViewBack.setOnClickListener { finish() }
        binding.webPageView.apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps links inside this page instead of a browser.
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
        }

        if (intent.getBooleanExtra(KEY_NEED_LOGIN, false)) {
            // The login redirect is asked of the member's own server, the same one the app's
            // other calls use; a failed request leaves the page blank rather than logged out.
            mobileService.getAccessTokenRedirectUrl(
                guid = user.guid,
                authToken = user.authToken,
                appId = user.appId,
                domainUrl = SharedPreferencesManager.getInstance().chipKServerTemplate,
                redirectUrl = url
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onSuccess = { binding.webPageView.loadUrl(it) })
                .addTo(disposable)
        } else {
            binding.webPageView.loadUrl(url)
        }
    }

    override fun onBackPressed() {
        // Back walks the page history first, as in a browser.
        if (binding.webPageView.canGoBack()) binding.webPageView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        disposable.dispose()
        binding.webPageView.destroy()
        super.onDestroy()
    }

    companion object {
        private const val KEY_URL = "Url"
        private const val KEY_TITLE = "Title"
        private const val KEY_NEED_LOGIN = "NeedLogin"
        private const val KEY_SHOW_VIP_ICON = "ShowVipIcon"
        private const val KEY_FROM = "From"

        /**
         * @param needLogin open the page logged in as the member
         * @param showVipIcon the page is VIP content
         * @param from the screen that opens the page
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            url: String,
            title: String,
            needLogin: Boolean,
            showVipIcon: Boolean,
            from: String
        ): Intent {
            return Intent(context, WebViewActivity::class.java)
                .putExtra(KEY_URL, url)
                .putExtra(KEY_TITLE, title)
                .putExtra(KEY_NEED_LOGIN, needLogin)
                .putExtra(KEY_SHOW_VIP_ICON, showVipIcon)
                .putExtra(KEY_FROM, from)
        }
    }
}
