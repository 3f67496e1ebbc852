/*
 * Supplies the main-force-poured screen's data: the member auth status from a cache, the stock
 * list from the mobile service, and a Flowable of live row updates from the instant tick use case.
 * For live updates, the polling list is seeded with the current rows, ticks are subscribed for its
 * stock ids, and each tick batch maps back into updated rows. The list request runs on an optional
 * single-thread executor, or on the io scheduler when none exists.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import com.privovio.chipk.di.customGroupInstantTick
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getMainForcePoured
import com.privovio.mobilebackend.mobileService.model.mainforcepoured.MainForcePoured
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import module.chipk.memorycache.AuthStatusCache
import module.usecase.instanttick.InstantTickUseCase
import org.koin.core.context.KoinContextHandler

class MainForcePouredFrom {

    companion object {
        const val GET_AUTH_PERMISSION_ERROR = "用戶權限錯誤"

        const val GET_MAIN_FORCE_POURED_ERROR = "載入資料錯誤"
    }

    private val mainForcePouredPollingList = MainForcePouredPollingList()
    private val instantTickUseCase: InstantTickUseCase by KoinContextHandler.get().inject(customGroupInstantTick)
    private val mobileService: MobileService by KoinContextHandler.get().inject()
    private val user: User by KoinContextHandler.get().inject()
    private var executor: ExecutorService? = null

    fun getAuthPermission(): Single<MemberAuthStatus> = AuthStatusCache.getMemberAuthStatus()

    fun getMainForcePouredList(): Single<List<MainForcePoured>> =
        mobileService.getMainForcePoured(user.guid, user.authToken, user.appId)
            .map { it.mainForcePoured }
            .subscribeOn(executor?.let { Schedulers.from(it) } ?: Schedulers.io())

    fun getInstantMainForcePouredList(
        mainForcePouredDataList: List<MainForcePouredData>
    ): Flowable<List<MainForcePouredData>> {
        // This must come before getStockIdList, so that the ids sent to the tick use case come
        // from this list.
        mainForcePouredPollingList.setCurrentMainForcePouredDataList(
            mainForcePouredDataList
        )
        return instantTickUseCase(mainForcePouredPollingList.getStockIdList())
            .subscribeOn(Schedulers.io())
            .map { vipAttackTicks ->
                mainForcePouredPollingList.getAfterPollingList(vipAttackTicks)
            }
    }

    fun shutdownNowExecutor() {
        executor?.shutdownNow()
        executor?.let {
            executor = null
        }
    }

    fun newSingleThreadExecutor() {
        // Any previous executor is shut down first, so only one is kept at a time.
        shutdownNowExecutor()
        executor = Executors.newSingleThreadExecutor()
    }
}
