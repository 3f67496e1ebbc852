/*
 * Follows the same pipeline for InvestmentTrustVolume. It fetches through the repository on the IO
 * scheduler, takes investmentTrustVolumes out of the wrapper, keeps items that pass
 * propertiesAllNotNull and sorts them oldest first.
 */
package module.usecase.kchart.index

import com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume.InvestmentTrustVolume
import com.privovio.mobilebackend.mobileService.model.kchart.index.investmenttrustvolume.propertiesAllNotNull

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import module.repository.kchart.index.IndexInvestmentTrustVolumeRepository

/**
 * Wraps only the repository, so every call issues its own repository request.
 */
class IndexInvestmentTrustVolumeUseCase(
    private val indexInvestmentTrustVolumeRepository: IndexInvestmentTrustVolumeRepository
) {

    /**
     * 投信買賣超
     * @param fetchCount Int?
     * @param forceFromNetwork Boolean
     * @return Single<List<InvestmentTrustVolume>>
     */
    fun getInvestmentTrustVolumes(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<InvestmentTrustVolume>> {
        // For example, items dated d3, d1 and d2, where d2 fails propertiesAllNotNull, come out as
        // [d1, d3]. The check happens before sorting, so a rejected item never reaches the date
        // comparison.
        return getInvestmentTrustVolumesFromRepository(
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
     * 投信買賣超
     * @param fetchCount Int?
     * @param forceFromNetwork Boolean
     * @return Single<List<InvestmentTrustVolume>>
     */
    private fun getInvestmentTrustVolumesFromRepository(
        fetchCount: Int? = null,
        forceFromNetwork: Boolean = false
    ): Single<List<InvestmentTrustVolume>> {
        // Both arguments pass straight to the repository. The map keeps only the wrapper's
        // investmentTrustVolumes list and discards the rest of the wrapper.
        return indexInvestmentTrustVolumeRepository.getInvestmentTrustVolumes(
            fetchCount = fetchCount,
            forceFromNetwork = forceFromNetwork
        )
            .subscribeOn(Schedulers.io())
            .map { wrapper ->
                wrapper.investmentTrustVolumes
            }
    }
}
