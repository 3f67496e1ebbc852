/*
 * Koin definition lambda for CMTalkUseCase that delegates resolution to domainScope, so whatever
 * binding domainScope holds for the qualifier is returned.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.usecase.media.CMTalkUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// CMTalkUseCase
class CMTalkUseCaseDomainScopedFactory(
    private val qualifier: Qualifier?,
) : Lambda<CMTalkUseCase>(2),
    Function2<Scope, DefinitionParameters, CMTalkUseCase> {
    /**
     * Koin supplies the requesting scope and parameters, but the lookup always goes to domainScope
     * with the stored qualifier.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): CMTalkUseCase =
        domainScope.get(
            qualifier = qualifier,
        )
}
