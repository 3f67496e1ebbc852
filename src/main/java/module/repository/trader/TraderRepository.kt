package module.repository.trader

import io.reactivex.Single

/**
 * Source of historical chip holdings per stock, limited to fetchCount records.
 */
interface TraderRepository {

    /**
     * 取得法人歷史籌碼資料
     *
     * @param stockId 股票代號
     * @param fetchCount 要取得幾筆
     * @return 歷史籌碼資料
     */
    fun getRepositoryTraders(stockId: String, fetchCount: Int): Single<List<RepositoryTrader>>
}
