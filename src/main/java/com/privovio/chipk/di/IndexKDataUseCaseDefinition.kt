/*
 * Lets a Koin scope builder register IndexKDataUseCase as a single: invoke hands the stored
 * qualifier and factory function to the ScopeDSL.
 */
package com.privovio.chipk.di

import module.usecase.productk.IndexKDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class IndexKDataUseCaseDefinition(
	private val qualifier: Qualifier?,
	private val definition: (Scope, DefinitionParameters) -> IndexKDataUseCase,
) : Function1<ScopeDSL, Unit> {
	override fun invoke(scopeDsl: ScopeDSL) {
		// A null qualifier keys the definition by type alone.
		scopeDsl.single(qualifier, definition = definition)
	}
}
