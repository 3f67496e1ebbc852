/*
 * Polls live quotes for the given product ids. Each cycle sends the current AskTickInfo list to
 * the mobile service and keeps only successful responses. It writes each returned status code back
 * into that list, then maps the tick sets to ForeignExchangeTick. Failures go to
 * throwOrRetryWithDelay with UnauthorizedException and a 30-second delay.
 */
package module.repository.foreignexchange

import com.privovio.chipk.extension.throwOrRetryWithDelay
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipk.variable.AskTickInfo
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getForeignExchangeTicks
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * 匯率商品即時報價的查詢
 *
 * @property mobileService api
 * @property user 登入的使用者
 */
class ForeignExchangeInstantTickRepositoryImpl(
    private val mobileService: MobileService,
    private val user: User
) : ForeignExchangeInstantTickRepository {

    override fun getInstantTick(productIds: List<String>): Flowable<List<ForeignExchangeTick>> {
        // 每次重新訂閱時會讀取最新的查詢條件
        var askTickInfos = productIds.map {
            AskTickInfo(it)
        }
        // fromCallable reads askTickInfos on every resubscription, so later polls send the status
        // codes stored by doOnSuccess instead of the initial list.
        return Single.fromCallable {
            askTickInfos
        }.flatMap { askTicks ->
            mobileService.getForeignExchangeTicks(
                guid = user.guid,
                authToken = user.authToken,
                appId = user.appId,
                askTickInfo = askTicks
            )
        }.filter {
            // A failed response completes this cycle empty; nothing is emitted, but repeatWhen
            // still schedules the next poll.
            it.responseCode == 0 && it.isSuccess
        }.map {
            it.tickInfoSet
        }.doOnSuccess { allTickData ->
            // 處理即時資料的 statusCode
            askTickInfos = askTickInfos.map { askTickInfo ->
                val tickInfo = allTickData.find {
                    // Products absent from the response keep their previous AskTickInfo.
                    it.commkey == askTickInfo.commKey
                }
                if (tickInfo != null) {
                    AskTickInfo(tickInfo.commkey, tickInfo.statusCode)
                } else {
                    askTickInfo
                }
            }
        }.throwOrRetryWithDelay(
            throwClass = UnauthorizedException::class,
            delay = 30,
            timeUnit = TimeUnit.SECONDS
        ).repeatWhen {
            // Each completion resubscribes 3 seconds later, so the Flowable never completes by
            // itself.
            it.delay(3, TimeUnit.SECONDS)
        }.map { tickInfoSets ->
            tickInfoSets.map {
                ForeignExchangeTick(it)
            }
        }
    }
}
