package module.usecase.mainforcevolume

import io.reactivex.Single

/**
 * Callers that omit sortByDateDescending get the rows sorted from oldest to newest date.
 */
interface MainForceVolumeUseCase {
    /**
     * 依 stockId 取得主力成交量明細
     *
     * @param stockId 股票代碼 ex. 2330
     * @param fetchCount Int 取幾筆資料
     * @param sortByDateDescending Boolean 是否要由最新日期到舊日期排序
     *
     * @return Single<List<UseCaseMainForceVolume>>
     */
    fun getUseCaseMainForceVolumes(
        stockId: String,
        fetchCount: Int,
        sortByDateDescending: Boolean = false
    ): Single<List<UseCaseMainForceVolume>>
}
