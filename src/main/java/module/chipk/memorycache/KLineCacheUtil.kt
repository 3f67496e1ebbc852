/*
 * Fetches day, week or month K-line data for a stock as an RxJava Single, picking the service call
 * by time range. Each call sends the current User's guid, auth token and app id. MobileService and
 * User are looked up from the global Koin context on every call, so Koin must be started first.
 */
package module.chipk.memorycache

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipk.variable.Enumeration
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.model.KLineData
import com.privovio.mobilebackend.mobileService.getDayKLine
import com.privovio.mobilebackend.mobileService.getMonthKLine
import com.privovio.mobilebackend.mobileService.getWeekKLine
import io.reactivex.Single
import org.koin.core.context.KoinContextHandler

object KLineCacheUtil {

    /**
     * fetchCount and stockId go to the chosen service call unchanged. The returned Single is the
     * service's own, so its errors and threading come from that call.
     */
    fun getKLine(
        stockId: String,
        fetchCount: Int,
        timeRange: Enumeration.TimeRange
    ): Single<List<KLineData>> {
        // These are resolved on each call rather than stored, so the credentials are read at call
        // time.
        val mobileService = KoinContextHandler.get().get<MobileService>()
        val user = KoinContextHandler.get().get<User>()
        return when (timeRange) {
            // None sends no request and emits an empty list at once.
            Enumeration.TimeRange.None -> Single.just(listOf())
            Enumeration.TimeRange.Day -> {
                mobileService.getDayKLine(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    stockId = stockId,
                    fetchCount = fetchCount
                )
            }
            Enumeration.TimeRange.Week -> {
                mobileService.getWeekKLine(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    stockId = stockId,
                    fetchCount = fetchCount
                )
            }
            Enumeration.TimeRange.Month -> {
                mobileService.getMonthKLine(
                    guid = user.guid,
                    authToken = user.authToken,
                    appId = user.appId,
                    stockId = stockId,
                    fetchCount = fetchCount
                )
            }
        }
    }
}
