/*
 * Contract for asynchronously loading a stock's retail volume list.
 */
package module.repository.kchart.subchart.retailvolume

import io.reactivex.Single

/**
 * @suppress
 */
internal interface RetailVolumeRepository {
    fun getData(stockId: String): Single<List<RepositoryRetailVolume>>
}
