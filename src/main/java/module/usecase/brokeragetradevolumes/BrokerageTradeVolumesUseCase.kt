package module.usecase.brokeragetradevolumes

import io.reactivex.Single

/**
 * Sorting is applied after fetching, so fetchCount limits rows before ordering.
 */
interface BrokerageTradeVolumesUseCase {

    /**
     * 取得個股前幾天的券商資料
     * @param stockId 股號
     * @param brokerId 分點代號
     * @param fetchCount 前幾天
     * @param sortByDateDescending 是否依日期由近到遠排序, default = false
     */
    fun getBrokerageTradeVolumes(
        stockId: String,
        brokerId: String,
        fetchCount: Int,
        sortByDateDescending: Boolean = false
    ): Single<List<BrokerageTradeVolumesUseCaseData>>
}
