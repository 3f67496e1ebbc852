/*
 * Converts repository cash flow records into use-case models, keeping the title and items and
 * translating each type value to its same-named counterpart.
 */
package module.usecase.cashflow

import io.reactivex.Single
import module.repository.cashflow.CashFlowRepository
import module.repository.cashflow.RepoCashFlowType

class CashFlowUseCaseImpl(private val cashFlowRepository: CashFlowRepository):CashFlowUseCase{

    override fun getUseCaseCashFlows(stockId: String, fetchCount: Int): Single<List<UseCaseCashFlow>> {
        // stockId and fetchCount pass through unchanged, and repository errors reach the returned
        // Single untouched.
        return cashFlowRepository.getRepoCashFlows(stockId, fetchCount).map { flows ->
            flows.map {
                UseCaseCashFlow(
                    when (it.repoCashFlowType){
                        RepoCashFlowType.UNDEFINED -> UseCaseCashFlowType.UNDEFINED
                        RepoCashFlowType.DATE -> UseCaseCashFlowType.DATE
                        RepoCashFlowType.FORMAT_MILLION -> UseCaseCashFlowType.FORMAT_MILLION
                    },
                    it.itemTitle,
                    it.items)
            }
        }
    }
}
