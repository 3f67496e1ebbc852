/*
 * Callback that runs with Firebase Remote Config and shows an animated entry button only within a
 * configured time window. It reads the start and end times, compares them with the current time,
 * and then sets up the Lottie view and its click handler. A click opens a URL from Remote Config
 * in a web view.
 */
package com.privovio.chipk.screen.mainpage.customGroup

import android.graphics.BitmapFactory
import android.view.View
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.privovio.chipk.R
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.formatRemoteConfigTime
import com.privovio.chipk.screen.webview.WebViewActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import module.SharedPreferencesManager
import module.chipk.FlurryModule
import java.util.Calendar

/**
 * Implementing the function type lets an instance be passed wherever a FirebaseRemoteConfig
 * callback is expected.
 */
class NewYearActivityConfigHandler(
    private val fragment: CustomGroupPagerFragment
) : (FirebaseRemoteConfig) -> Unit {

    override fun invoke(remoteConfig: FirebaseRemoteConfig) {
        // Both bounds go through formatRemoteConfigTime and are compared with epoch milliseconds
        // from Calendar.
        val newYearStartTime =
            formatRemoteConfigTime(remoteConfig.getString(RemoteConfigKey.NewYearActivityStart.key))
        val newYearEndTime =
            formatRemoteConfigTime(remoteConfig.getString(RemoteConfigKey.NewYearActivityEnd.key))
        val currentTime = Calendar.getInstance().timeInMillis

        // The window is inclusive at both ends; with start 1000, end 2000 and now 2000, the button
        // is shown. Outside the window nothing is changed, so any earlier visibility stays as it
        // was.
        if (newYearStartTime <= currentTime && newYearEndTime >= currentTime) {
            fragment.requireView().findViewById<LottieAnimationView>(R.id.mouse_lottieView).visibility =
                View.VISIBLE
            // If the context is null, the view is made visible but gets no animation, while the
            // click listener below is still attached.
            fragment.context?.let {
                // Every image asset the animation asks for is answered with the same drawable
                // bitmap, whatever the asset name.
                fragment.requireView().findViewById<LottieAnimationView>(R.id.mouse_lottieView)
                    .setImageAssetDelegate(ImageAssetDelegate { asset ->
                        BitmapFactory.decodeResource(it.resources,
                            R.drawable.btn_enter_mouse)
                    })
                fragment.requireView().findViewById<LottieAnimationView>(R.id.mouse_lottieView)
                    .setAnimation(R.raw.btn_enter_mouse)
                // An infinite repeat count keeps the animation looping until it is stopped
                // elsewhere.
                fragment.requireView()
                    .findViewById<LottieAnimationView>(R.id.mouse_lottieView).repeatCount =
                    LottieDrawable.INFINITE
                fragment.requireView().findViewById<LottieAnimationView>(R.id.mouse_lottieView)
                    .playAnimation()
            }
            fragment.requireView()
                .findViewById<LottieAnimationView>(R.id.mouse_lottieView).setOnClickListener {
                    fragment.context?.let {
                        FlurryModule.logClickMouse(SharedPreferencesManager.getInstance().userAccount)
                        // The URL is read from the singleton instance when the button is clicked,
                        // not from the remoteConfig passed to invoke.
                        val newYearUrl =
                            FirebaseRemoteConfig.getInstance().getString(
                                RemoteConfigKey.NotificationV2Url.key
                            )
                        fragment.startActivity(WebViewActivity.createIntent(
                            it,
                            newYearUrl,
                            "",
                            false,
                            false,
                            "自選股"))

                    }
                }
        }
    }
}
