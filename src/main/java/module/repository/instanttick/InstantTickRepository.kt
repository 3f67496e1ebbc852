/*
 * Defines a stream of quote tick lists for given stock IDs.
 */
package module.repository.instanttick

import io.reactivex.Flowable

/**
 * 即時 K 棒線圖，各商品的報價
 *
 */
interface InstantTickRepository {
    fun getInstantTick(stockIds: List<String>): Flowable<List<Tick>>
}
