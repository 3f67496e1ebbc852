/*
 * Serves CMTalkRepository requests as a Koin definition lambda that forwards each lookup to
 * domainScope, so callers in other scopes get domainScope's instance rather than building their
 * own.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.repository.media.CMTalkRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// CMTalkRepository
class CMTalkRepositoryDomainScopedFactory(
    private val qualifier: Qualifier?,
) : Lambda<CMTalkRepository>(2),
    Function2<Scope, DefinitionParameters, CMTalkRepository> {
    /**
     * factoryScope and parameters go unused, so parameters passed by a caller do not reach the
     * resolved CMTalkRepository.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): CMTalkRepository =
        domainScope.get(
            qualifier = qualifier,
        )
}
