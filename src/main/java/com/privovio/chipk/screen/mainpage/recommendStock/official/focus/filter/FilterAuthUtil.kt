/*
 * Decides whether the realtime stock filter is usable and whether the VIP dialog should appear. It
 * combines the cached member auth status, a remote config flag and trial counts from TrialService.
 * getFilterAuth treats any non-free member as authorized and otherwise falls back to the remote
 * config flag, and getStockEventIsLock builds on that result. Remaining trial counts are cached in
 * a file-level variable that the network path overwrites on each success, including the -1 error
 * value.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter

import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.event.StockEvent
import com.privovio.mobilebackend.trialService.TrialKey
import com.privovio.mobilebackend.trialService.TrialService
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import module.chipk.memorycache.AuthStatusCache
import org.koin.core.context.KoinContextHandler

/**
 * Any error, including a failed remote config fetch, turns into false, so failures leave the
 * filter unauthorized.
 */
internal fun getFilterAuth(): Single<Boolean> {
    return AuthStatusCache.getMemberAuthStatus()
        .map { memberAuthStatus ->
            !memberAuthStatus.isFree()
        }
        .flatMap { hasAuth ->
            if (hasAuth.not()) {
                isFreeUsing()
            } else {
                Single.just(hasAuth)
            }
        }
        .onErrorReturn {
            false
        }
}

internal fun isFreeUsing(): Single<Boolean> {
    return Single.fromCallable {
        FirebaseRemoteConfig.getInstance().let { remoteConfig ->
            Tasks.await(remoteConfig.fetchAndActivate())
            remoteConfig.getBoolean(RemoteConfigKey.RealtimeSelectStockCanUse.key)
        }
    }
}

internal fun getStockEventIsLock(stockEvent: StockEvent): Single<Boolean> {
    return getFilterAuth()
        .map { hasAuth ->
            hasAuth || stockEvent.isLocked().blockingGet().not()
        }
        .observeOn(AndroidSchedulers.mainThread())
}

// Last remaining trial count received from the network, -1 when the request failed
private var remainingTimes: Int? = null
internal fun getRemainingTimes(
    guid: String,
    fromNetwork: Boolean = false
): Single<Int> {
    // A cached -1 from an earlier failure is reused as is, so only fromNetwork = true retries the
    // request.
    return if (fromNetwork) {
        getRemainingTimesFromNetwork(guid)
    } else {
        Single.fromCallable {
            remainingTimes ?: getRemainingTimesFromNetwork(guid).blockingGet()
        }
    }
}

private fun getRemainingTimesFromNetwork(guid: String): Single<Int> {
    val trialService = KoinContextHandler.get().get<TrialService>()
    return trialService.getRemainingTimes(
        trialKey = TrialKey.RealtimeFilter.key,
        guid = guid
    )
        .map {
            it.remainingTimes
        }
        .onErrorReturn {
            -1
        }
        .doOnSuccess {
            remainingTimes = it
        }
}

internal fun getShowFilterVipDialog(
    guid: String
): Single<Boolean> {
    val trialService = KoinContextHandler.get().get<TrialService>()
    return Single.zip(
        getRemainingTimes(
            guid = guid,
            fromNetwork = true
        ),
        trialService.useTrial(
            trialKey = TrialKey.RealtimeFilter.key,
            guid = guid,
        ),
        BiFunction { remainingTimes: Int, _ ->
            remainingTimes <= 0
        }
    )
}
