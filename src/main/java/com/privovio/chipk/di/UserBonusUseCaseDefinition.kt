/*
 * Invoking it with a ScopeDSL records one UserBonusUseCase bean definition in that DSL's scope
 * definition. The supplied builder lambda produces the instance when the scope first resolves the
 * type.
 */
package com.privovio.chipk.di

import module.usecase.userbonus.UserBonusUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL
import kotlin.jvm.internal.Lambda

/** Registers [UserBonusUseCase] as a single inside the domain scope definition. */
class UserBonusUseCaseDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<UserBonusUseCase>
) : Lambda<Unit>(1), Function1<ScopeDSL, Unit> {

    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // Options(false, false) means the instance is not created at start and the entry is not
        // flagged as an override.
        val options = Options(false, false)
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition, UserBonusUseCase::class, qualifier, definition,
                Kind.Single, emptyList(), options
            )
        )
    }
}
