/*
 * Contract for fetching up to fetchCount broker volume rows per stock.
 */
package module.repository.kchart.subchart.brokervolume

import io.reactivex.Single

interface BrokerVolumeRepository {
    fun getData(stockId: String, fetchCount: Int): Single<List<RepositoryBrokerVolume>>
}
