/*
 * Declares loading a stock's balance rows as one reactive result.
 */
package module.usecase.balance

import io.reactivex.Single

interface BalanceUseCase {
    fun getUseCaseBalances(stockId: String, fetchCount: Int): Single<List<UseCaseBalance>>
}
