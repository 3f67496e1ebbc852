/*
 * Registers PickStockSignalService in the Koin scope that a ScopeDSL is declaring, with a
 * caller-supplied factory and qualifier.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.usercondition.pickstocksignal.PickStockSignalService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class PickStockSignalServiceRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<PickStockSignalService>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // This registers a single instance per scope, built when it is first requested. It is
        // keyed only by PickStockSignalService and the qualifier, and it may not replace an
        // existing definition with that same key because override is false.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                PickStockSignalService::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
