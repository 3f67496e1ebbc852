/*
 * Base fragment that writes a debug log line on every lifecycle callback: after the superclass
 * call in each case, except onCreateView, which logs before delegating. It also brackets the
 * resumed period with an analytics timed event: onResume starts it and onPause ends it, but only
 * when a subclass overrides communityTimeEvent with a non-null value.
 */
package com.privovio.community.page.main

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.privovio.community.analytics.CommunityTimeEvent
import com.privovio.community.analytics.LoggerAnalyticsAdapter
import com.orhanobut.logger.Logger

/**
 * 最底層的 Fragment
 */
@Suppress("LeakingThis")
abstract class LoggerFragment : BackPressFragment() {

    /**
     * Null by default, so timing is off. Because onPause reads this property again rather than
     * keeping the value it started with, the event ended is whatever this returns at pause time.
     */
    open val communityTimeEvent: CommunityTimeEvent? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Logger.d("Fragment OnCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.d("Fragment OnViewCreated")
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        Logger.d("Fragment OnAttach")
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger.d("Fragment OnDestroy")
    }

    override fun onStart() {
        super.onStart()
        Logger.d("Fragment OnStart")
    }

    override fun onPause() {
        super.onPause()
        Logger.d("Fragment OnPause")
        // Closes the span opened in onResume, so each resume and pause pair logs one timed
        // interval.
        communityTimeEvent?.let {
            LoggerAnalyticsAdapter.logTimeEventEnd(it)
        }
    }

    override fun onResume() {
        super.onResume()
        Logger.d("Fragment OnResume")
        // Opens a new span on every resume, including a return from the background, so the time
        // counted covers only the periods the fragment is resumed.
        communityTimeEvent?.let {
            LoggerAnalyticsAdapter.logTimeEventStart(it)
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.d("Fragment OnStop")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.d("Fragment OnDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        Logger.d("Fragment OnDetach")
    }
}
