/*
 * Builds a LiveListUseCaseImpl for Koin by constructing its LiveListRepositoryImpl directly from
 * the TalkService, User, DiskCache and SharedPreferencesManager resolved in the scope. The use
 * case receives a repository that is private to this definition rather than a shared scoped one.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.talk.TalkService
import module.SharedPreferencesManager
import module.cache.DiskCache
import module.repository.live.LiveListRepository
import module.repository.live.LiveListRepositoryImpl
import module.usecase.live.LiveListUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object LiveListUseCaseDefinition :
    Function2<Scope, DefinitionParameters, LiveListUseCaseImpl> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): LiveListUseCaseImpl {
        // Each call creates a fresh repository, and Koin resolution fails if any of the four types
        // has no definition in the scope.
        val repository: LiveListRepository = LiveListRepositoryImpl(
            scope.get<TalkService>(),
            scope.get<User>(),
            scope.get<DiskCache>(),
            scope.get<SharedPreferencesManager>()
        )
        return LiveListUseCaseImpl(repository)
    }
}
