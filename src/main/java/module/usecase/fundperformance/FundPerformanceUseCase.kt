/*
 * Contract returning fund performance entries in one RxJava Single, callable as a function.
 */
package module.usecase.fundperformance

import io.reactivex.Single

interface FundPerformanceUseCase {

    operator fun invoke(): Single<List<FundPerformance>>
}
