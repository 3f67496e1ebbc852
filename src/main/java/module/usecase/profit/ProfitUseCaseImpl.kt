/*
 * Converts each repository profit record into a use-case Profit, copying the fields in the same
 * order. The mapping runs inside the repository's Single, so any error it emits passes through
 * untouched.
 */
package module.usecase.profit

import io.reactivex.Single

import module.repository.profit.ProfitRepository

class ProfitUseCaseImpl(private val profitRepository: ProfitRepository):ProfitUseCase {

    override fun invoke(stockId: String): Single<List<Profit>> {

       // The outer map runs once on the emitted list. The inner map keeps the list's order and
       // size, so an empty list stays empty.
       return profitRepository.getProfit(stockId).map{repositoryProfitList ->
           repositoryProfitList.map{repositoryProfit ->
               Profit(
                   repositoryProfit.year,
                   repositoryProfit.quarter,
                   repositoryProfit.grossProfitInThousand,
                   repositoryProfit.grossMargin,
                   repositoryProfit.netProfitInThousand,
                   repositoryProfit.netMargin,
                   repositoryProfit.closePrice
               )
           }
       }
    }

}
