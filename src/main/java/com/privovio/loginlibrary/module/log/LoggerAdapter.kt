/*
 * Relays login events to one registered listener. logEvent posts each event to an observable
 * holder on the main dispatcher, and the observer sends LoginChineseEvent instances to
 * onLogChinese and all other events to onLogEvent.
 */
package com.privovio.loginlibrary.module.log

import androidx.lifecycle.Observer
import com.privovio.loginlibrary.module.variable.MutableEvent
import com.privovio.loginlibrary.module.variable.event.chinese.LoginChineseEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal object LoggerAdapter {

    private const val EVENT_TAG = "LogEvent"

    /**
     * registerListener removes the stored observer before adding a new one, so at most one
     * listener gets events through this object.
     */
    private var currentObserver: Observer<LoginEvent?>? = null

    private fun debugLog(
        eventName: String,
        eventParams: List<Pair<String, String>> = emptyList()
    ) {
    }

    private val logEvent = MutableEvent<LoginEvent?>(null)


    fun logEvent(event: LoginEvent) {
        debugLog(event.name, event.parameters.toList())
        // The value is set on Dispatchers.Main, so callers on any thread return before the
        // listener sees the event.
        GlobalScope.launch(Dispatchers.Main) {
            logEvent.value = event
        }

    }

    fun registerListener(listener: LoginEventListener) {
        removeListener()
        Observer<LoginEvent?> { event ->
            if (event == null) return@Observer
            if (event is LoginChineseEvent) {
                listener.onLogChinese(event)
            } else {
                listener.onLogEvent(event)
            }
        }.let {
            currentObserver = it
            logEvent.observeForever(it)
        }
    }

    fun removeListener() {
        currentObserver?.apply {
            logEvent.removeObserver(this)
        }
    }


}
