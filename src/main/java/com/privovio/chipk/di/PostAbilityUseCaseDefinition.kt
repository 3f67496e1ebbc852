/*
 * Builds the post permission use case for Koin. It resolves three other use cases from the scope,
 * user profile, email whitelist and post whitelist, and hands them to the implementation.
 */
package com.privovio.chipk.di

import module.usecase.forum.emailwithelist.EmailWhitelistUseCase
import module.usecase.forum.postability.PostAbilityUseCaseImpl
import module.usecase.forum.postwhitelist.PostWhitelistUseCase
import module.usecase.userprofile.UserProfileUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 文章權限 usecase
 */
internal object PostAbilityUseCaseDefinition : (Scope, DefinitionParameters) -> PostAbilityUseCaseImpl {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PostAbilityUseCaseImpl {
        // All three are looked up by interface type, so each needs its own definition in the
        // module, such as PostWhitelistUseCaseDefinition for the post whitelist.
        val userProfileUseCase = scope.get<UserProfileUseCase>()
        val emailWhitelistUseCase = scope.get<EmailWhitelistUseCase>()
        val postWhitelistUseCase = scope.get<PostWhitelistUseCase>()
        return PostAbilityUseCaseImpl(
            userProfileUseCase = userProfileUseCase,
            emailWhitelistUseCase = emailWhitelistUseCase,
            postWhitelistUseCase = postWhitelistUseCase
        )
    }
}
