/*
 * Holds a qualifier and a MobileMediaUseCase builder and, when invoked on a ScopeDSL, adds them to
 * that scope as a scoped definition.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.usecase.media.MobileMediaUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// MobileMediaUseCase
class MobileMediaUseCaseDomainScopedSingle(
    private val qualifier: Qualifier?,
    private val definition: Definition<MobileMediaUseCase>,
) : Lambda<Unit>(1),
    Function1<ScopeDSL, Unit> {
    /**
     * Nothing is built here; the definition only executes when a scope instance first resolves
     * MobileMediaUseCase.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(
            qualifier = qualifier,
            definition = definition,
        )
    }
}
