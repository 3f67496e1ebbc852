/*
 * Registers AdditionalInformationRevisitService as a Kind.Single bean in whatever scope it is
 * applied to: invoking it with a ScopeDSL saves one bean definition into that scope's definition.
 * Koin then builds the service from the given lambda once per scope instance.
 */
package com.privovio.chipk.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// Registers AdditionalInformationRevisitService as a single inside the given scope.
class AdditionalInformationRevisitServiceScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<AdditionalInformationRevisitService>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Options(false, false) makes the bean lazy, so it is built on first lookup. A second save
        // for the same class and qualifier in this scope throws rather than replacing the first.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                AdditionalInformationRevisitService::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
