/*
 * Contract for loading a stock's major-volume history asynchronously.
 */
package module.repository.kchart.subchart.majorvolumeanddiff

import io.reactivex.Single

interface MajorVolumeAndDiffRepository {
    fun getData(stockId: String): Single<List<RepositoryMajorVolumeAndDiff>>
}
