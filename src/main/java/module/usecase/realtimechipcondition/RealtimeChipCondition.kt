/*
 * Holds one stock's realtime and chip condition result. Price and percentage default to NaN, and
 * the time fields default to zero, until they are filled in.
 */
package module.usecase.realtimechipcondition

data class RealtimeChipCondition(
    val stockId: String,
    val stockName: String,
    val price: Double = Double.NaN,
    val priceChangedPercentage: Double = Double.NaN,
    /** [RealtimeChipConditionRepository.getData] 產生資料的時間 */
    val timeInSeconds: Long = 0L,
    val realtimeCondition: Int = 0,
    val chipCondition: Int = 0,
    val tickTimeInSeconds: Long = 0L
)
