/*
 * Contract for loading a stock's financial rate rows as one Single.
 */
package module.usecase.financialrate

import io.reactivex.Single

interface FinancialRateUseCase {
  fun getUseCaseFinancialRates(
    stockId: String,
    fetchCount: Int
  ): Single<List<UseCaseFinancialRate>>
}
