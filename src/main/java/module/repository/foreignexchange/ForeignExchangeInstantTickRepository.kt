package module.repository.foreignexchange

import io.reactivex.Flowable

/**
 * 查詢匯率商品的即時資訊
 */
interface ForeignExchangeInstantTickRepository {
    /**
     * 取得 [productIds] 的即時資訊提供者
     */
    fun getInstantTick(productIds: List<String>): Flowable<List<ForeignExchangeTick>>
}
