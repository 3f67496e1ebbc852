package com.privovio.community.analytics

object LoggerAnalyticsAdapter {
    /**
     * Holds at most one listener; nothing is logged while it is null.
     */
    private var eventListener: AnalyticsEventListener? = null
    private val TAG: String by lazy {
        LoggerAnalyticsAdapter::class.java.simpleName
    }

    /**
     * Log community event
     *
     * @param event community event
     */
    internal fun logEvent(
        event: CommunityEvent
    ) {
        // Events logged with no listener registered are dropped, not queued, so listeners must
        // register before the first event they need.
        eventListener?.onEvent(event)
    }

    /**
     * Log time base event start
     *
     * @param event time event
     */
    internal fun logTimeEventStart(
        event: CommunityTimeEvent
    ) {
        // Start and end are forwarded separately, so the listener pairs them itself; a listener
        // swapped in between sees only one half.
        eventListener?.onTimeEventStart(event)
    }

    /**
     * Log time base event stop
     *
     * @param event time event
     */
    internal fun logTimeEventEnd(
        event: CommunityTimeEvent
    ) {
        eventListener?.onTimeEventEnd(event)
    }

    /**
     * Add analytics event listener
     *
     * @param analyticsEventListener listener that receives the logged events
     */
    fun registerEventListener(analyticsEventListener: AnalyticsEventListener) {
        // Replaces any listener already registered instead of adding another one.
        eventListener = analyticsEventListener
    }

    /**
     * Remove analytics event listener
     *
     */
    fun removeEventListener() {
        // Clears whatever listener is current; later events are dropped until another one
        // registers.
        eventListener = null
    }
}
