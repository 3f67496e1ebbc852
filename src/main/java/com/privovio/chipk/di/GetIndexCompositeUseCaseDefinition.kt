/*
 * Adds GetIndexCompositeUseCase to a Koin scope as a single definition, pairing the stored factory
 * function with the stored qualifier when applied to a ScopeDSL.
 */
package com.privovio.chipk.di

import module.usecase.indexcomposite.GetIndexCompositeUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class GetIndexCompositeUseCaseDefinition(
	private val qualifier: Qualifier?,
	private val definition: (Scope, DefinitionParameters) -> GetIndexCompositeUseCase,
) : Function1<ScopeDSL, Unit> {
	override fun invoke(scopeDsl: ScopeDSL) {
		// With a null qualifier, the entry is looked up by type only.
		scopeDsl.single(qualifier, definition = definition)
	}
}
