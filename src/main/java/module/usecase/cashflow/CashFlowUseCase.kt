/*
 * Declares one call that returns a stock's cash flow entries as a Single list.
 */
package module.usecase.cashflow

import io.reactivex.Single

interface CashFlowUseCase{

    fun getUseCaseCashFlows(stockId:String, fetchCount:Int): Single<List<UseCaseCashFlow>>
}
