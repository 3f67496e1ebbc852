/*
 * Resolves MobileMediaUseCase for Koin by delegating to domainScope, turning a definition in one
 * scope into a lookup in another.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.usecase.media.MobileMediaUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

// MobileMediaUseCase
class MobileMediaUseCaseDomainScopedFactory(
    private val qualifier: Qualifier?,
) : Lambda<MobileMediaUseCase>(2),
    Function2<Scope, DefinitionParameters, MobileMediaUseCase> {
    /**
     * The qualifier must match the one used where MobileMediaUseCase is registered in domainScope,
     * or a different or missing binding is looked up.
     */
    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): MobileMediaUseCase =
        domainScope.get(
            qualifier = qualifier,
        )
}
