/*
 * Registers the community feature's remote data sources with Koin as singletons, each bound to its
 * interface, so consumers ask for the interface and share one instance. The first five bindings
 * carry a qualifier, and consumers must request them with that same qualifier. The talk, ocean,
 * ocean V0 and common mobile bindings have none, so they resolve by type alone. Constructor
 * arguments come from `get()` and are resolved from the Koin graph when each singleton is first
 * created.
 */
package com.privovio.community.di

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.source.MediaDataSource
import com.privovio.community.source.MediaMobileService
import com.privovio.community.source.VideoDataSource
import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.remote.MediaMobileServiceImpl
import com.privovio.community.source.remote.RemoteLabelStockDataSource
import com.privovio.community.source.remote.RemoteMediaPlaySource
import com.privovio.community.source.remote.RemoteVideoDataSource
import com.privovio.community.source.remote.service.mobile.common.CommonMobileDataSource
import com.privovio.community.source.remote.service.mobile.common.RemoteCommonMobileDataSource
import com.privovio.community.source.remote.service.mobile.ocean.OceanDataSourceV0
import com.privovio.community.source.remote.service.mobile.ocean.RemoteOceanMobileDataSource
import com.privovio.community.source.remote.service.notes.RemoteWritingDataSource
import com.privovio.community.source.remote.service.ocean.OceanDataSource
import com.privovio.community.source.remote.service.ocean.RemoteOceanDataSource
import com.privovio.community.source.remote.service.talk.RemoteTalkDataSource
import com.privovio.community.source.remote.service.talk.TalkDataSource

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val communityRemoteDataSourceModule = module {

    single<LabelStockDataSource>(COMMUNITY_LABEL_STOCK_REMOTE_DATASOURCE) {
        RemoteLabelStockDataSource(get())
    }

    single<WritingDataSource>(COMMUNITY_WRITING_REMOTE_DATASOURCE) {
        RemoteWritingDataSource(get())
    }


    single<VideoDataSource>(COMMUNITY_VIDEO_REMOTE_DATASOURCE) {
        RemoteVideoDataSource(get())
    }

    single<MediaDataSource>(COMMUNITY_MEDIA_PLAY_REMOTE_SOURCE) {
        RemoteMediaPlaySource(get())
    }

    single<MediaMobileService>(COMMUNITY_LIVE_STREAM_REMOTE_SERVICE) {
        MediaMobileServiceImpl(get())
    }

    single<TalkDataSource> {
        // The first argument is looked up under the `BACKEND2_SETTING` qualifier; the second is
        // resolved by type only.
        RemoteTalkDataSource(get(BACKEND2_SETTING), get())
    }
    single<OceanDataSource> {
        RemoteOceanDataSource(get())
    }
    // This binding is for `OceanDataSourceV0`, a separate type from `OceanDataSource`, so the two
    // unqualified bindings don't collide.
    single<OceanDataSourceV0> {
        // `androidContext()` only works if Koin was started with an Android context.
        // `CommunityDatabase` must also be registered in the graph, because the path DAO is taken
        // from it.
        RemoteOceanMobileDataSource(androidContext(), get<CommunityDatabase>().pathDao(), get())
    }
    single<CommonMobileDataSource> {
        RemoteCommonMobileDataSource(get())
    }
}
