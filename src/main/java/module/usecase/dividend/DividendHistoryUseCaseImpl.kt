/*
 * Converts each repository dividend row for a stock into a DividendHistory, keeping the row order,
 * inside the repository's Single.
 */
package module.usecase.dividend

import io.reactivex.Single

import module.repository.dividend.DividendHistoryRepository

class DividendHistoryUseCaseImpl(
    private val dividendHistoryRepository: DividendHistoryRepository
) : DividendHistoryUseCase {
    override operator fun invoke(stockId: String): Single<List<DividendHistory>> {
        // The mapping runs only when the Single succeeds. A repository error skips it and reaches
        // the subscriber unchanged, and an empty response yields an empty list.
        return dividendHistoryRepository.getData(stockId)
            .map { response ->
                response.map { dividendHistoryResponse ->
                    DividendHistory(
                        dividendHistoryResponse.quarter,
                        dividendHistoryResponse.cashDividend,
                        dividendHistoryResponse.shareDividend,
                        dividendHistoryResponse.dividendYield,
                        dividendHistoryResponse.cashExDividendDate,
                        dividendHistoryResponse.cashPaymentDate,
                        dividendHistoryResponse.closePrice,
                        dividendHistoryResponse.averageDividendYield,
                        dividendHistoryResponse.averageRecoverDividendDate,
                        dividendHistoryResponse.recoverDividendDate,
                        dividendHistoryResponse.shareExDividendDate,
                        dividendHistoryResponse.sharePaymentDate
                    )
                }
            }
    }
}
