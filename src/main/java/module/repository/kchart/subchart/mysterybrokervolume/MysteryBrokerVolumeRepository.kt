/*
 * Contract for asynchronously loading a stock's mystery-broker buy and sell volume list.
 */
package module.repository.kchart.subchart.mysterybrokervolume

import io.reactivex.Single

/**
 * @suppress
 */
internal interface MysteryBrokerVolumeRepository{
    fun getData(stockId: String): Single<List<RepositoryMysteryBroker>>
}
