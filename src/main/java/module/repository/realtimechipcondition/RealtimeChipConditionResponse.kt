package module.repository.realtimechipcondition

/**
 * 即時籌碼點資料模型.
 */
data class RealtimeChipConditionResponse(
    /**
     * 股票id.
     */
    val stockId: String,
    /**
     * 股票名稱.
     */
    val stockName: String,
    /**
     * 收盤價.
     */
    val price: Double,
    /**
     * 收盤價與前一交易日比較漲跌幅(%).
     */
    val priceChangedPercentage: Double,
    /**
     * 點燈時間.
     * 單位: 秒.
     */
    val timeInSeconds: Long,
    /**
     * 即時訊號.
     */
    val realtimeCondition: Int,
    /**
     * 籌碼訊號.
     */
    val chipCondition: Int,
)
