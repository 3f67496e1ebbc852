/*
 * Declares a source that delivers a fund's net asset value history as a single reactive list.
 */
package module.repository.fundnetassetvalue

import io.reactivex.Single

interface FundNetAssetValueRepository {
    fun getData(fundId: String): Single<List<RepositoryFundNetAssetValue>>
}
