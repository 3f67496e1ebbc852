package com.privovio.analytics.flurry

import com.flurry.android.FlurryAgent
import kotlin.jvm.JvmStatic

/**
 * Thin wrapper over FlurryAgent that takes an Event or a raw name plus optional parameters.
 */
object FlurryAdapter {

    /**
     * 開始計時事件，需要透過 logEndTime 來停止計時。
     */
    @JvmStatic
    fun log(event: TimeEvent) {
        // A TimeEvent always starts timing; logEndTime must be called with the same name to stop
        // it.
        log(event, true)
    }

    /**
     * @see logEvent
     *
     * @param event 用來取得eventName與參數
     * @param isLogTime 是否需要紀錄事件時間, false：不會記錄時間。true:會記錄事件花費時間。
     */
    @JvmStatic
    @JvmOverloads
    fun log(
        event: Event,
        isLogTime: Boolean = false
    ) {
        log(eventName = event.name, eventParams = event.parameters, isLogTime = isLogTime)
    }

    /**
     * 紀錄event
     *
     * @param eventName 請使用已經定義好在Flurry後台設定過的事件
     * @param eventParams 參數輔助，沒有使用可以填null
     * @param isLogTime 是否需要紀錄事件時間, false：不會記錄時間。true:會記錄事件花費時間。
     */
    @JvmStatic
    @JvmOverloads
    fun log(
        eventName: String,
        eventParams: Map<String, String>? = null,
        isLogTime: Boolean = false
    ) {
        // Null and empty maps are treated the same and use the overloads with no parameters.
        when {
            eventParams.isNullOrEmpty() -> {
                logEvent(eventName, isLogTime)
            }
            else -> {
                logEvent(eventName, eventParams, isLogTime)
            }
        }
    }

    /**
     * 結束計時事件，需要搭配 log 來使用
     */
    @JvmStatic
    fun logEndTime(event: TimeEvent) {
        // The current parameters are sent with the end call, so any set after logging are included
        // as well.
        logEndTime(event.name, event.parameters)
    }

    /**
     * 結束計時事件，需要搭配 log 來使用
     * @param eventName 請使用已經定義好在Flurry後台設定過的事件
     * @param eventParams 參數輔助
     */
    @JvmStatic
    @JvmOverloads
    fun logEndTime(eventName: String, eventParams: Map<String, String>? = null) {
        when {
            eventParams.isNullOrEmpty() -> {
                FlurryAgent.endTimedEvent(eventName)
            }
            else -> {
                FlurryAgent.endTimedEvent(eventName, eventParams)
            }
        }
    }

    /**
     * Track a specific event by name.
     *
     * @param eventName Specific event name.
     * @param time If true, the time spent in the event will be recorded.
     * @see logEndTime
     */
    private fun logEvent(eventName: String, time: Boolean) {
        FlurryAgent.logEvent(eventName, time)
    }

    /**
     * Track a specific event by name.
     *
     * @param eventName Specific event name.
     * @param params Params map.
     * @param time If true, the time spent in the event will be recorded.
     * @see logEndTime
     */
    private fun logEvent(eventName: String, params: Map<String, String>, time: Boolean) {
        FlurryAgent.logEvent(eventName, params, time)
    }

}
