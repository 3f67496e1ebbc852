/*
 * Registers CustomGroupService as a single bean in the Koin scope that applies it. The class is
 * internal, so only this module can create the registration.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.mobileService.customgroup.CustomGroupService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

internal class CustomGroupServiceRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<CustomGroupService>
) : (org.koin.dsl.ScopeDSL) -> Unit {
    override fun invoke(scopeDSL: ScopeDSL) {
        // A null qualifier keys the bean by type alone. Because override is false, saving a second
        // bean with the same type and qualifier fails.
        scopeDSL.scopeDefinition.save(
            BeanDefinition(
                scopeDSL.scopeDefinition,
                CustomGroupService::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
