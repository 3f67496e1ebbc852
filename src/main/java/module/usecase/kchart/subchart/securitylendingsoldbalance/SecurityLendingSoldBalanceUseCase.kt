/*
 * Declares an asynchronous lookup of a stock's security-lending sold balance series.
 */
package module.usecase.kchart.subchart.securitylendingsoldbalance

import io.reactivex.Single

interface SecurityLendingSoldBalanceUseCase {
    fun getData(stockId: String): Single<List<UseCaseSecurityLendingSoldBalance>>
}
