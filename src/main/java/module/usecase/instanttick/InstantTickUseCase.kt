package module.usecase.instanttick

import io.reactivex.Flowable
import module.repository.instanttick.Tick

/**
 * 即時Tick 相關 UseCase
 */
interface InstantTickUseCase {
    /**
     * 取得即時Tick
     *
     * @param stockId 商品代碼清單
     *
     * @return Flowable<List<[Tick]>> 即時Tick, 依去重並排序後的商品代碼順序排列.
     */
    operator fun invoke(stockId: StockIdList):Flowable<List<Tick>>
}
