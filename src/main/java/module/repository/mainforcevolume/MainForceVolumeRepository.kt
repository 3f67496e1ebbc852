package module.repository.mainforcevolume

import io.reactivex.Single

/**
 * Results are expected newest first, at most fetchCount items.
 */
interface MainForceVolumeRepository {

    /**
     * 取得主力的買賣超
     * @param stockId 股票 id
     * @param fetchCount 取得數量
     */
    fun getRepoMainForceVolumes(stockId: String, fetchCount: Int): Single<List<RepoMainForceVolume>>
}
