package module.repository.fundheldstockhistory

import io.reactivex.Single

/**
 * Fund holdings of one stock over time, split by month or by quarter.
 */
interface FundHeldStockHistoryRepository {

    /**
     * 基金持有個股Repo
     * @param stockId 個股
     * @param repositoryPeriod 月資料或季資料
     * @return 成功回傳結果，失敗則以錯誤結束
     */
    fun getData(stockId: String, repositoryPeriod: RepositoryPeriod): Single<List<RepositoryFundHeldStockHistory>>
}
