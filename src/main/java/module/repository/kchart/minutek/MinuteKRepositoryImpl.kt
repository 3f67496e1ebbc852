/*
 * Fetches minute K-line bars from MinuteKService and maps each response item into a
 * RepositoryMinuteKDatum, emitting the whole list through one Single.
 */
package module.repository.kchart.minutek

import com.privovio.chipk.extension.nstCalendar
import com.privovio.chipk.extension.toLongOrZero
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.minutekline.MinuteKService
import com.privovio.mobilebackend.minutekline.model.RequestMinuteKBody
import io.reactivex.Single
import module.TimeUtils

class MinuteKRepositoryImpl(private val minuteKService: MinuteKService, private val user: User) :
    MinuteKRepository {
    override fun getMinuteKData(
        stockId: String,
        fetchCount: Int,
        interval: Int
    ): Single<List<RepositoryMinuteKDatum>> {
        // The request body takes interval before fetchCount, the reverse of this method's
        // parameter order. The time sent is nstCalendar read as milliseconds. Each date is parsed
        // with TimeUtils.getCalendar and each volume goes through toLongOrZero.
        return minuteKService.getResponseMinuteKData(RequestMinuteKBody(user.appId, user.guid, nstCalendar.time.time, stockId, interval, fetchCount), user.authToken)
            .map { responseMinuteK ->
                responseMinuteK.map { m ->
                    RepositoryMinuteKDatum(TimeUtils.getCalendar(m.date), m.openPrice, m.highestPrice, m.lowestPrice, m.closingPrice, m.totalVolume.toLongOrZero())
                }
            }
    }
}
