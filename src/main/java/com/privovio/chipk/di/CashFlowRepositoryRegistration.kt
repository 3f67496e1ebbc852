/*
 * Registers CashFlowRepository in the scope being declared: invoke wraps the stored qualifier and
 * factory function in a BeanDefinition and saves it into the ScopeDSL's scope definition, without
 * calling the factory.
 */
package com.privovio.chipk.di

import module.repository.cashflow.CashFlowRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class CashFlowRepositoryRegistration(
    private val qualifier: Qualifier,
    private val definition: Function2<Scope, DefinitionParameters, CashFlowRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(domain: ScopeDSL) {
        val localQualifier = qualifier
        val localDefinition = definition
        val scopeDefinition = domain.scopeDefinition
        // Single with isCreatedAtStart false gives one instance per scope, built on first request;
        // override false makes a second save for the same type and qualifier fail rather than
        // replace this one.
        val beanDefinition = BeanDefinition(
            scopeDefinition = scopeDefinition,
            primaryType = CashFlowRepository::class,
            qualifier = localQualifier,
            definition = localDefinition,
            kind = Kind.Single,
            secondaryTypes = emptyList(),
            options = Options(isCreatedAtStart = false, override = false)
        )
        scopeDefinition.save(
            beanDefinition = beanDefinition
        )
    }
}
