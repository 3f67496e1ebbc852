package module.usecase.kchart.subchart.daytradevolume

import io.reactivex.Single

/**
 * 當沖量
 */
interface DayTradeVolumeUseCase {
    /**
     * 依據 [stockId] 取得當沖量資料
     */
    fun getData(stockId: String): Single<List<UseCaseDayTradeVolume>>
}
