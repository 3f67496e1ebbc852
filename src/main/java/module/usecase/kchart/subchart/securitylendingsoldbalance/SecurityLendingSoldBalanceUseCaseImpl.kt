/*
 * Turns margin-trade repository rows into balance entries that hold each row's date and
 * lendingSell value.
 */
package module.usecase.kchart.subchart.securitylendingsoldbalance

import io.reactivex.Single

import module.repository.kchart.subchart.margintrade.MarginTradeRepository

class SecurityLendingSoldBalanceUseCaseImpl(
    private val marginTradeRepository: MarginTradeRepository
) : SecurityLendingSoldBalanceUseCase {
    override fun getData(stockId: String): Single<List<UseCaseSecurityLendingSoldBalance>> {
        // Errors pass through unchanged, and the output keeps the rows' order and count, so an
        // empty list stays empty.
        return marginTradeRepository.getData(stockId).map { list ->
            list.map {
                UseCaseSecurityLendingSoldBalance(
                    date = it.date,
                    balance = it.lendingSell
                )
            }
        }
    }
}
