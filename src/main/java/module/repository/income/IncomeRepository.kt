/*
 * Contract for loading a stock's income table as columns, asynchronously.
 */
package module.repository.income

import io.reactivex.Single

interface IncomeRepository {

    fun getRepoIncomes(stockId: String, fetchCount: Int):Single<List<RepoIncome>>
}
