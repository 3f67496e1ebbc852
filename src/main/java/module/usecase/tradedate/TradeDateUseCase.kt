/*
 * Provides the trade-date list and its final entry as Singles.
 */
package module.usecase.tradedate

import io.reactivex.Single

interface TradeDateUseCase {
    operator fun invoke(): Single<List<String>>

    fun getLatestTradeDate(): Single<String>
}
