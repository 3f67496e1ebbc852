/*
 * Loads InstitutionalInvestorsVolume records through the repository and unwraps the list from the
 * returned wrapper. It drops any item that fails propertiesAllNotNull and emits the rest as one
 * list sorted by date. The private fetch subscribes on the IO scheduler, so the public chain built
 * on it runs there unless the caller changes threads.
 */
package module.usecase.kchart.index

import com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume.InstitutionalInvestorsVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.institutionalinvestorsvolume.propertiesAllNotNull

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import module.repository.kchart.index.IndexInstitutionalInvestorsVolumeRepository

/**
 * Keeps no state of its own besides the repository, so each call builds a new Single.
 */
class IndexInstitutionalInvestorsVolumeUseCase(
    private val indexInstitutionalInvestorsVolumeRepository: IndexInstitutionalInvestorsVolumeRepository
) {

    /**
     * 三大法人買賣超
     * @param fetchCount Int?
     * @param forceFromNetwork Boolean
     * @return Single<List<InstitutionalInvestorsVolume>>
     */
    fun getInstitutionalInvestorsVolumes(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<InstitutionalInvestorsVolume>> {
        // Flattening into single items lets the filter run before the sort, so the comparator sees
        // only items that passed propertiesAllNotNull. An empty or fully filtered list still
        // yields an empty list, and a repository error ends the Single with that error.
        return getInstitutionalInvestorsVolumesFromRepository(
            fetchCount = fetchCount,
            forceFromNetwork = forceFromNetwork
        )
            .flattenAsObservable { list ->
                list
            }
            .filter { item ->
                item.propertiesAllNotNull()
            }
            .toSortedList { first, second ->
                //時間小排到大
                return@toSortedList first.date!!.compareTo(second.date!!)
            }
    }

    /**
     * 三大法人買賣超
     * @param fetchCount Int?
     * @param forceFromNetwork Boolean
     * @return Single<List<InstitutionalInvestorsVolume>>
     */
    private fun getInstitutionalInvestorsVolumesFromRepository(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<InstitutionalInvestorsVolume>> {
        // fetchCount and forceFromNetwork go to the repository unchanged, a null count included.
        return indexInstitutionalInvestorsVolumeRepository.getInstitutionalInvestorsVolumes(
            fetchCount = fetchCount,
            forceFromNetwork = forceFromNetwork
        )
            .subscribeOn(Schedulers.io())
            .map { wrapper ->
                wrapper.institutionalInvestorsVolumes
            }
    }
}
