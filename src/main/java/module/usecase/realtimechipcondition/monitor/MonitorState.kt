package module.usecase.realtimechipcondition.monitor

/**
 * A class representing a monitor item.
 */
data class MonitorState(
    val type: MonitorType,
    val enabled: Boolean,
    val realtimeCondition: Int,
    val chipCondition: Int
)
