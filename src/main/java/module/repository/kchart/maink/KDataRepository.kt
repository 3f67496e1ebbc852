package module.repository.kchart.maink

import io.reactivex.Single

/**
 * Returns at most fetchCount bars for the stock and type, newest first when they come from a
 * merge.
 */
interface KDataRepository {
    /**
     *@param fetchCount 需要的資料給幾筆
     * @param [stockId]
     * @param [kDataType]
     * 進來時檢查 server 退回的資料筆數。
     * 將資料存起來，需要在去跟 server 拿資料，將資料撈出來後跟慣存的資料合併。
     */
    fun getData(stockId: String, fetchCount: Int, kDataType: RepositoryKDataType): Single<List<RepositoryKDatum>>
}
