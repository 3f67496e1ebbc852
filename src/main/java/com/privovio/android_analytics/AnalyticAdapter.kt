/*
 * Sends named events to Flurry and, when asked, to Firebase Analytics. init stores a weak
 * application-context reference and a flag that copies every event to Firebase, and builds Flurry
 * only when parameters are given. The general logEvent overloads go through logFlurry and
 * logFirebase. logEvent(TimeEvent) starts a Flurry timed event and logEndTimedEvent ends it, and
 * neither touches Firebase. Before init no context is held, so Firebase logging is skipped.
 */
package com.privovio.android_analytics

import android.content.Context
import android.os.Bundle
import com.flurry.android.FlurryAgent
import com.google.firebase.analytics.FirebaseAnalytics
import java.lang.ref.WeakReference
import kotlin.jvm.JvmStatic

object AnalyticAdapter {
    /** Flurry + Firebase的配置 */
    private var contextWeak: WeakReference<Context>? = null
    /**
     * When true, every general logEvent call also goes to Firebase, whatever its own isLogFirebase
     * argument.
     */
    private var isNeedFirebaseLog: Boolean = false

    /**
     * 初始化SDK
     *
     * [FlurryAgent.Builder]
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        flurryParam: FlurryInitParam? = null,
        isNeedFirebaseLog: Boolean = false
    ) {
        // Only the application context is kept, and weakly; if it is cleared, getFirebaseAnalytics
        // returns null and Firebase logging is skipped.
        contextWeak = WeakReference(context.applicationContext)
        this.isNeedFirebaseLog = isNeedFirebaseLog
        // Without Flurry parameters only the Firebase settings are stored.
        if (flurryParam == null) return

        // flurryApiKey is a string resource id, resolved through the context.
        FlurryAgent.Builder()
            .withLogEnabled(flurryParam.isWithLogEnabled)
            .withLogLevel(flurryParam.withLogLevel)
            .withContinueSessionMillis(flurryParam.withContinueSessionMillis)
            .withCaptureUncaughtExceptions(flurryParam.isWithCaptureUncaughtExceptions)
            .build(context, context.getString(flurryParam.flurryApiKey))
    }

    /**
     * 紀錄event
     *
     * @param isLogFirebase 需要同時info 給firebase嗎
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(event: Event, isLogFirebase: Boolean = false) {
        logEvent(
            eventName = event.name,
            eventParams = event.parameters,
            isTimedEvent = false,
            isLogFirebase = isLogFirebase
        )
    }

    /**
     * 開始計時事件，需要透過 logEndTimedEvent 來停止計時。
     */
    @JvmStatic
    fun logEvent(event: TimeEvent) {
        // Always timed, and never sent to Firebase.
        logFlurry(true, event.name, event.parameters)
    }

    /**
     * Track a specific event by name
     * @param isLogFirebase 需要同時info 給firebase嗎
     */
    @JvmStatic
    @JvmOverloads
    fun logEvent(
        eventName: String,
        eventParams: Map<String, String>? = null,
        isTimedEvent: Boolean = false,
        isLogFirebase: Boolean = false
    ) {
        logFlurry(isTimedEvent, eventName, eventParams)
        // Runs before the return so the global flag sends once. With both flags true, only this
        // call fires, giving one Firebase event instead of two.
        logFirebase(isNeedFirebaseLog, eventName, eventParams)
        if (isNeedFirebaseLog) return // 初始化時已指定全部發給firebase的話，不重複發送
        logFirebase(isLogFirebase, eventName, eventParams)
    }

    /**
     * 結束計時事件，需要搭配 logEvent 來使用
     */
    @JvmStatic
    fun logEndTimedEvent(event: TimeEvent) {
        val isEmpty = event.parameters.isEmpty()
        when {
            isEmpty -> FlurryAgent.endTimedEvent(event.name)
            else -> FlurryAgent.endTimedEvent(event.name, event.parameters)
        }
    }

    @JvmStatic
    fun logEndTimedEvent(eventName: String, eventParams: Map<String, String>?) {
        // A null or empty map uses the parameterless end call.
        val isEmpty = eventParams == null || eventParams.isEmpty()
        when {
            isEmpty -> FlurryAgent.endTimedEvent(eventName)
            else -> FlurryAgent.endTimedEvent(eventName, eventParams!!)
        }
    }

    /**
     * Track a specific event by name.
     */
    private fun logFlurry(
        isTimedEvent: Boolean,
        eventName: String,
        eventParams: Map<String, String>? = null
    ) {
        // Null and empty maps both pick the overloads without parameters.
        val isParamsEmpty = eventParams == null || eventParams.isEmpty()
        when {
            isTimedEvent -> when {
                isParamsEmpty -> FlurryAgent.logEvent(eventName, isTimedEvent)
                else -> {
                    FlurryAgent.logEvent(eventName, eventParams!!, isTimedEvent)
                }
            }
            else -> when {
                isParamsEmpty -> {
                    FlurryAgent.logEvent(eventName)
                }
                else -> {
                    FlurryAgent.logEvent(eventName, eventParams!!)
                }
            }
        }

    }

    /** Track a specific event by name. */
    private fun logFirebase(
        isLogFirebase: Boolean,
        eventName: String,
        eventParams: Map<String, String>? = null
    ) {
        // A null map sends a null Bundle; an empty map sends an empty one.
        if (isLogFirebase) getFirebaseAnalytics()?.logEvent(eventName, eventParams?.toBundle())
    }

    private fun getFirebaseAnalytics() = contextWeak?.get()?.let {
        FirebaseAnalytics.getInstance(it)
    }

    /**
     * Copies each entry as a string extra.
     */
    private fun Map<String, String>.toBundle() = Bundle().also {
        forEach { (key, value) ->
            it.putString(key, value)
        }
    }
}
