/*
 * Builds the post whitelist use case for Koin. It creates its repository inline from the scope's
 * ocean service, user, disk cache and OceanWeb instead of resolving the repository from the scope.
 * Each invoke therefore creates a new repository that only this use case holds.
 */
package com.privovio.chipk.di

import com.privovio.backend2.ocean.service.OceanWeb
import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.oceanService.OceanService
import module.cache.DiskCache
import module.repository.forum.postwhitelist.PostWhitelistRepository
import module.repository.forum.postwhitelist.PostWhitelistRepositoryImpl
import module.usecase.forum.postwhitelist.PostWhitelistUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * post white list use case
 */
internal object PostWhitelistUseCaseDefinition : (Scope, DefinitionParameters) -> PostWhitelistUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PostWhitelistUseCaseImpl {
        val service = scope.get<OceanService>()
        val user = scope.get<User>()
        val diskCache = scope.get<DiskCache>()
        val oceanWeb = scope.get<OceanWeb>()
        // The repository is constructed here and never requested from Koin, so no
        // PostWhitelistRepository definition is needed for this path. Any binding registered
        // elsewhere is a separate instance.
        val repository: PostWhitelistRepository = PostWhitelistRepositoryImpl(
            oceanService = service,
            user = user,
            diskCache = diskCache,
            oceanWeb = oceanWeb
        )
        // The use case receives the repository typed as its interface.
        return PostWhitelistUseCaseImpl(
            postWhitelistRepository = repository
        )
    }
}
