/*
 * Contributes a ReplyArticleUseCase definition to a Koin scope. When the ScopeDSL invokes this
 * object, the qualifier and creation block captured in the constructor are combined into a
 * single-kind BeanDefinition that is saved to the scope.
 */
package com.privovio.chipk.di

import kotlin.reflect.KClass
import module.usecase.forum.replyarticle.ReplyArticleUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/** Registers [ReplyArticleUseCase] as a single definition in the given scope. */
@Suppress("LocalVariableName","PrivatePropertyName")
class ReplyArticleUseCaseDefinition(private val `$qualifier`: Qualifier?, private val `$block`: Function2<Scope, DefinitionParameters, ReplyArticleUseCase>): Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        scopeDsl.apply {
            val __qualifier = `$qualifier`
            // The block receives the resolving Scope and DefinitionParameters and returns the use
            // case.
            val __definition = `$block`
            val __kind = Kind.Single
            val __secondaryTypes = emptyList<KClass<*>>()
            // There is no eager creation, and a duplicate type-and-qualifier registration is not
            // allowed to override this one.
            val __options = Options(isCreatedAtStart = false, override = false)
            val __beanDefinition = BeanDefinition(scopeDefinition = scopeDefinition,primaryType=ReplyArticleUseCase::class,qualifier=__qualifier,definition=__definition,kind=__kind,secondaryTypes=__secondaryTypes,options = __options)
            scopeDefinition.save(__beanDefinition)
        }
    }
}
