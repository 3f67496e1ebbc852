/*
 * Registers a ReferralRewardService in a Koin scope. Calling an instance with a ScopeDSL saves one
 * bean, keyed by this type and the stored qualifier, whose instances come from the stored factory.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.activityservice.referralreward.ReferralRewardService
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ScopeDSL

internal class ReferralRewardServiceDefinition(
  private val qualifier: Qualifier,
  private val definition: (Scope, DefinitionParameters) -> ReferralRewardService
) : (ScopeDSL) -> Unit {

  override fun invoke(scopeDSL: ScopeDSL) {
    // Kind.Single makes the scope build the service once, on first request, and then return that
    // instance each time.
    scopeDSL.scopeDefinition.save(
      BeanDefinition(
        scopeDSL.scopeDefinition,
        ReferralRewardService::class,
        qualifier = qualifier,
        definition = definition,
        kind = Kind.Single
      )
    )
  }
}
