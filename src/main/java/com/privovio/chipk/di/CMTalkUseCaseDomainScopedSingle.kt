/*
 * Registers a CMTalkUseCase definition inside a Koin scope declaration when invoked on a ScopeDSL
 * receiver, carrying the qualifier and builder given at construction.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.usecase.media.CMTalkUseCase
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// CMTalkUseCase
class CMTalkUseCaseDomainScopedSingle(
    private val qualifier: Qualifier?,
    private val definition: Definition<CMTalkUseCase>,
) : Lambda<Unit>(1),
    Function1<ScopeDSL, Unit> {
    /**
     * Passing a null qualifier registers the unqualified CMTalkUseCase binding for the scope.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(
            qualifier = qualifier,
            definition = definition,
        )
    }
}
