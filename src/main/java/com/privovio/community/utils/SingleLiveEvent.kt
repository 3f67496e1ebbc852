package com.privovio.community.utils

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 當使用 [androidx.lifecycle.Observer] 時，確保只會接收到 [setValue] 後一次
 * 於生命周期內可能會呼叫多次 [androidx.lifecycle.Observer.onChanged] 。看起來就只有第一次會有觸發
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private const val TAG = "SingleLiveEvent"
    }

    /**
     * One shared flag: with several observers the first to consume it wins and the rest see
     * nothing.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // Observe the internal MutableLiveData
        super.observe(owner, object : Observer<T> {
            override fun onChanged(t: T?) {
                // compareAndSet clears the flag in the same step, so lifecycle re-deliveries after
                // the first are swallowed.
                if (pending.compareAndSet(true, false)) {
                    //只要是 setValue 形成的、只有一次
                    observer.onChanged(t)
                }
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /**
     * Used for cases where T is Void, to make calls cleaner.
     */
    @MainThread
    fun call() {
        // Triggers delivery with a null value for event types that carry no data.
        this.value = null
    }
}
