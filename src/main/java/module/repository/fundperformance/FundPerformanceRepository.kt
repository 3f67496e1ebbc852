/*
 * Declares a source for a list of fund performance figures delivered as one reactive result.
 */
package module.repository.fundperformance

import io.reactivex.Single

interface FundPerformanceRepository {
  fun getData(): Single<List<RepositoryFundPerformance>>
}
