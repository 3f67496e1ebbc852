/*
 * Shows the course page in a WebView. After the layout is inflated, it enables JavaScript, adds a
 * suffix to the user agent and loads the URL held by CourseViewModel. The WebView is paused and
 * resumed along with the fragment. The analytics time event reports the pro flag from shared
 * preferences.
 */
package com.privovio.community.page.course

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.privovio.community.R
import com.privovio.community.analytics.CommunityTimeEvent
import com.privovio.community.di.COMMUNITY_SHARED_PREFERENCES_NAME
import com.privovio.community.page.main.LoggerFragment
import com.privovio.community.utils.CommunitySharedPreferences
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class CourseFragment : LoggerFragment() {

    /**
     * The getter reads isProUser again on every access, so the event reflects the flag at the time
     * it is read.
     */
    override val communityTimeEvent: CommunityTimeEvent
        get() = CommunityTimeEvent.Page.Course(
            isPro = sharedPreferences.isProUser
        )

    private val viewModel by viewModel<CourseViewModel>()

    private val sharedPreferences: CommunitySharedPreferences by inject(
        COMMUNITY_SHARED_PREFERENCES_NAME
    )

    companion object {
        fun newInstance(): CourseFragment {
            return CourseFragment()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.community_fragment_school, container, false)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<WebView>(R.id.webView).settings.apply {
            javaScriptEnabled = true
            // Appending keeps the WebView's default agent string and adds the suffix after it.
            userAgentString += " CMoney"
        }

        // Settings are applied before loadUrl, so the first page load already runs with JavaScript
        // and the changed user agent.
        requireView().findViewById<WebView>(R.id.webView).loadUrl(viewModel.courseUrl)
    }

    override fun onResume() {
        super.onResume()
        requireView().findViewById<WebView>(R.id.webView).onResume()
    }

    override fun onPause() {
        super.onPause()
        requireView().findViewById<WebView>(R.id.webView).onPause()
    }
}
