/*
 * AndroidViewModel base that collects subscriptions started through rxLaunch and disposes them
 * together when the ViewModel is cleared.
 */
package com.privovio.capitalorder.model.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class RxAndroidViewModel(application: Application) : AndroidViewModel(application) {

    private val disposables = CompositeDisposable()

    /**
     * 以 launch 的形式執行 job
     */
    fun rxLaunch(job: () -> Disposable) {
        // The job runs right away, and its Disposable is held until onCleared.
        disposables.add(job())
    }

    override fun onCleared() {
        super.onCleared()
        // clear disposes every held subscription but leaves the container usable, unlike dispose.
        disposables.clear()
    }
}
