/*
 * Declares a scoped MobileMediaRepository binding when applied to a Koin ScopeDSL, using the
 * qualifier and construction lambda captured by its constructor.
 */
package com.privovio.chipk.di

import kotlin.jvm.internal.Lambda
import module.repository.media.MobileMediaRepository
import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

// MobileMediaRepository
class MobileMediaRepositoryDomainScopedSingle(
    private val qualifier: Qualifier?,
    private val definition: Definition<MobileMediaRepository>,
) : Lambda<Unit>(1),
    Function1<ScopeDSL, Unit> {
    /**
     * The Unit return and single argument let this object stand in for a ScopeDSL configuration
     * block.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.scoped(
            qualifier = qualifier,
            definition = definition,
        )
    }
}
