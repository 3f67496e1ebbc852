/*
 * Supplies the data for the main-force hidden table: the cached member authorisation status, a
 * one-shot fetch of the table from the mobile backend using the current user's credentials, and a
 * tick-driven stream that refreshes the rows already on screen. The fetch runs on a private
 * single-thread executor when one exists, and otherwise on the IO scheduler.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden

import com.privovio.chipk.di.customGroupInstantTick
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus
import com.privovio.mobilebackend.mobileService.MobileService
import com.privovio.mobilebackend.mobileService.getMainForceHidden
import com.privovio.mobilebackend.mobileService.model.mainforcehidden.MainForceHidden
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.LazyThreadSafetyMode
import module.chipk.memorycache.AuthStatusCache
import module.usecase.instanttick.InstantTickUseCase
import org.koin.core.context.KoinContextHandler

class MainForceHiddenFrom {

	/**
	 * Null until newSingleThreadExecutor runs, and null again after shutdownNowExecutor; while it
	 * is null, fetches fall back to Schedulers.io().
	 */
	private var executor: ExecutorService? = null

	private val mainForceHiddenPollingList = MainForceHiddenPollingList()

	private val instantTickUseCase by lazy(LazyThreadSafetyMode.NONE) {
		KoinContextHandler.get().get<InstantTickUseCase>(customGroupInstantTick)
	}

	private val mobileService by lazy(LazyThreadSafetyMode.NONE) {
		KoinContextHandler.get().get<MobileService>()
	}

	private val user by lazy(LazyThreadSafetyMode.NONE) {
		KoinContextHandler.get().get<User>()
	}

	/**
	 * 取得會員權限狀態
	 *
	 * @return observable
	 */
	fun getAuthPermission(): Single<MemberAuthStatus> {
		return AuthStatusCache.getMemberAuthStatus()
	}

	fun getMainForceHiddenList(): Single<List<MainForceHidden>> {
		return mobileService.getMainForceHidden(
			user.guid,
			user.authToken,
			user.appId
		).map { mainForceHiddenResponse ->
			mainForceHiddenResponse.mainForceHidden
		}.subscribeOn(executor?.let {
			Schedulers.from(it)
		} ?: Schedulers.io())
	}

	/**
	 * 即時更新API
	 *
	 * @param mainForceHiddenDataList 目前的主力隱蔽表資料
	 *
	 * @return flowable
	 */
	fun getInstantMainForceHiddenList(mainForceHiddenDataList: List<MainForceHiddenData>): Flowable<List<MainForceHiddenData>> {
		// The list is seeded first because both the stock IDs passed to the tick use case and the
		// rows each tick is merged into come from it.
		mainForceHiddenPollingList.setCurrentMainForceHiddenDataList(mainForceHiddenDataList)
		return instantTickUseCase(
			mainForceHiddenPollingList.getStockIdList()
		).subscribeOn(Schedulers.io()).map { ticks ->
			return@map mainForceHiddenPollingList.getAfterPollingList(ticks)
		}
	}

	fun shutdownNowExecutor() {
		executor?.shutdownNow()
		if (executor != null) executor = null
	}

	fun newSingleThreadExecutor() {
		// The previous executor is stopped first, so this class holds at most one executor at a
		// time.
		shutdownNowExecutor()
		executor = Executors.newSingleThreadExecutor()
	}

	companion object {
		const val GET_MAIN_FORCE_HIDDEN_ERROR = "載入資料錯誤"
		const val GET_AUTH_PERMISSION_ERROR = "用戶權限錯誤"
	}
}
