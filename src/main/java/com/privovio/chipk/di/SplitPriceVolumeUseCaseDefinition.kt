/*
 * When applied to a ScopeDSL, registers SplitPriceVolumeUseCase under the given qualifier as a
 * Koin singleton that definition creates lazily.
 */
package com.privovio.chipk.di

import module.usecase.kchart.stock.splitpricevolume.SplitPriceVolumeUseCase
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class SplitPriceVolumeUseCaseDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<SplitPriceVolumeUseCase>
): Function1<ScopeDSL, Unit> {

    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // Kind.Single shares one instance per scope, and emptyList() binds no secondary types.
        // Options(false, false) keeps eager creation off and forbids overriding a definition with
        // the same key.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                SplitPriceVolumeUseCase::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false)
            )
        )
    }
}
