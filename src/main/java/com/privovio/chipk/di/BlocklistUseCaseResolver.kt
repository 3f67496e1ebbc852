/*
 * Acts as a Koin definition function for BlocklistUseCase that fetches the instance from
 * domainScope instead of building one.
 */
package com.privovio.chipk.di

import module.usecase.blocklist.BlocklistUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class BlocklistUseCaseResolver(
  private val definitionQualifier: Qualifier?
) : Function2<Scope, DefinitionParameters, BlocklistUseCase> {
  /**
   * Both arguments are ignored, and the lookup goes by type and the stored qualifier with no
   * parameters.
   */
  override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): BlocklistUseCase =
      domainScope.get(BlocklistUseCase::class, definitionQualifier, null)
}
