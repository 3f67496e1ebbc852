/*
 * Contract for streaming basic odd-lot information for the requested stock ids.
 */
package module.repository.oddlot.commodity

import io.reactivex.Flowable

interface OddLotCommodityRepository {
    fun getData(vararg stockIds: String): Flowable<List<OddLotCommodity>>
}
