/*
 * Maps the repository's return-on-equity records for a stock into ReturnOnEquity values, one per
 * record, in the same order.
 */
package module.usecase.roe

import io.reactivex.Single

import module.repository.roe.ReturnOnEquityRepository

class ReturnOnEquityUseCaseImpl(
    private val returnOnEquityRepository: ReturnOnEquityRepository
) : ReturnOnEquityUseCase {

    override fun invoke(stockId: String): Single<List<ReturnOnEquity>> {
        return returnOnEquityRepository
            .getReturnOnEquity(stockId)
            .map { repositoryData ->
                repositoryData.map { dto ->
                    ReturnOnEquity(
                        dto.year,
                        dto.quarter,
                        dto.netProfitInThousand,
                        dto.assetInThousand,
                        dto.equityInThousand,
                        dto.returnOnEquity,
                        dto.closePrice
                    )
                }
            }
    }

}
