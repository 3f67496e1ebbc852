/*
 * Shows a points web page in a WebView after signing the user in through the server's access-token
 * login endpoint. When the view is created, the WebView is configured first. An access token for
 * the injected user is then requested on an IO thread and turned into a login URL that redirects
 * to the bonus page, and that URL is loaded on the main thread. The binding exists only between
 * onViewCreated and onDestroyView, while the Rx subscription lives in a CompositeDisposable
 * released in onDestroy.
 */
package com.privovio.chipk.screen.loginreward.awardrecord

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentPCoinPageBinding
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import module.SharedPreferencesManager
import org.koin.android.ext.android.inject

//Ｐ幣網頁
class PCoinWebViewFragment : Fragment(R.layout.fragment_p_coin_page) {

    companion object {
        fun newInstance() = PCoinWebViewFragment()
    }

    /**
     * Set in onViewCreated and cleared in onDestroyView, so reading binding outside that span
     * throws on the non-null assertion.
     */
    private var _binding: FragmentPCoinPageBinding? = null
    private val binding: FragmentPCoinPageBinding
        get() = _binding!!

    private val mobileService: MobileService by inject()
    private val user: User by inject()

    /**
     * Created on first use in onViewCreated and disposed in onDestroy, which also cancels a token
     * request still in flight.
     */
    private val disposable by lazy { CompositeDisposable() }

    //Ｐ幣網頁中轉用
    private val targetWebUrl: String by lazy {
        Uri.parse("https://www.pointsite.example/member/bonus/")
            .buildUpon()
            .authority(Uri.parse(SharedPreferencesManager.getInstance().chipKServerTemplate).authority)
            .appendQueryParameter("protocal", "chipk")
            .build()
            .toString()
    }

    /**
     * Used as a plain string prefix in getTargetUrl, so it must end with a slash for the login
     * path to join.
     */
    private val serverUrl: String by lazy {
        SharedPreferencesManager.getInstance().chipKServerTemplate
    }

    override fun onDestroy() {
        disposable.dispose()
        super.onDestroy()
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentPCoinPageBinding.bind(view)

        initWebView()

        // The request and the URL building in map run on the IO scheduler, and observeOn moves the
        // result to the main thread, where the WebView must be used.
        mobileService
            .getAccessToken(
                user.guid,
                user.authToken,
                user.appId
            )
            .subscribeOn(Schedulers.io())
            .map {
                getTargetUrl(
                    accessToken = it.accessToken
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onSuccess = {
                    binding.pCoinWebView.loadUrl(
                        it
                    )
                }
            )
            .addTo(disposable)
    }

    //登入指定連進
    private fun getTargetUrl(
        accessToken: String
    ): String {
        return serverUrl + "datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?action=login&accesstoken=" +
                accessToken + "&redirect=" + targetWebUrl
    }

    private fun initWebView() {
        binding.pCoinWebView.apply {
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = true
            settings.domStorageEnabled = true

            // A plain WebViewClient keeps link navigation inside this WebView instead of passing
            // it to an outside browser.
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()

            requestFocus()
        }
    }
}
