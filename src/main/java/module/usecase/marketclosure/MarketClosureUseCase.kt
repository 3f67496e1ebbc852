/*
 * Declares an invocable use case that yields a single Boolean through an RxJava Single.
 */
package module.usecase.marketclosure

import io.reactivex.Single

interface MarketClosureUseCase {
    operator fun invoke(): Single<Boolean>
}
