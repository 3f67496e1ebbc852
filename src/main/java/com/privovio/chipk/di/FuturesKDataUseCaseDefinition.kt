/*
 * Registers FuturesKDataUseCase as a single in a Koin scope: calling this object with a ScopeDSL
 * adds the stored qualifier and factory function.
 */
package com.privovio.chipk.di

import module.usecase.productk.FuturesKDataUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class FuturesKDataUseCaseDefinition(
	private val qualifier: Qualifier?,
	private val definition: (Scope, DefinitionParameters) -> FuturesKDataUseCase,
) : Function1<ScopeDSL, Unit> {
	override fun invoke(scopeDsl: ScopeDSL) {
		// A null qualifier keys the definition by type alone.
		scopeDsl.single(qualifier, definition = definition)
	}
}
