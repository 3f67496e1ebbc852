/*
 * Declares fetching income rows for a stock, limited by a fetch count.
 */
package module.usecase.income

import io.reactivex.Single

interface IncomeUseCase {
    fun getUseCaseBalances(stockId: String, fetchCount: Int): Single<List<UseCaseIncome>>
}
