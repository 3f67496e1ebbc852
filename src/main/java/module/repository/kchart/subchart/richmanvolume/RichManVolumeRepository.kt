/*
 * Loads richManVolume rows for one stock, sized by fetchCount, as an Rx Single.
 */
package module.repository.kchart.subchart.richmanvolume

import io.reactivex.Single

interface RichManVolumeRepository {

    fun getData(
        stockId: String,
        fetchCount: Int
    ): Single<List<RepositoryRichManVolume>>
}
