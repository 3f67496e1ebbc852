/*
 * Latency buckets labelled 1-2, 2-3 and 3+, each carrying an event name that is sent to Flurry
 * together with an action.
 */
package module.interceptor

import module.chipk.FlurryModule

/**
 * 服務花費時間事件
 */
enum class LatencyEvent(val eventName: String) {
    Between1And2("服務花費時間1-2"),
    Between2And3("服務花費時間2-3"),
    MoreThan3("服務花費時間3+");

    /**
     * 記錄時間事件
     * @param action 動作描述
     */
    fun logAction(action: String) {
        // Empty actions are dropped, so nothing is logged without a description.
        if (action.isNotEmpty()) {
            FlurryModule.logServiceLatency(eventName, action)
        }
    }
}
