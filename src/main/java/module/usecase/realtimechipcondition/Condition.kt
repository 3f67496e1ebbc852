package module.usecase.realtimechipcondition

interface Condition {
    val title: String

    val shortTitle: String

    val category: ConditionCategory

    /**
     * php api 1 shl bit
     */
    val bitFlag: Int
}
