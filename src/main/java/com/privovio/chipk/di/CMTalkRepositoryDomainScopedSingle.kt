/*
 * Wraps a Koin scope-DSL block that registers the supplied CMTalkRepository definition under an
 * optional qualifier, for use when declaring a scope's contents.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.repository.media.CMTalkRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// CMTalkRepository
class CMTalkRepositoryDomainScopedSingle(
    private val qualifier: Qualifier?,
    private val definition: Definition<CMTalkRepository>,
) : Lambda<Unit>(1),
    Function1<ScopeDSL, Unit> {
    /**
     * scoped makes Koin build the definition once per scope instance and reuse it for later
     * lookups in that scope.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(
            qualifier = qualifier,
            definition = definition,
        )
    }
}
