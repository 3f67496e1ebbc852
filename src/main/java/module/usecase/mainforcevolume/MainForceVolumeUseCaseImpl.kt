/*
 * Wraps the repository's main-force volume query. The repository's Single is mapped so its records
 * are sorted by date and copied field by field into the use-case model. Errors from the repository
 * pass through unchanged.
 */
package module.usecase.mainforcevolume

import io.reactivex.Single

import module.repository.mainforcevolume.MainForceVolumeRepository

class MainForceVolumeUseCaseImpl(private val mainForceVolumeRepository: MainForceVolumeRepository) :
    MainForceVolumeUseCase {

    /**
     * 依 stockId 取得主力成交量明細, 將 repository 獲取的主力成交量明細資料(RepoMainForceVolume) 轉換成 UseCaseMainForceVolume 格式
     *
     * @param stockId 股票代碼 ex. 2330
     * @param fetchCount Int 取幾筆資料
     * @param sortByDateDescending Boolean 是否要由最新日期到舊日期排序
     *
     * @return Single<List<UseCaseMainForceVolume>>
     */
    override fun getUseCaseMainForceVolumes(
        stockId: String,
        fetchCount: Int,
        sortByDateDescending: Boolean
    ): Single<List<UseCaseMainForceVolume>> {

        //向 repository 取得資料
        return mainForceVolumeRepository.getRepoMainForceVolumes(stockId, fetchCount).map { repoMainForceVolumes ->
            when (sortByDateDescending) {
                // Sorts on the Calendar's epoch milliseconds, only reordering the fetchCount
                // records the repository returned. Both sorts are stable, so records with equal
                // dates keep repository order. For example, dates 3, 1, 2 come out as 3, 2, 1 when
                // descending is true, and as 1, 2, 3 otherwise.
                true -> repoMainForceVolumes.sortedByDescending { it.date.timeInMillis }
                else -> repoMainForceVolumes.sortedBy { it.date.timeInMillis }
            }.map {
                UseCaseMainForceVolume(
                    date = it.date,
                    mainForceBoughtSold = it.mainForceBoughtSold,
                    tradingDifference = it.tradingDifference,
                    chipConcentrate5Day = it.chipConcentrate5Day,
                    chipConcentrate20Day = it.chipConcentrate20Day,
                    closePrice = it.closePrice
                )
            }
        }
    }
}
