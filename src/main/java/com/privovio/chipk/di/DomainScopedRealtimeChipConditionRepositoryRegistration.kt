package com.privovio.chipk.di

import module.repository.realtimechipcondition.RealtimeChipConditionRepository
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
internal fun domainScopedRealtimeChipConditionRepositoryRegistration(
    qualifier: Qualifier,
    definition: (Scope, DefinitionParameters) -> RealtimeChipConditionRepository
): ScopeDSL.() -> Unit {
    // Nothing is registered until this lambda is applied inside a scope block. scopeDefinition
    // comes from that ScopeDSL receiver, so the bean always goes into the scope that applies it.
    return {
        // Options(false, false) keeps the single lazy and disallows overriding. A second
        // registration with the same type and qualifier in this scope is rejected.
        val beanDefinition: BeanDefinition<RealtimeChipConditionRepository> = Definitions.createSingle(
            qualifier,
            definition,
            scopeDefinition,
            Options(false, false)
        )
        // The definition only becomes resolvable after this save; building the BeanDefinition
        // alone registers nothing.
        scopeDefinition.save(beanDefinition)
    }
}
