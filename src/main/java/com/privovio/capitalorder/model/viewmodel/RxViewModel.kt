/*
 * ViewModel base without Application that keeps the Disposable of each rxLaunch job until
 * onCleared disposes them all.
 */
package com.privovio.capitalorder.model.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class RxViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * 以 launch 的形式執行 job
     */
    fun rxLaunch(job: () -> Disposable) {
        // The job is invoked immediately, and only its returned Disposable is kept.
        disposables.add(job())
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }
}
