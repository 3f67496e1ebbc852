/*
 * Declares an async lookup of one broker's daily volumes for one stock, capped at fetchCount
 * trading days.
 */
package module.repository.brokeragetradevolumes

import io.reactivex.Single

interface BrokerageTradeVolumesRepository {
    /**
     *
     * @param fetchCount 要撈幾筆資料,e.g. 20代表最近20個交易日,不足的話有多少回多少
     */
    fun getBrokerageTradeVolumes(
        stockId: String,
        brokerId: String,
        fetchCount: Int,
    ): Single<List<BrokerageTradeVolumesRepo>>
}
