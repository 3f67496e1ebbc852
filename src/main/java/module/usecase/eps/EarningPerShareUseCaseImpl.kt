/*
 * Maps each repository earnings row for a stock to an EarningPerShare, preserving order, inside
 * the repository's Single.
 */
package module.usecase.eps

import io.reactivex.Single

import module.repository.eps.EarningPerShareRepository

class EarningPerShareUseCaseImpl(
    private val earningPerShareRepository: EarningPerShareRepository
) : EarningPerShareUseCase {

    override fun invoke(stockId: String): Single<List<EarningPerShare>> {
        return earningPerShareRepository.getEarningPerShare(stockId)
            .map { repositoryData ->
                repositoryData.map {
                    // Values are passed by position, so this order must follow the EarningPerShare
                    // constructor. Swapping the two Long values or the Double values would still
                    // compile.
                    EarningPerShare(
                        it.year,
                        it.quarter,
                        it.earningPerShare,
                        it.nonOperatingRevenueInThousand,
                        it.profitBeforeTaxInThousand,
                        it.nonOperatingMargin,
                        it.closePrice
                    )
                }
            }
    }
}
