/*
 * Builds the WebSocketManager through createWebSocketManager2 and passes it five inputs: the
 * Android context, the OkHttpClient, the Setting registered under BACKEND2_SETTING, the
 * AdditionalInformationRevisitWeb service and DebugSettings.
 */
package com.privovio.chipk.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.screen.login.DebugSettings

import module.repository.websocket2.WebSocketManager

import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object WebSocketManagerDefinition : (Scope, DefinitionParameters) -> WebSocketManager {

  override fun invoke(scope: Scope, it: DefinitionParameters): WebSocketManager {
    return createWebSocketManager2(
      scope.androidContext(),
      scope.get<OkHttpClient>(),
      scope.get<Setting>(BACKEND2_SETTING),
      scope.get<AdditionalInformationRevisitWeb>(),
      scope.get<DebugSettings>()
    )
  }
}
