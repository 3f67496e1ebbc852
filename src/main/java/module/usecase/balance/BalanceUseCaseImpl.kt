/*
 * Converts a stock's repository balance rows into use-case rows. The mapping runs inside the
 * repository's Single, so a failed fetch reaches the caller as the same error. Each row keeps its
 * order, title and items, and only its type is translated.
 */
package module.usecase.balance

import io.reactivex.Single
import module.repository.balance.BalanceRepository
import module.repository.balance.RepoBalanceType

class BalanceUseCaseImpl(
    private val balanceRepository: BalanceRepository
) : BalanceUseCase {
    override fun getUseCaseBalances(stockId: String, fetchCount: Int): Single<List<UseCaseBalance>> =
        balanceRepository.getRepoBalances(stockId, fetchCount)
            .map { repoBalances ->
                repoBalances.map {
                    UseCaseBalance(
                        useCaseBalanceType = when (it.repoBalanceType) {
                            // There is no else branch, so adding a repository type breaks
                            // compilation until it is mapped here.
                            RepoBalanceType.UNDEFINED -> UseCaseBalanceType.UNDEFINED
                            RepoBalanceType.DATE -> UseCaseBalanceType.DATE
                            RepoBalanceType.FORMAT_MILLION -> UseCaseBalanceType.FORMAT_MILLION
                            RepoBalanceType.FORMAT_DOLLAR -> UseCaseBalanceType.FORMAT_DOLLAR
                        },
                        itemTitle = it.itemTitle,
                        items = it.items
                    )
                }
            }
}
