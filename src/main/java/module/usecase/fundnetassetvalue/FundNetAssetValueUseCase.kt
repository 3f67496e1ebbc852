/*
 * Declares an invocable lookup that emits one fund's dated net asset values through an RxJava
 * Single.
 */
package module.usecase.fundnetassetvalue

import io.reactivex.Single

interface FundNetAssetValueUseCase {

    operator fun invoke(fundId: String): Single<List<FundNetAssetValue>>
}
