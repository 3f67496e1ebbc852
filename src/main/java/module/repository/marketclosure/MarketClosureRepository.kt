/*
 * Declares one reactive lookup of whether the market is shown as closed.
 */
package module.repository.marketclosure

import io.reactivex.Single

interface MarketClosureRepository {

    /**
     * true 圖示為收盤狀態、false 圖示為開盤狀態
     */
    fun getMarketClose(): Single<Boolean>

}
