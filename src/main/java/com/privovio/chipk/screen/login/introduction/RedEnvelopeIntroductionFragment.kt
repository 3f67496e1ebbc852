/*
 * Shows the red envelope introduction and rewrites its count down text every second with the time
 * left reported by the injected RedEnvelope. The ticker starts in onViewCreated, is held in a
 * CompositeDisposable and is disposed in onDestroy.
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
import module.limitevent.RedEnvelope
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

/**
 * Provide red envelope introduction.
 */
class RedEnvelopeIntroductionFragment : Fragment(R.layout.fragment_red_envelope_introduction) {

    companion object {
        /**
         * Tick period for Observable.interval, in seconds.
         */
        private const val COUNT_DOWN_INTERVAL = 1L

        fun newInstance(): RedEnvelopeIntroductionFragment {
            return RedEnvelopeIntroductionFragment()
        }
    }

    private val redEnvelope: RedEnvelope by inject()
    private val disposables = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        startCountDown()
    }

    override fun onDestroy() {
        // Disposing stops the ticker so it no longer calls requireView once the fragment is
        // destroyed.
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * Start count down for time left text.
     */
    private fun startCountDown() {
        // interval first emits one second after subscribing, so the laid-out text shows until
        // then. observeOn moves each tick to the main thread, because the TextView may only be
        // changed there.
        disposables.add(Observable.interval(COUNT_DOWN_INTERVAL, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireView().findViewById<TextView>(R.id.count_down_textView)
                    .run {
                        text = redEnvelope.getTimeLeftText()
                    }
            })
    }
}
