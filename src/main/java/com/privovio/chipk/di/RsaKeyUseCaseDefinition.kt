/*
 * Applied to a ScopeDSL, it adds RsaKeyUseCase as a single built by the stored function under the
 * stored qualifier.
 */
package com.privovio.chipk.di

import module.usecase.inventory.RsaKeyUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class RsaKeyUseCaseDefinition(
	private val qualifier: Qualifier?,
	private val definition: (Scope, DefinitionParameters) -> RsaKeyUseCase,
) : Function1<ScopeDSL, Unit> {
	override fun invoke(scopeDsl: ScopeDSL) {
		// A null qualifier keys the entry by type alone.
		scopeDsl.single(qualifier, definition = definition)
	}
}
