/*
 * Supplies ReferralRewardService instances to Koin definitions by looking them up under a fixed
 * qualifier rather than constructing them.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.activityservice.referralreward.ReferralRewardService

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

public class ReferralRewardServiceFactory(
  private val qualifier: Qualifier,
) : Function2<Scope, DefinitionParameters, ReferralRewardService> {
  /**
   * The lookup goes to domainScope using the qualifier passed at construction.
   */
  override fun invoke(
    factory: Scope,
    it: DefinitionParameters,
  ): ReferralRewardService = domainScope.get<ReferralRewardService>(qualifier = qualifier)
}
