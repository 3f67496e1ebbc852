/*
 * Contract for fetching one chip statistic for a stock, trade date and period as a Single.
 */
package module.repository.chipstatistic

import com.privovio.mobilebackend.interceptor.UnauthorizedException
import io.reactivex.Single

interface ChipStatisticRepository {
    @Throws(UnauthorizedException::class)
    fun getData(stockId: String, tradeDate: String, period: Int): Single<RepositoryChipStatistic>
}
