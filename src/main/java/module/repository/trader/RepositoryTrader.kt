package module.repository.trader

import java.util.Calendar

/**
 * 法人歷史籌碼資料
 *
 * @property date 日期
 * @property retailTraderHoldingRate100 散戶 100 張比率
 * @property retailTraderHoldingRate200 散戶 200 張比率
 * @property retailTraderHoldingRate400 散戶 400 張比率
 * @property majorTraderHoldingRate400 主力 400 張比率
 * @property retailTraderHoldingRate600 散戶 600 張比率
 * @property majorTraderHoldingRate600 主力 600 張比率
 * @property retailTraderHoldingRate800 散戶 800 張比率
 * @property majorTraderHoldingRate800 主力 800 張比率
 * @property retailTraderHoldingRate1000 散戶 1000 張比率
 * @property majorTraderHoldingRate1000 主力 1000 張比率
 * @property employeeHoldingRate 員工持股比率
 * @property closingPrice 收盤價
 */
data class RepositoryTrader(
    val date: Calendar,
    val retailTraderHoldingRate100: Double,
    val retailTraderHoldingRate200: Double,
    val retailTraderHoldingRate400: Double,
    val majorTraderHoldingRate400: Double,
    val retailTraderHoldingRate600: Double,
    val majorTraderHoldingRate600: Double,
    val retailTraderHoldingRate800: Double,
    val majorTraderHoldingRate800: Double,
    val retailTraderHoldingRate1000: Double,
    val majorTraderHoldingRate1000: Double,
    val employeeHoldingRate: Double,
    val closingPrice: Double
)
