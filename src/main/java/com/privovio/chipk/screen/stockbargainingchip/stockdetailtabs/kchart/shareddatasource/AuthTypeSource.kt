package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.kchart.shareddatasource

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.schedulers.Schedulers
import module.chipk.memorycache.AuthStatusCache

/**
 * Whether the signed-in member is on the free plan (auth type 0), shared by every K chart screen.
 */
class AuthTypeSource {

    private val processor: BehaviorProcessor<Boolean> = BehaviorProcessor.create()

    /**
     * Reads the member's auth status off the main thread; a failed read counts as free, so the
     * trial limits stay in force when the status is unknown.
     */
    fun refreshIsAuthFree() {
        Single.fromCallable { AuthStatusCache.getInstance().GetData().authType == 0 }
            .subscribeOn(Schedulers.io())
            .onErrorReturnItem(true)
            .subscribe(processor::onNext)
    }

    fun getIsAuthFree(): Flowable<Boolean> = processor.onBackpressureLatest().distinctUntilChanged()
}
