package module.usecase.realtimechipcondition.monitor

/**
 * Which part of a monitor service state an update sends.
 */
enum class UpdateType {
    /**
     * Condition sends only the realtime and chip condition values.
     */
    Condition,
    Enabled,
    All
}
