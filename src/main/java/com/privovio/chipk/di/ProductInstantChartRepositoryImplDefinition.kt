/*
 * Creates a ProductInstantChartRepositoryImpl for Koin from the scope's MobileService and User,
 * and ignores the definition parameters.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.mobileService.MobileService

import module.repository.productinstantchart.ProductInstantChartRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProductInstantChartRepositoryImplDefinition :
  (Scope, DefinitionParameters) -> ProductInstantChartRepositoryImpl {

  override fun invoke(scope: Scope, it: DefinitionParameters): ProductInstantChartRepositoryImpl {
    // Argument order follows the constructor, with MobileService first and then User.
    return ProductInstantChartRepositoryImpl(
      scope.get<MobileService>(),
      scope.get<User>()
    )
  }
}
