/*
 * Contract for fetching international index quotes as one asynchronous list.
 */
package module.usecase.dawnreport

import io.reactivex.Single

interface InternationalIndexUseCase {
    fun getInternationalIndex(): Single<List<UseCaseGlobalIndexData>>
}
