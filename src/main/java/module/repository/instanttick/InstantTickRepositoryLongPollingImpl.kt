/*
 * Polls the mobile service for tick data on the requested commodity keys in an endless loop and
 * emits each accepted response as a list of Tick. One pass builds a request from the current
 * AskTickInfo list and keeps only responses whose responseCode is 0 and whose isSuccess is set. It
 * then writes each returned statusCode back into that list, so the next pass sends it.
 */
package module.repository.instanttick

import com.privovio.chipk.extension.throwOrRetryWithDelay
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipk.variable.AskTickInfo
import com.privovio.mobilebackend.interceptor.UnauthorizedException
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getNewTickInfo

import io.reactivex.Flowable
import io.reactivex.Single

import java.util.concurrent.TimeUnit

class InstantTickRepositoryLongPollingImpl(private val mobileService: MobileService, private val user: User) :
    InstantTickRepository {

    override fun getInstantTick(stockIds: List<String>): Flowable<List<Tick>> {
        // This is a var because each accepted response replaces it, and fromCallable reads it
        // again on every resubscription.
        var askTickInfos = stockIds.map { commKey ->
            AskTickInfo(commKey)
        }

        // The filter turns the chain into a Maybe, so a rejected response completes empty and
        // emits nothing. After an accepted response, each request entry whose commKey appears in
        // it is rebuilt with that item's statusCode. Keys missing from the response keep their old
        // entry.
        val single = Single.fromCallable {
            askTickInfos
        }.flatMap {
            mobileService.getNewTickInfo(
                guid = user.guid,
                authToken = user.authToken,
                appId = user.appId,
                isSimplified = false,
                askTickInfo = it
            )
        }.filter { tickInfoResponse ->
            tickInfoResponse.responseCode == 0 && tickInfoResponse.isSuccess
        }.map { tickInfoResponse ->
            tickInfoResponse.tickInfoSet
        }.doOnSuccess { allTickData ->
            askTickInfos = askTickInfos.map { askTickInfo ->
                allTickData.firstOrNull { data ->
                    data.commkey == askTickInfo.commKey
                }?.let { data ->
                    AskTickInfo(
                        data.commkey,
                        data.statusCode
                    )
                } ?: askTickInfo
            }
        }

        // repeat resubscribes after each completion, including the empty ones, so polling goes on
        // until the subscriber disposes. Each tickInfoSet is mapped item by item into Tick.
        return single.throwOrRetryWithDelay(
            UnauthorizedException::class,
            30,
            TimeUnit.SECONDS
        ).repeat().map { data -> data.map { Tick(it) } }
    }
}
