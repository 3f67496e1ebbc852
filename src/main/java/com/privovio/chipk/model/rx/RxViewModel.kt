/*
 * Base ViewModel that keeps every Disposable started through rxLaunch and disposes them all once
 * the ViewModel is cleared.
 */
package com.privovio.chipk.model.rx

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class RxViewModel: ViewModel() {

    val disposables = CompositeDisposable()

    fun rxLaunch(job: () -> Disposable) {
        disposables.add(job())
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

}
