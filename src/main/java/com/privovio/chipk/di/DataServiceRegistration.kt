/*
 * Registers a DataService singleton into a Koin scope definition whenever this object is invoked
 * as a ScopeDSL block, using the qualifier and creation lambda given at construction.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.dataservice.DataService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class DataServiceRegistration(
    private val qualifier: Qualifier,
    private val definition: (Scope, DefinitionParameters) -> DataService
) :
    Function1<ScopeDSL, Unit> {
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            // Kind.Single gives one instance per scope, built by definition on first request and
            // then reused; the empty secondaryTypes list means lookups must ask for DataService
            // itself.
            scopeDefinition.save(BeanDefinition(scopeDefinition, qualifier = qualifier,
                kind = Kind.Single,
                definition = definition,
                secondaryTypes = emptyList(),
                primaryType = DataService::class,
                options = Options(false, false)))
        }
    }
}
