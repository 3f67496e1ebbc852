/*
 * Builds an AdditionalInformationRevisitService for Koin: it resolves the Retrofit instance from
 * the given scope and passes it to the provideAdditionalInformationRevisitService factory
 * function.
 */
package com.privovio.chipk.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object AdditionalInformationRevisitServiceDefinition :
	Function2<Scope, DefinitionParameters, AdditionalInformationRevisitService> {
	/**
	 * The definition parameters are ignored.
	 */
	override fun invoke(scope: Scope, parameters: DefinitionParameters): AdditionalInformationRevisitService =
		com.privovio.chipk.di.provideAdditionalInformationRevisitService(
			scope.get<retrofit2.Retrofit>()
		)
}
