/*
 * Plays a video page in a WebView whose address is fetched through VideoDetailModel. onCreate
 * copies the launch extras into the view model and the style, then sets up the toolbar and
 * WebView. It applies the style and finally shows a progress dialog while it asks the model for
 * the URL. The observer dismisses the dialog and then either loads the URL or shows a toast. The
 * chrome client lays full-screen video over the window's decor view, and orientation changes
 * toggle the fullscreen window flags.
 */
package com.privovio.community.page.videodetail

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.webkit.WebViewClientCompat

import com.privovio.community.R
import com.privovio.community.page.main.dialog.ProgressingDialogFragment
import com.privovio.community.style.web.CommunityWebStyle
import com.orhanobut.logger.Logger

import org.koin.androidx.viewmodel.ext.android.viewModel

class VideoDetailActivity : AppCompatActivity(R.layout.community_activity_video_detail) {


    /**
     * Assigned on every path through initData, falling back to a default CommunityWebStyle when
     * the extra or the intent is missing, so setStyle can read it afterwards.
     */
    private lateinit var webStyle: CommunityWebStyle

    private val viewModel: VideoDetailModel by viewModel()

    companion object {
        private const val TITLE = "title"
        private const val PREVIEW_URL = "preview_url"
        private const val MEDIA_ID = "media_id"
        private const val WEB_STYLE_KEY = "community_web_style_key"

        // The extra keys here are the ones initData reads back; the style travels as a Parcelable.
        fun createIntent(
                context: Context,
                title: String,
                previewUrl: String,
                mediaId: Long,
                style: CommunityWebStyle
        ): Intent {
            return Intent(context, VideoDetailActivity::class.java).apply {
                putExtra(TITLE, title)
                putExtra(PREVIEW_URL, previewUrl)
                putExtra(MEDIA_ID, mediaId)
                putExtra(WEB_STYLE_KEY, style)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initData must run first: initToolbar reads viewModel.title and setStyle reads webStyle.
        initData()
        initView()
        // Runs after initView, so webStyle.title replaces the toolbar text that initToolbar took
        // from viewModel.title.
        setStyle()
        observeViewModel()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Landscape swaps force-not-fullscreen for fullscreen and portrait does the reverse; any
        // other orientation leaves the flags unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        } else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }
    }

    override fun onResume() {
        super.onResume()
        // Forwards the activity lifecycle to the WebView so its page work resumes and pauses with
        // the screen.
        findViewById<WebView>(R.id.webView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<WebView>(R.id.webView).onPause()
    }

    private fun setStyle() {
        ContextCompat.getColor(this, webStyle.backgroundColor).let { color ->
            findViewById<ConstraintLayout>(R.id.video_detail_container_constraintLayout).setBackgroundColor(color)
        }
        findViewById<ImageView>(R.id.back_imageView).setImageResource(webStyle.backIcon)
        findViewById<TextView>(R.id.toolbar_title_textView).setText(webStyle.title)
        ContextCompat.getColor(this, webStyle.titleTextColor).let { color ->
            findViewById<TextView>(R.id.toolbar_title_textView).setTextColor(color)
        }
    }

    private fun observeViewModel() {
        // Both branches dismiss the progress dialog before acting on the result.
        viewModel.getVideoEvent.observe(this, Observer {
            when (it) {
                is VideoDetailModel.GetVideoEvent.Success -> {
                    hideProgress()
                    findViewById<WebView>(R.id.webView).loadUrl(it.url)

                }
                is VideoDetailModel.GetVideoEvent.Error -> {
                    hideProgress()
                    Toast.makeText(this, R.string.community_video_url_get_error, Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Shown under the tag that hideProgress looks up, before the request starts, so that
        // either result can close it.
        ProgressingDialogFragment.newInstance().show(supportFragmentManager, "Progressing")
        viewModel.getVideoUrl()
    }

    private fun hideProgress() {
        // When no fragment has the tag, the safe cast yields null and nothing is dismissed.
        supportFragmentManager.findFragmentByTag("Progressing").let {
            (it as? DialogFragment)?.dismiss()
        }
    }

    private fun initView() {
        initToolbar()

        // The overlay passes each touch to the WebView and returns the WebView's result as its own
        // handled flag.
        findViewById<View>(R.id.webView_touch_view).setOnTouchListener { _, event ->
            findViewById<WebView>(R.id.webView).onTouchEvent(event)
        }
        findViewById<WebView>(R.id.webView).apply {
            settings.apply {
                // Scripts, wide viewport and overview mode let the video page run and fit the
                // screen width.
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true
                allowFileAccess = true
                setAppCacheEnabled(true)
                javaScriptCanOpenWindowsAutomatically = true
            }
            webViewClient = MyWebViewClient()
            webChromeClient = MyWbChromeClient()
        }
    }

    //初始化標題
    private fun initToolbar() {
        findViewById<TextView>(R.id.toolbar_title_textView).text = viewModel.title
        findViewById<ImageView>(R.id.back_imageView).setOnClickListener {
            onBackPressed()
        }
    }

    //處理參數資料
    private fun initData() {
        intent?.apply {
            getStringExtra(TITLE)?.let {
                viewModel.title = it
            }
            getStringExtra(PREVIEW_URL)?.let {
                viewModel.previewImage = it
            }
            // Defaults to 0, and only positive IDs are stored; 0 or a negative value leaves the
            // model's mediaId as it was.
            getLongExtra(MEDIA_ID, 0).let {
                if (it > 0) {
                    viewModel.mediaId = it
                }
            }
            getParcelableExtra<CommunityWebStyle>(WEB_STYLE_KEY)?.let {
                webStyle = it
            } ?: run {
                webStyle = CommunityWebStyle()
            }
        } ?: run {
            webStyle = CommunityWebStyle()
        }
    }

    private class MyWebViewClient : WebViewClientCompat() {
        /**
         * Every link opens in this same WebView; returning true stops the default handling of the
         * URL.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            Logger.d("onPageFinished:$url")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            Logger.d("onPageStarted:$url")
        }
    }

    /**
     * Inner so that it can reach the activity's window.
     */
    private inner class MyWbChromeClient : WebChromeClient() {
        private var customView: View? = null

        override fun onHideCustomView() {
            // Removes the view that onShowCustomView added and clears the reference.
            val rootContainer = window.decorView as FrameLayout
            rootContainer.removeView(customView)
            customView = null
        }

        /**
         * Covers the decor view with the full-screen video view, using -1 for both dimensions
         * (match parent); the callback is not kept.
         */
        override fun onShowCustomView(paramView: View, paramCustomViewCallback: CustomViewCallback) {
            customView = paramView
            val rootContainer = window.decorView as FrameLayout
            rootContainer.addView(paramView, FrameLayout.LayoutParams(-1, -1))
        }
    }
}
