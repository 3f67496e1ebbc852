/*
 * Supplies a WaveMonitor to Koin by passing the scope's Retrofit instance to provideWaveMonitor.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.stockMonitor.WaveMonitor

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

import retrofit2.Retrofit

internal object WaveMonitorDefinition : (Scope, DefinitionParameters) -> WaveMonitor {

  override fun invoke(scope: Scope, it: DefinitionParameters): WaveMonitor {
    // The definition parameters are not used.
    return provideWaveMonitor(
      scope.get<Retrofit>()
    )
  }
}
