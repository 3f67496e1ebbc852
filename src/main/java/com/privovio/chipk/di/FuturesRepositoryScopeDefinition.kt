/*
 * Applied to a ScopeDSL, declares FuturesRepository as scoped under the optional qualifier, so
 * each scope instance lazily creates and keeps one instance from the definition.
 */
package com.privovio.chipk.di

import module.repository.productk.FuturesRepository

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class FuturesRepositoryScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<FuturesRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(qualifier = qualifier, definition = definition)
    }

}
