/*
 * Builds a CompanyCalendarRepositoryImpl for Koin from four dependencies resolved from the given
 * scope, and ignores the definition parameters.
 */
package com.privovio.chipk.di

import com.privovio.chipk.internal.User
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.chipkservice.ChipKServiceV2

import module.cache.DiskCache
import module.repository.companycalendar.CompanyCalendarRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object CompanyCalendarRepositoryImplDefinition : (Scope, DefinitionParameters) -> CompanyCalendarRepositoryImpl {

  override fun invoke(scope: Scope, it: DefinitionParameters): CompanyCalendarRepositoryImpl {
    // Each lookup is by type, so Koin fails here if User, JsonParser, DiskCache or ChipKServiceV2
    // has no definition, and the argument order must match the constructor.
    return CompanyCalendarRepositoryImpl(
      scope.get<User>(),
      scope.get<JsonParser>(),
      scope.get<DiskCache>(),
      scope.get<ChipKServiceV2>()
    )
  }
}
