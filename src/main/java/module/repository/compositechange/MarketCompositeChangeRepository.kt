/*
 * Declares the contract for fetching a market's composite change statistics asynchronously.
 */
package module.repository.compositechange

import io.reactivex.Single

/**
 * 查詢大盤的綜合異動統計資料
 */
interface MarketCompositeChangeRepository {
    fun getData(marketId: String) : Single<List<RepositoryCompositeStat>>
}
