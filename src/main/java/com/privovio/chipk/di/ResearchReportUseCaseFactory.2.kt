/*
 * Produces a ResearchReportUseCaseImpl whose single constructor argument is resolved from the Koin
 * scope. Unlike the other use-case factories here, it builds no repository itself.
 */
package com.privovio.chipk.di

import module.usecase.researchreport.ResearchReportUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ResearchReportUseCaseFactory : Function2<Scope, DefinitionParameters, ResearchReportUseCaseImpl> {

    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ResearchReportUseCaseImpl = ResearchReportUseCaseImpl(scope.get())
}
