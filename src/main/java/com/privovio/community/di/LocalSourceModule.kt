/*
 * Binds each community data-source interface to a local implementation as a Koin singleton. Each
 * one is built from DAOs of the one CommunityDatabase, and the forum-post and label-stock sources
 * also get a SharedPreferences resolved by name. Each binding has its own qualifier, so consumers
 * must inject it by that qualifier and not by type alone.
 */
package com.privovio.community.di

import com.privovio.community.source.ForumDataSource
import com.privovio.community.source.LabelStockDataSource
import com.privovio.community.source.VideoDataSource
import com.privovio.community.source.WritingDataSource
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.local.forumpost.ForumPostLocalDataSource
import com.privovio.community.source.local.labelstock.LabelStockLocalDataSource
import com.privovio.community.source.local.video.VideoLocalDataSource
import com.privovio.community.source.local.writing.WritingLocalDataSource
import org.koin.dsl.module

val communityLocalDataSourceModule = module {
    // This needs CommunityDatabase and the named preferences already registered in the Koin graph,
    // or resolution fails when this singleton is first created.
    single<ForumDataSource>(COMMUNITY_FORUM_POST_LOCAL_DATASOURCE) {
        ForumPostLocalDataSource(
            sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
            forumPostDao = get<CommunityDatabase>().postDao()
        )
    }
    // Both tag DAOs come from the same database singleton, so tag and tag-history data live in one
    // database.
    single<LabelStockDataSource>(COMMUNITY_LABEL_STOCK_LOCAL_DATASOURCE) {
        LabelStockLocalDataSource(
            sharedPreferences = get(COMMUNITY_SHARED_PREFERENCES_NAME),
            tagDao = get<CommunityDatabase>().stockTagDao(),
            tagHistoryDao = get<CommunityDatabase>().tagHistoryDao()
        )
    }
    single<WritingDataSource>(COMMUNITY_WRITING_LOCAL_DATASOURCE) {
        WritingLocalDataSource(
            dao = get<CommunityDatabase>().writingDao()
        )
    }
    single<VideoDataSource>(COMMUNITY_VIDEO_LOCAL_DATASOURCE) {
        VideoLocalDataSource(
            videoDao = get<CommunityDatabase>().videoDao()
        )
    }
}
