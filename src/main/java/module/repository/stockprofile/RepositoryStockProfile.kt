package module.repository.stockprofile

/**
 * One row per stock; the repository returns rows sorted by stockId, and the cache stores this
 * class as a list.
 */
data class RepositoryStockProfile(
    val stockId: String, //股票代碼
    val stockName: String, //股票名稱
    val closePrice: Double, //收盤價
    val priceChanged: Double, //價差
    val priceChangedPercentage: Double, //漲跌幅 ## %
    val volume: Long, //成交張數
    val limitUpOrLimitDown: Boolean, //是否漲跌停
    val oneDayMainForce: Int, //一日主力進出
    val fiveDayMainForce: Int, //五日主力進出
    val twentyDayMainForce: Int, //二十日主力進出
)
