/*
 * Shows the time limit event introduction and rewrites its count down text every second using
 * TimeLimitEventUtils, with nothing injected. The interval ticker starts in onViewCreated, lives
 * in a CompositeDisposable and is disposed in onDestroy.
 */
package com.privovio.chipk.screen.login.introduction

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privovio.chipk.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import module.limitevent.TimeLimitEventUtils
import java.util.concurrent.TimeUnit

/**
 * Provide time limit event introduction.
 */
class TimeLimitEventIntroductionFragment : Fragment(R.layout.fragment_time_limit_event_introduction) {

    companion object {
        /**
         * Seconds between refreshes of the time left text.
         */
        private const val COUNT_DOWN_INTERVAL = 1L

        fun newInstance(): TimeLimitEventIntroductionFragment {
            return TimeLimitEventIntroductionFragment()
        }
    }

    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startCountDown()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Start count down for time left text.
     */
    private fun startCountDown() {
        // Ticks start one second after subscribing and are moved to the main thread for the
        // TextView update. Each tick asks TimeLimitEventUtils for a fresh time left string.
        disposables.add(Observable.interval(COUNT_DOWN_INTERVAL, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireView().findViewById<TextView>(R.id.count_down_textView)
                    .run {
                        text = TimeLimitEventUtils.getTimeLeftText()
                    }
            })
    }
}
