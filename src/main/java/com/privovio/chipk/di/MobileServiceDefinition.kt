/*
 * Declares MobileService as a lazily created singleton within a Koin scope. When the scope's DSL
 * invokes this object, the held qualifier and block are wrapped in a BeanDefinition, which is then
 * saved into that scope's definition.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.mobileService.MobileService
import kotlin.reflect.KClass
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/** Registers [MobileService] as a single definition in the given scope. */
@Suppress("LocalVariableName","PrivatePropertyName")
class MobileServiceDefinition(private val `$qualifier`: Qualifier?, private val `$block`: Function2<Scope, DefinitionParameters, MobileService>):
    Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.apply {
            val __qualifier = `$qualifier`
            val __definition = `$block`
            // The block makes one instance per scope on the first request.
            val __kind = Kind.Single
            // The list is empty, so only a request for MobileService itself matches.
            val __secondaryTypes = emptyList<KClass<*>>()
            // A second save with the same type and qualifier is refused rather than overriding
            // this one.
            val __options = Options(
                isCreatedAtStart = false,
                override = false
            )
            val __beanDefinition = BeanDefinition(
                scopeDefinition = scopeDefinition,
                primaryType = MobileService::class,
                qualifier = __qualifier,
                definition = __definition,
                kind = __kind,
                secondaryTypes = __secondaryTypes,
                options = __options
            )
            scopeDefinition.save(__beanDefinition)
        }
    }
}
