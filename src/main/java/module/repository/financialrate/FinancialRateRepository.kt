/*
 * Contract for loading a stock's financial-rate columns given a fetch count.
 */
package module.repository.financialrate

import io.reactivex.Single

interface FinancialRateRepository {
    fun getRepoFinancialRates(stockId: String, fetchCount: Int): Single<List<RepoFinancialRate>>
}
