/*
 * Registers a ReceiveReferralRewardRepository in a Koin scope. Calling an instance with a ScopeDSL
 * saves one bean, keyed by this type and the stored qualifier, whose instances come from the
 * stored factory.
 */
package com.privovio.chipk.di

import module.repository.receivereferralreward.ReceiveReferralRewardRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.dsl.ScopeDSL

internal class ReceiveReferralRewardRepositoryDefinition(
  private val qualifier: Qualifier,
  private val definition: (Scope, DefinitionParameters) -> ReceiveReferralRewardRepository
) : (ScopeDSL) -> Unit {

  override fun invoke(scopeDSL: ScopeDSL) {
    // Because the kind is Single, the scope runs the factory once and then returns that same
    // repository for this type and qualifier.
    scopeDSL.scopeDefinition.save(
      BeanDefinition(
        scopeDSL.scopeDefinition,
        ReceiveReferralRewardRepository::class,
        qualifier = qualifier,
        definition = definition,
        kind = Kind.Single
      )
    )
  }
}
