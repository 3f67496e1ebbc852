package module.repository.realtimechipcondition.monitor

/**
 * 監控通知狀態.
 */
data class MonitorNotificationState(
    val type: Type,
    val isEnable:Boolean,
    val realtimeCondition: Int,
    val chipCondition: Int
) {
    /**
     * 監控類別.
     */
    enum class Type {
        /**
         * 看多.
         */
        Bull,

        /**
         * 看空.
         */
        Bear
    }
}
