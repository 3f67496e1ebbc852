/*
 * Declares Koin qualifiers and a module that binds each community repository interface to its Pro
 * implementation as a singleton. Koin builds each repository on first request and reuses it
 * afterwards. Unqualified get() calls resolve arguments by type alone. Qualified calls need a
 * definition registered under that exact name in a module loaded into the same container.
 */
package com.privovio.community.di

import com.privovio.community.model.forum.ForumProRepository
import com.privovio.community.model.forum.ForumRepository
import com.privovio.community.model.labelstock.LabelStockProRepository
import com.privovio.community.model.labelstock.LabelStockRepository
import com.privovio.community.model.livestream.LiveStreamProRepository
import com.privovio.community.model.livestream.LiveStreamRepository
import com.privovio.community.model.livestream.detail.chat.ChatProRepository
import com.privovio.community.model.livestream.detail.chat.ChatRepository
import com.privovio.community.model.livestream.detail.chat.PhotoUploadHelper
import com.privovio.community.model.newpost.NewPostProRepository
import com.privovio.community.model.newpost.NewPostRepository
import com.privovio.community.model.postdetail.PostDetailProRepository
import com.privovio.community.model.postdetail.PostDetailRepository
import com.privovio.community.model.video.VideoProRepository
import com.privovio.community.model.video.VideoRepository
import com.privovio.community.model.writing.WritingProRepository
import com.privovio.community.model.writing.WritingRepository
import com.privovio.community.source.local.db.CommunityDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Each qualifier names one repository binding. Injection points must pass the same qualifier,
 * because a lookup by type alone will not match a definition registered under a name.
 */
val COMMUNITY_POST_DETAIL_REPOSITORY = named("community_post_detail_repository")

val COMMUNITY_FORUM_REPOSITORY = named("community_forum_repository")

val COMMUNITY_VIDEO_REPOSITORY = named("community_video_repository")

val COMMUNITY_WRITING_REPOSITORY = named("community_writing_repository")

val COMMUNITY_NEW_POST_REPOSITORY = named("community_new_post_repository")

val COMMUNITY_LABEL_STOCK_SEARCH_REPOSITORY =
    named("community_label_stock_search_repository")

val COMMUNITY_LIVE_STREAM_REPOSITORY = named("community_live_stream_repository")

val communityRepositoryModule = module {
    // MARK:ForumName - Repository - 看板
    single<ForumRepository>(COMMUNITY_FORUM_REPOSITORY) {
        // The local source is requested by qualifier, while the other three arguments are matched
        // by type only, so one unnamed definition of each of those types must exist.
        ForumProRepository(
            pageBuilder = get(),
            oceanDataSource = get(),
            remoteDataSource = get(),
            localDataSource = get(COMMUNITY_FORUM_POST_LOCAL_DATASOURCE)
        )
    }

    // MARK:ForumName - Repository - 新增文章
    single<NewPostRepository>(COMMUNITY_NEW_POST_REPOSITORY) {
        // The tag history DAO comes from the CommunityDatabase singleton, so this repository
        // shares that database instance with its other consumers.
        NewPostProRepository(
            newPostDataSource = get(),
            tagHistoryDao = get<CommunityDatabase>().tagHistoryDao()
        )
    }

    // MARK:ForumName - Repository - 新增文章股票標籤
    single<LabelStockRepository>(COMMUNITY_LABEL_STOCK_SEARCH_REPOSITORY) {
        // These arguments are positional, so their order must follow the constructor's parameters:
        // local source first, then remote.
        LabelStockProRepository(
            get(COMMUNITY_LABEL_STOCK_LOCAL_DATASOURCE),
            get(COMMUNITY_LABEL_STOCK_REMOTE_DATASOURCE)
        )
    }

    // MARK:ForumName - Repository - 文章內頁
    single<PostDetailRepository>(COMMUNITY_POST_DETAIL_REPOSITORY) {
        PostDetailProRepository(
            remoteDataSource = get(),
            oceanDataSource = get()
        )
    }

    // MARK:ForumName - Repository - 寫作管理
    single<WritingRepository>(COMMUNITY_WRITING_REPOSITORY) {
        WritingProRepository(
            serverUrl = "https://www.community.example/",
            commonService = get(),
            remoteSource = get(COMMUNITY_WRITING_REMOTE_DATASOURCE),
            localSource = get(COMMUNITY_WRITING_LOCAL_DATASOURCE)
        )
    }

    // MARK:ForumName - Repository - 影片
    single<VideoRepository>(COMMUNITY_VIDEO_REPOSITORY) {
        VideoProRepository(
            localDataSource = get(COMMUNITY_VIDEO_LOCAL_DATASOURCE),
            remoteDataSource = get(COMMUNITY_VIDEO_REMOTE_DATASOURCE)
        )
    }

    // MARK:ForumName - Repository - 直播
    single<LiveStreamRepository>(COMMUNITY_LIVE_STREAM_REPOSITORY) {
        LiveStreamProRepository(
            mediaService = get(COMMUNITY_LIVE_STREAM_REMOTE_SERVICE)
        )
    }

    // MARK:ForumName - Repository - 直播 Chat
    single<ChatRepository> {
        // Registered without a qualifier, so it is resolved by the ChatRepository type alone. The
        // PhotoUploadHelper is built here rather than injected, so only this repository holds it.
        // androidContext() throws if no Android context was supplied when Koin started.
        ChatProRepository(
            photoUploadHelper = PhotoUploadHelper(
                context = androidContext(),
                photoDao = get<CommunityDatabase>().pathDao()
            ),
            talkDataSource = get(),
            0
        )
    }

}
