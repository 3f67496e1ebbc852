/*
 * Builds the email whitelist use case on top of a new repository that reads the whitelist from
 * remote config and parses it with the scope's JSON parser.
 */
package com.privovio.chipk.di

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import module.repository.forum.emailwithelist.EmailWhitelistRepository
import module.repository.forum.emailwithelist.EmailWhitelistRepositoryImpl
import module.usecase.forum.emailwithelist.EmailWhitelistUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object EmailWhitelistUseCaseFactory : Function2<Scope, DefinitionParameters, EmailWhitelistUseCaseImpl> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EmailWhitelistUseCaseImpl {
        // Remote config comes from the Firebase singleton. Only the JSON parser has to be defined
        // in the scope, and a missing parser makes resolution throw before anything is built.
        val repository: EmailWhitelistRepository = EmailWhitelistRepositoryImpl(
            remoteConfig = FirebaseRemoteConfig.getInstance(),
            jsonParser = scope.get()
        )
        return EmailWhitelistUseCaseImpl(
            emailWhitelistRepository = repository
        )
    }
}
