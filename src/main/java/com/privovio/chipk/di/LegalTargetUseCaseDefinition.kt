/*
 * Registers LegalTargetUseCase in a Koin scope as a single, using the stored qualifier and factory
 * function when applied to a ScopeDSL.
 */
package com.privovio.chipk.di

import module.usecase.legaltarget.LegalTargetUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class LegalTargetUseCaseDefinition(
	private val qualifier: Qualifier?,
	private val definition: (Scope, DefinitionParameters) -> LegalTargetUseCase,
) : Function1<ScopeDSL, Unit> {
	override fun invoke(scopeDsl: ScopeDSL) {
		// With a null qualifier, the definition is found by type only.
		scopeDsl.single(qualifier, definition = definition)
	}
}
