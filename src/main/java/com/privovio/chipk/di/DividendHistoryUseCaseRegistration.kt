package com.privovio.chipk.di

import module.usecase.dividend.DividendHistoryUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * Koin single definition registration for [DividendHistoryUseCase].
 * 註冊 [DividendHistoryUseCase] 的 Koin Single 定義。
 *
 * 註冊 [DividendHistoryUseCase] 的 Koin Single 定義。
 *
 * @param qualifier Koin qualifier 標識符 (Koin qualifier identifier)
 * @param definition Koin 定義工廠函式 (Koin definition factory function)
 */
internal class DividendHistoryUseCaseRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, DefinitionParameters, DividendHistoryUseCase>
) : Function1<ScopeDSL, Unit> {
    /**
     * Registers the definition as scoped, so each scope that runs this block keeps one instance
     * per qualifier rather than building a new one on every get.
     */
    override fun invoke(scopeDsl: ScopeDSL) {
        with(scopeDsl) {
            // Two registrations with the same qualifier in one scope collide on the same
            // type-and-qualifier key, so each qualifier must stay unique.
            scoped<DividendHistoryUseCase>(qualifier = qualifier, definition = definition)
        }
    }
}
