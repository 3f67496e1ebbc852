/*
 * Supplies a DailyHeadlineRepository by fetching it from domainScope under a fixed qualifier. It
 * has the factory shape that DailyHeadlineRepositoryDefinition accepts.
 */
package com.privovio.chipk.di

import module.repository.dailyheadline.DailyHeadlineRepository
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

internal class DailyHeadlineRepositoryResolver(private val qualifier: Qualifier) :
  (Scope, DefinitionParameters) -> DailyHeadlineRepository {

  override fun invoke(factoryScope: Scope, it: DefinitionParameters): DailyHeadlineRepository {
    // The result comes from domainScope rather than from the scope passed in.
    return domainScope.get(qualifier)
  }
}
