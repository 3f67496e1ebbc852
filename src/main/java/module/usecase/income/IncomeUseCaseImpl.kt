/*
 * Converts repository income rows into use-case rows. It passes stockId and fetchCount straight to
 * the repository and translates each row's type enum one-to-one by name.
 */
package module.usecase.income

import io.reactivex.Single
import module.repository.income.IncomeRepository
import module.repository.income.RepoIncomeType

class IncomeUseCaseImpl(private val incomeRepository: IncomeRepository) : IncomeUseCase {
    override fun getUseCaseBalances(stockId: String, fetchCount: Int): Single<List<UseCaseIncome>> {
        return incomeRepository.getRepoIncomes(stockId, fetchCount).map { repoBalances ->
            repoBalances.map {
                UseCaseIncome(
                        useCaseIncomeType =  when(it.repoIncomeType) {
                            RepoIncomeType.UNDEFINED -> UseCaseIncomeType.UNDEFINED
                            RepoIncomeType.DATE -> UseCaseIncomeType.DATE
                            RepoIncomeType.FORMAT_MILLION -> UseCaseIncomeType.FORMAT_MILLION
                            RepoIncomeType.FORMAT_DOLLAR -> UseCaseIncomeType.FORMAT_DOLLAR
                        },
                        itemTitle = it.itemTitle,
                        items = it.items
                )
            }
        }
    }
}
