package module.usecase.profit

/**
 * Plain value holder; the "InThousand" fields are stored in units of one thousand, not raw
 * amounts.
 */
data class Profit(
    val year: Int, //年份
    val quarter: Int,//第幾季
    val grossProfitInThousand: Long ,//毛利(以千為單位)
    val grossMargin: Double,//毛利率
    val netProfitInThousand: Long,//以千為單位
    val netMargin: Double,//淨利率
    val closePrice: Double//當季收盤價
)
