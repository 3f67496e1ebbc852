/*
 * Declares fetching a fund's held-stock data, by fund id, as an RxJava Single.
 */
package module.repository.fundheldstocklist

import io.reactivex.Single

interface FundHeldStockListRepository {

    /**
     * 取得基金持股資料
     *
     * @param fundId 基金id
     */
    fun getData(
        fundId: String
    ): Single<RepositoryFundHeldStockList>
}
