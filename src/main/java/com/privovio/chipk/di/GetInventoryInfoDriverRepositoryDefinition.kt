/*
 * Applied to a ScopeDSL, it registers GetInventoryInfoDriverRepository as a single built by the
 * stored function under the stored qualifier.
 */
package com.privovio.chipk.di

import module.repository.inventory.GetInventoryInfoDriverRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class GetInventoryInfoDriverRepositoryDefinition(
	private val qualifier: Qualifier?,
	private val definition: (Scope, DefinitionParameters) -> GetInventoryInfoDriverRepository,
) : Function1<ScopeDSL, Unit> {
	override fun invoke(scopeDsl: ScopeDSL) {
		// The function runs when Koin builds the instance; a null qualifier makes the type alone
		// the key.
		scopeDsl.single(qualifier, definition = definition)
	}
}
