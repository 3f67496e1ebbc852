/*
 * Counts app visits by calling AppVisitUseCase.addVisitCount once for each ON_START this observer
 * receives, so it counts only while registered on a lifecycle.
 */
package com.privovio.chipk.process

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import module.usecase.appvisit.AppVisitUseCase

class AppVisitObserver(private val appVisitUseCase: AppVisitUseCase): LifecycleObserver {

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForeground() {
        appVisitUseCase.addVisitCount()
    }
}
