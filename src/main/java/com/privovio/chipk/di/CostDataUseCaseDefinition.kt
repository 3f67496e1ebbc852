/*
 * Koin definition that produces a CostDataUseCaseImpl wired to the CostDataRepository bound in the
 * scope.
 */
package com.privovio.chipk.di

import module.usecase.kchart.cost.CostDataUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CostDataUseCaseDefinition : Function2<Scope, DefinitionParameters, CostDataUseCaseImpl> {
	/**
	 * The declared result is the concrete Impl class, and the parameters argument is ignored.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): CostDataUseCaseImpl =
		CostDataUseCaseImpl(
			scope.get<module.repository.kchart.cost.CostDataRepository>()
		)
}
