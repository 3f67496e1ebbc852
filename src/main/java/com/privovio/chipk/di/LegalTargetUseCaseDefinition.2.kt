/*
 * Builds a LegalTargetUseCase by fetching MobileService, DiskCache, Gson and User from the Koin
 * scope, then building its LegalTargetRepository from them.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService
import com.google.gson.Gson
import module.cache.DiskCache
import module.repository.legaltarget.LegalTargetRepository
import module.usecase.legaltarget.LegalTargetUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val LegalTargetUseCaseDefinition: (Scope, DefinitionParameters) -> LegalTargetUseCase
    get() =
        { scope: Scope, _: DefinitionParameters ->
            val service: MobileService = scope.get()
            val cache: DiskCache = scope.get()
            val gson: Gson = scope.get()
            val user: User = scope.get()
            val repository = LegalTargetRepository(service, cache, gson, user)
            LegalTargetUseCase(repository)
        }
