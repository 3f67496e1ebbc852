/*
 * Puts a MainForceVolumeUseCase definition into a Koin scope definition; the instance itself comes
 * from whatever definition the caller passes in.
 */
package com.privovio.chipk.di

import module.usecase.mainforcevolume.MainForceVolumeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier

class MainForceVolumeUseCaseRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<MainForceVolumeUseCase>
) : (org.koin.dsl.ScopeDSL) -> Unit {
    override fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // Kind.Single with Options(false, false) means the bean is built on the first get, reused
        // afterwards, and not created eagerly when Koin starts.
        scopeDSL.scopeDefinition.save(
            BeanDefinition(
                scopeDSL.scopeDefinition,
                MainForceVolumeUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
