/*
 * Contract for fetching Taiwan stock and futures index quotes as one asynchronous list.
 */
package module.usecase.dawnreport

import io.reactivex.Single

interface TaiwanIndexUseCase {
    fun getTaiwanIndex(): Single<List<UseCaseGlobalIndexData>>
}
