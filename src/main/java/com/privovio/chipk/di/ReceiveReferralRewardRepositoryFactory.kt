/*
 * Creates a ReceiveReferralRewardRepositoryImpl with its two constructor arguments resolved from
 * the Koin scope by inferred type. The DefinitionParameters argument is ignored, so callers cannot
 * override either dependency.
 */
package com.privovio.chipk.di

import module.repository.receivereferralreward.ReceiveReferralRewardRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ReceiveReferralRewardRepositoryFactory : Function2<Scope, DefinitionParameters, ReceiveReferralRewardRepositoryImpl> {
    override fun invoke(
        scope: Scope,
        parameters: DefinitionParameters
    ): ReceiveReferralRewardRepositoryImpl = ReceiveReferralRewardRepositoryImpl(
        scope.get(),
        scope.get()
    )
}
