package com.privovio.chipk.di

import com.privovio.mobilebackend.stockMonitor.WaveMonitor
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definitions
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

/**
 * 高階函式，接收一個原始的 Koin 定義 Lambda 和一個 Qualifier。
 * 它返回一個 Lambda 函數，該函數接受一個 ScopeDSL 作為接收者，
 * 並使用提供的定義和 Qualifier 將依賴項以 single 註冊到該 Scope 中。
 *
 * @param qualifier 用於註冊依賴項的 Qualifier。
 * @param definition 原始的 Koin 定義 Lambda (Scope, DefinitionParameters -> 實例)。
 * @return 一個接受 ScopeDSL 的 Lambda 函數，用於 Scope 內部的定義註冊。
 */
@Suppress("NOTHING_TO_INLINE")
internal fun domainScopedWaveMonitorRegistration(
    qualifier: Qualifier,
    definition: (Scope, DefinitionParameters) -> WaveMonitor
): ScopeDSL.() -> Unit {
    // Registration is deferred. The bean lands in whichever ScopeDSL receiver runs this lambda,
    // through its scopeDefinition.
    return {
        // The first Options flag false means the instance is created on first request rather than
        // at start. The second false forbids overriding an existing definition with this
        // qualifier.
        val beanDefinition: BeanDefinition<WaveMonitor> = Definitions.createSingle(
            qualifier,
            definition,
            scopeDefinition,
            Options(false, false)
        )
        // Saving is what makes the qualifier resolvable in this scope. Skipping it leaves the
        // definition unused.
        scopeDefinition.save(beanDefinition)
    }
}
