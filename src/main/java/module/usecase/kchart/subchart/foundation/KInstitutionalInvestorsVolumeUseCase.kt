/*
 * Builds the institutional-investor series for a stock by taking the repository's rows and keeping
 * each row's date, institutional share, its percentage and institutional volume.
 */
package module.usecase.kchart.subchart.foundation

import io.reactivex.Single

import module.repository.kchart.subchart.fundation.FoundationRepository

class KInstitutionalInvestorsVolumeUseCase(
        private val foundationRepository: FoundationRepository
) : FoundationUseCase {

    override fun getData(stockId: String, fetchCount: Int): Single<List<UseCaseFoundation>> {
        // The arguments are positional, so share goes to inventory and percentage to
        // inventoryRate, matching UseCaseFoundation's field order. Row order and count are kept,
        // and errors pass through unchanged.
        return foundationRepository.getData(stockId, fetchCount)
                .map{ data ->
                    data.map { listItem ->
                        UseCaseFoundation(
                                listItem.date,
                                listItem.institutionalInvestorsShare,
                                listItem.institutionalInvestorsSharePercentage,
                                listItem.institutionalInvestorsVolume
                        )
                    }
                }
    }

}
