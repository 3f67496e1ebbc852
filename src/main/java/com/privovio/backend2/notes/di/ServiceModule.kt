/*
 * Registers two Koin singletons for the notes server: a NotesService built by the Retrofit
 * qualified as BACKEND2_RETROFIT, and a NotesWebImpl that gets that service plus the qualified
 * Gson and Setting.
 */
package com.privovio.backend2.notes.di

import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_RETROFIT
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.notes.service.NotesService
import com.privovio.backend2.notes.service.NotesWeb
import com.privovio.backend2.notes.service.NotesWebImpl
import org.koin.dsl.module
import retrofit2.Retrofit

/**
 * Koin module of the notes server: the Retrofit service and the [NotesWeb] over it.
 */
val notesServiceModule = module {
    single<NotesService> {
        get<Retrofit>(qualifier = BACKEND2_RETROFIT).create(NotesService::class.java)
    }
    // service = get() resolves NotesService by type, so a NotesService definition must be loaded
    // for this one to resolve.
    single<NotesWeb> {
        NotesWebImpl(
            gson = get(BACKEND2_GSON),
            service = get(),
            setting = get(qualifier = BACKEND2_SETTING)
        )
    }
}
