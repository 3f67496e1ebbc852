/*
 * Contract returning index government investment entries in one RxJava Single, callable as a
 * function.
 */
package module.usecase.government

import io.reactivex.Single

interface IndexGovernmentInvestUseCase {
    operator fun invoke(): Single<List<IndexGovernmentInvest>>
}
