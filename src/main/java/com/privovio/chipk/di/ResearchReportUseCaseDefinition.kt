/*
 * Registers ResearchReportUseCase in a Koin scope. Invoking an instance on a ScopeDSL saves a bean
 * built by the given definition under the given qualifier.
 */
package com.privovio.chipk.di

import module.usecase.researchreport.ResearchReportUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class ResearchReportUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<*>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // Single kind, not created at start, and override = false gives one instance per scope,
        // built on first lookup, that cannot replace an existing same-key bean.
        scope.scopeDefinition.save(
                BeanDefinition(scope.scopeDefinition, ResearchReportUseCase::class, qualifier, definition, Kind.Single, emptyList(), Options(isCreatedAtStart = false, override = false))
        )
    }
}
