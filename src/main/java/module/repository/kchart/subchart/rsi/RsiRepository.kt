package module.repository.kchart.subchart.rsi

import io.reactivex.Single

/**
 * Supplies RSI history for a stock at a given period type.
 */
interface RsiRepository {


    /**
     * @param[stockId] 股票id
     * @param[fetchCount] 幾天份的資料
     * @param[rsiType] rsi type.
     */
    fun getData(
        stockId: String,
        fetchCount: Int,
        rsiType: RepositoryRsiType
    ): Single<List<RepositoryRsi>>
}
