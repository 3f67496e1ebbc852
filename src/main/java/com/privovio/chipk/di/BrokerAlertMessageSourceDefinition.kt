/*
 * Koin definition that builds a BrokerAlertMessageSource around the Gson instance resolved from
 * the scope. Any definition parameters passed in are unused.
 */
package com.privovio.chipk.di

import com.privovio.chipk.screen.mainpage.other.inventory.brokeralertmessages.BrokerAlertMessageSource
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object BrokerAlertMessageSourceDefinition : Function2<Scope, DefinitionParameters, BrokerAlertMessageSource> {
  override fun invoke(
    scope: Scope,
    it: DefinitionParameters,
  ) = BrokerAlertMessageSource(
    gson = scope.get()
  )
}
