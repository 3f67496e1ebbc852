/*
 * Displays a page bundled in the app's assets inside a WebView with JavaScript and DOM storage
 * enabled. The view binding exists only between onViewCreated and onDestroyView, and the binding
 * getter throws outside that window. A key listener on the WebView makes Back step through the
 * page history first, and passes the event on once no history is left.
 */
package com.privovio.chipk.screen.mainpage.index.western

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import com.privovio.chipk.databinding.FragmentWesternIndexBinding

class WesternIndexFragment : Fragment(R.layout.fragment_western_index) {

    private var _binding: FragmentWesternIndexBinding? = null

    private val binding get() = _binding!!

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentWesternIndexBinding.bind(view)

        binding.westernWebView.apply {

            settings.javaScriptEnabled = true // 啟用JavaScript

            settings.domStorageEnabled = true // 啟用LocalStrage

            // Setting any client makes the WebView load followed links itself rather than handing
            // them to another app.
            webViewClient = WebViewClient()

            // 返回鍵優先讓 WebView 回上一頁，非按下事件一律放行
            setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                    // Every key event other than a press, release included, is passed on here, so
                    // the host still sees a Back release once the WebView has focus.
                    return if (event.action != KeyEvent.ACTION_DOWN) {
                        false
                    } else if (keyCode == KeyEvent.KEYCODE_BACK && canGoBack()) {
                        // Returning true consumes the press, so the fragment's host does not also
                        // act on it.
                        goBack()
                        true
                    } else {
                        false
                    }
                }
            })

            loadUrl(TRADING_VIEW_URI)

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view hierarchy is not held while the fragment instance lives
        // on.
        _binding = null
    }

    companion object {
        fun newInstance() = WesternIndexFragment()

        private const val TRADING_VIEW_URI = "file:///android_asset/TradingView.html"
    }

}
