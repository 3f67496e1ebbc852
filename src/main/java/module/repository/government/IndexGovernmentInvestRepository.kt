/*
 * Contract that delivers index government-invest records as one RxJava Single.
 */
package module.repository.government

import io.reactivex.Single

interface IndexGovernmentInvestRepository {

    fun getData(): Single<List<RepositoryIndexGovernmentInvest>>
}
