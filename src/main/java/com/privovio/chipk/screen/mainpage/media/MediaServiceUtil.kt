/*
 * Exposes two MediaWeb requests as RxJava Singles: each call fetches MediaWeb from the global Koin
 * context, the request runs only once the Single is subscribed, and anything getOrThrow throws
 * becomes the Single's error.
 */
package com.privovio.chipk.screen.mainpage.media

import com.privovio.backend2.media.service.MediaWeb
import com.privovio.backend2.media.service.api.getmediainfo.MediaInfo
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle
import org.koin.core.context.KoinContextHandler

/**
 * 取得媒體詳細資料
 *
 * @param mediaId 媒體編號
 */
fun getMediaInfo(mediaId: Long): Single<MediaInfo> =
    KoinContextHandler.get().get<MediaWeb>().run {
        rxSingle { getMediaInfo(mediaId).getOrThrow() }
    }

/**
 * 取得媒體的播放網址
 *
 * @param mediaId 媒體編號
 */
fun getMediaPlayUrl(mediaId: Long): Single<String> =
    KoinContextHandler.get().get<MediaWeb>().run {
        rxSingle { getMediaUrl(mediaId).getOrThrow() }
    }
