/*
 * Shows the register free trial introduction and refreshes its count down text once per second
 * from the injected RegisterFreeTrial. onViewCreated starts an interval ticker, the
 * CompositeDisposable holds it, and onDestroy disposes it, which ends the updates.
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
import module.limitevent.RegisterFreeTrial
import org.koin.android.ext.android.inject
import java.util.concurrent.TimeUnit

/**
 * Provide register free trial introduction.
 */
class RegisterFreeTrialIntroductionFragment :
    Fragment(R.layout.fragment_register_free_trial_introduction) {

    companion object {
        /**
         * Seconds between count down refreshes.
         */
        private const val COUNT_DOWN_INTERVAL = 1L

        fun newInstance(): RegisterFreeTrialIntroductionFragment {
            return RegisterFreeTrialIntroductionFragment()
        }
    }

    /**
     * Resolved lazily by Koin on first access, which is the first tick.
     */
    private val registerFreeTrial: RegisterFreeTrial by inject()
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
        // The first tick comes one second after subscribing. Each tick is moved to the main thread
        // before the TextView is touched, and each tick reads a new time left string instead of
        // counting down locally.
        disposables.add(Observable.interval(COUNT_DOWN_INTERVAL, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireView().findViewById<TextView>(R.id.count_down_textView)
                    .run {
                        text = registerFreeTrial.getTimeLeftText()
                    }
            })
    }
}
