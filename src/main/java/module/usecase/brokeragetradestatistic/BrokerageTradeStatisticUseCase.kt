package module.usecase.brokeragetradestatistic

import io.reactivex.Single

/**
 * Period is counted back from the latest trade date, not from today.
 */
interface BrokerageTradeStatisticUseCase {
    /**
     * 取得最近交易日的券商交易統計
     * @param stockId 股號(ex: 1102)
     * @param period 統計天數(ex: 5天，傳入5)
     * @return 各券商的買進與賣出張數及金額
     */
    operator fun invoke(stockId: String, period: Int): Single<List<BrokerageTradeStatistic>>
}
