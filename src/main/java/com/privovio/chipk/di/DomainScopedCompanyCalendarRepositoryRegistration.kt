package com.privovio.chipk.di

import module.repository.companycalendar.CompanyCalendarRepository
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
internal fun domainScopedCompanyCalendarRepositoryRegistration(
    qualifier: Qualifier,
    definition: (Scope, DefinitionParameters) -> CompanyCalendarRepository
): ScopeDSL.() -> Unit {
    // Nothing happens until applied inside a scope block, whose scopeDefinition receives the bean.
    // The qualifier separates this single from others of the same type.
    return {
        // Options(false, false): not created at start, and overriding an existing definition with
        // this qualifier is not allowed.
        val beanDefinition: BeanDefinition<CompanyCalendarRepository> = Definitions.createSingle(
            qualifier,
            definition,
            scopeDefinition,
            Options(false, false)
        )
        // Only after saving can this scope resolve the instance for the given qualifier.
        scopeDefinition.save(beanDefinition)
    }
}
