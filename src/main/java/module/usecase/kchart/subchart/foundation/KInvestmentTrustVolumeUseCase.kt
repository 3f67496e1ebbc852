/*
 * Builds the investment-trust series for a stock by taking the repository's rows and keeping each
 * row's date, investment-trust share, its percentage and investment-trust volume.
 */
package module.usecase.kchart.subchart.foundation

import io.reactivex.Single

import module.repository.kchart.subchart.fundation.FoundationRepository

class KInvestmentTrustVolumeUseCase(
        private val foundationRepository: FoundationRepository
) : FoundationUseCase {

    override fun getData(stockId: String, fetchCount: Int): Single<List<UseCaseFoundation>> {
        // The arguments are positional, so share goes to inventory and percentage to
        // inventoryRate. Row order and count are kept, and errors pass through unchanged.
        return foundationRepository.getData(stockId, fetchCount)
                .map{ data ->
                    data.map { listItem ->
                        UseCaseFoundation(
                                listItem.date,
                                listItem.investmentTrustShare,
                                listItem.investmentTrustSharePercentage,
                                listItem.investmentTrustVolume
                        )
                    }
                }
    }

}
