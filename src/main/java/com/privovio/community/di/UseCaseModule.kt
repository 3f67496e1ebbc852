/*
 * Registers a Koin factory that assembles a StickerUseCase from the database's two sticker DAOs,
 * the talk data source and the community's named preferences.
 */
package com.privovio.community.di

import com.privovio.community.model.sticker.StickerUseCase
import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.source.remote.service.talk.TalkDataSource
import com.privovio.community.utils.CommunitySharedPreferences
import org.koin.dsl.module

val communityUseCaseModule = module {
    // As a factory rather than a single, each injection builds a new StickerUseCase.
    factory<StickerUseCase> {
        StickerUseCase(
            stickerDao = get<CommunityDatabase>().stickerDao(),
            stickerLocalDao = get<CommunityDatabase>().stickerLocalDao(),
            talkDataSource = get<TalkDataSource>(), communitySharedPreferences = get<CommunitySharedPreferences>(COMMUNITY_SHARED_PREFERENCES_NAME)
        )
    }
}
