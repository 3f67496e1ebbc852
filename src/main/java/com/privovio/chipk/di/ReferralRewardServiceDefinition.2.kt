/*
 * Provides the referral reward service for Koin by building it from the scope's Retrofit instance.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.activityservice.referralreward.ReferralRewardService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

internal object ReferralRewardServiceDefinition : (Scope, DefinitionParameters) -> ReferralRewardService {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): ReferralRewardService {
        // provideReferralService receives the Retrofit instance that the scope resolves.
        return provideReferralService(retrofit = scope.get<Retrofit>())
    }
}
