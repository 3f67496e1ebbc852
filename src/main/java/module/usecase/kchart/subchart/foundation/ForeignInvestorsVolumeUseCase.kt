/*
 * Builds the foreign-investor series for a stock by taking the repository's rows and keeping each
 * row's date, foreign share, foreign share percentage and foreign investors volume.
 */
package module.usecase.kchart.subchart.foundation

import io.reactivex.Single

import module.repository.kchart.subchart.fundation.FoundationRepository

class ForeignInvestorsVolumeUseCase(
        private val foundationRepository: FoundationRepository
) : FoundationUseCase {

    override fun getData(stockId: String, fetchCount: Int): Single<List<UseCaseFoundation>> {
        // The arguments are positional, so share goes to inventory and percentage to
        // inventoryRate. Order and count of rows are kept, and errors pass through unchanged.
        return foundationRepository.getData(stockId, fetchCount)
                .map{ data ->
                    data.map { listItem ->
                        UseCaseFoundation(
                                listItem.date,
                                listItem.foreignShare,
                                listItem.foreignSharePercentage,
                                listItem.foreignInvestorsVolume
                        )
                    }
                }
    }

}
