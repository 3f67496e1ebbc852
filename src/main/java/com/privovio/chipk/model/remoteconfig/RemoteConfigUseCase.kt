package com.privovio.chipk.model.remoteconfig

import io.reactivex.Completable
import io.reactivex.Single

/**
 * 遠端設定
 */
interface RemoteConfigUseCase {

    /**
     * 取得跑馬燈設定
     */
    fun getMarquee(): Single<MarqueeAnnouncement>

    /**
     * 重制遠端設定
     */
    fun reset(): Completable
}
