/*
 * Gives PrivobexMediaCore two full-size layers, video below and ads above. It ties the window's
 * keep-screen-on flag to the media connection: the flag is set on connect and cleared on failure,
 * suspension and unbind. initialize must be called with the host activity first; without it, every
 * flag change does nothing.
 */
package com.privovio.community.page.livestream.privobex.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import io.privobex.android.sdk.media.PrivobexMediaCore
import java.lang.ref.WeakReference

/**
 * 直播播放畫面：交給 [PrivobexMediaCore] 的 UiContainer，影片畫在 video 容器、廣告畫在 ad 容器。
 * 連上媒體服務時讓螢幕保持常亮，解除綁定時取消。
 */
class PrivobexPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), PrivobexMediaCore.UiContainer {

    private val videoContainer = FrameLayout(context)
    private val adContainer = FrameLayout(context)
    private var activity: WeakReference<Activity>? = null

    init {
        addView(videoContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // Added second, so the ad layer draws over the video layer; both fill this view.
        addView(adContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * 記下所在的 activity，播放時用它保持螢幕常亮
     */
    fun initialize(activity: Activity) {
        // Held weakly so this view does not keep a finished activity alive.
        this.activity = WeakReference(activity)
    }

    override fun onUnbind(privobexMediaCore: PrivobexMediaCore) {
        keepScreenOn(false)
        // Empties both layers so nothing put into them stays attached after unbinding.
        videoContainer.removeAllViews()
        adContainer.removeAllViews()
    }

    override fun onMediaBrowserConnected(privobexMediaCore: PrivobexMediaCore) {
        keepScreenOn(true)
        adContainer.visibility = View.VISIBLE
    }

    override fun onMediaBrowserConnectionFailed() {
        keepScreenOn(false)
    }

    override fun onMediaBrowserConnectionSuspended() {
        keepScreenOn(false)
    }

    override fun getVideoContainer(): ViewGroup = videoContainer

    override fun getAdContainer(): ViewGroup? = adContainer

    private fun keepScreenOn(on: Boolean) {
        // Returns quietly when initialize was never called or the activity has already been
        // collected.
        val window = activity?.get()?.window ?: return
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}
