package com.privovio.chipk.di

import com.privovio.mobilebackend.brokerdatatransmission.BrokerDataTransmissionService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Service definition that ignores the calling scope and parameters, resolving from the domain
 * scope by type plus an optional qualifier.
 */
internal class BrokerDataTransmissionServiceFactory(
	private val qualifier: Qualifier?,
) : (Scope, DefinitionParameters) -> BrokerDataTransmissionService {
	// Resolves the instance from the domain scope instead of the calling scope
	override fun invoke(
		scope: Scope,
		it: DefinitionParameters,
	): BrokerDataTransmissionService = getDomainScope().get(BrokerDataTransmissionService::class, qualifier, null)
}
