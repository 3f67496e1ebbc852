/*
 * Contract for streaming odd-lot tick data for the requested stock ids.
 */
package module.repository.oddlot.instant

import io.reactivex.Flowable

interface OddLotInstantRepository {
    fun getData(vararg stockIds: String): Flowable<List<OddLotTick>>
}
