/*
 * Puts OddLotTradeRepository into a Koin scope as a single bean identified by type and the
 * supplied qualifier.
 */
package com.privovio.chipk.di

import module.repository.oddlot.trade.OddLotTradeRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

/**
 * The qualifier and factory lambda are only held here; registration happens when invoke is called
 * with a ScopeDSL.
 */
internal class OddLotTradeRepositoryDefinition(
    private val qualifier: Qualifier,
    private val definition: Definition<OddLotTradeRepository>,
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        val scopeDefinition = scope.scopeDefinition
        // Kind.Single gives one instance per scope. With no secondary types, callers must request
        // OddLotTradeRepository with the same qualifier to find it.
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                OddLotTradeRepository::class,
                qualifier,
                definition,
                Kind.Single,
                emptyList(),
                Options(false, false),
            )
        )
    }
}
