/*
 * Declares an invocable lookup that emits one fund's held-stock list through an RxJava Single.
 */
package module.usecase.fundheldstocklist

import io.reactivex.Single

interface FundHeldStockListUseCase {

    operator fun invoke(fundId: String): Single<FundHeldStockList>
}
