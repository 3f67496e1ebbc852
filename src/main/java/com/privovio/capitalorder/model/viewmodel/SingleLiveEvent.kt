package com.privovio.capitalorder.model.viewmodel

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A lifecycle-aware observable that sends only new updates after subscription, used for events like
 * navigation and Snackbar messages.
 *
 * This avoids a common problem with events: on configuration change (like rotation) an update
 * can be emitted if the observer is active. This LiveData only calls the observable if there's an
 * explicit call to setValue() or call().
 *
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    /**
     * Set by setValue and consumed by the first delivery, so each value reaches an observer at
     * most once.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {

        // Only one observer can consume a value, because the first one to see the flag resets it.
        if (hasActiveObservers()) {
            Log.w(
                TAG,
                "Multiple observers registered but only one will be notified of changes."
            )
        }

        // Observe the internal MutableLiveData
        super.observe(owner, Observer<T> {
            // The atomic test-and-reset lets one observer through per set; later or re-attached
            // observers see false and skip it.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag must be raised before super.setValue, which may dispatch to observers
        // synchronously.
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // Fires an event with no payload; observers receive null.
        value = null
    }

    companion object {
        private const val TAG = "SingleLiveEvent"
    }
}
