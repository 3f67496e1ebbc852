/*
 * Registers TalkService as scoped in the ScopeDSL it is applied to, using the stored definition
 * lambda and optional qualifier to build one instance per scope.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.talk.TalkService

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class TalkServiceScopeDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<TalkService>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(qualifier = qualifier, definition = definition)
    }

}
