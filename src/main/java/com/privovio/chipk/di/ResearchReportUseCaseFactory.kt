package com.privovio.chipk.di

import module.usecase.researchreport.ResearchReportUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Forwards ResearchReportUseCase lookups for qualifier to domainScope, so the requesting scope
 * holds no instance of its own.
 */
internal class ResearchReportUseCaseFactory(
    private val qualifier: Qualifier
) : Function2<Scope, DefinitionParameters, Any> {
    // Resolves from the shared domain scope, not from the requesting scope.
    override fun invoke(factory: Scope, parameters: DefinitionParameters): Any {
        // Parameters and the factory scope go unused; lookup depends only on qualifier.
        return domainScope.get<ResearchReportUseCase>(qualifier)
    }
}
