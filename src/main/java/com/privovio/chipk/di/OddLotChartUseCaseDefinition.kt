/*
 * Builds OddLotChartUseCaseImpl for Koin from two odd-lot repositories, one for per-minute trades
 * and one for per-minute averages, both requested by interface type from the scope.
 */
package com.privovio.chipk.di

import module.repository.oddlot.minuteaverage.OddLotMinuteAverageRepository
import module.repository.oddlot.minutetrade.OddLotMinuteTradeRepository
import module.usecase.oddlot.chart.OddLotChartUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object OddLotChartUseCaseDefinition : Function2<Scope, DefinitionParameters, OddLotChartUseCaseImpl> {
  /**
   * The trade repository comes first and the average repository second, which matches the
   * constructor's parameter order.
   */
  override fun invoke(p1: Scope, p2: DefinitionParameters): OddLotChartUseCaseImpl = OddLotChartUseCaseImpl(
    p1.get<OddLotMinuteTradeRepository>(),
    p1.get<OddLotMinuteAverageRepository>()
  )
}
