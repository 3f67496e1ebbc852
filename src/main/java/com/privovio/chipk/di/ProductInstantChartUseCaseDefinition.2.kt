/*
 * Provides a ProductInstantChartUseCaseImpl built on the scope's ProductInstantChartRepository,
 * and ignores the definition parameters.
 */
package com.privovio.chipk.di

import module.repository.productinstantchart.ProductInstantChartRepository
import module.usecase.productinstantchart.ProductInstantChartUseCaseImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ProductInstantChartUseCaseDefinition :
  (Scope, DefinitionParameters) -> ProductInstantChartUseCaseImpl {

  override fun invoke(scope: Scope, it: DefinitionParameters): ProductInstantChartUseCaseImpl {
    // The repository is requested by interface, so it must be registered or bound under that type.
    return ProductInstantChartUseCaseImpl(
      scope.get<ProductInstantChartRepository>()
    )
  }
}
