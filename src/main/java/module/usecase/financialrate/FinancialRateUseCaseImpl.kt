/*
 * Converts repository financial rate rows into use-case rows. The repository's Single list is
 * mapped element by element: each row's type becomes the use-case value of the same name, and its
 * title and items are copied unchanged. Errors from the repository pass through untouched.
 */
package module.usecase.financialrate

import io.reactivex.Single
import module.repository.financialrate.FinancialRateRepository
import module.repository.financialrate.RepoFinancialRateType

class FinancialRateUseCaseImpl constructor(
  private val financialRateRepository: FinancialRateRepository
) : FinancialRateUseCase {

  override fun getUseCaseFinancialRates(
    stockId: String,
    fetchCount: Int
  ): Single<List<UseCaseFinancialRate>> {
    return financialRateRepository
      .getRepoFinancialRates(stockId, fetchCount)
      .map { repoFinancialRates ->
        repoFinancialRates.map { repoFinancialRate ->
          UseCaseFinancialRate(
            useCaseFinancialRateType = when (repoFinancialRate.repoFinancialRateType) {
              // This when has no else branch, so a new repository type will not compile until it
              // is mapped here.
              RepoFinancialRateType.UNDEFINED -> UseCaseFinancialRateType.UNDEFINED
              RepoFinancialRateType.DATE -> UseCaseFinancialRateType.DATE
              RepoFinancialRateType.FORMAT_RATE -> UseCaseFinancialRateType.FORMAT_RATE
              RepoFinancialRateType.NORMAL -> UseCaseFinancialRateType.NORMAL
            },
            itemTitle = repoFinancialRate.itemTitle,
            items = repoFinancialRate.items
          )
        }
      }
  }
}
