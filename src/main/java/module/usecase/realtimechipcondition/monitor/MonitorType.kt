package module.usecase.realtimechipcondition.monitor

/**
 * A enum class implies the type of monitor service item.
 */
enum class MonitorType {
    /**
     * Buy maps to the repository's Bull type and is sent to the service as type true.
     */
    Buy,
    Sell
}
