/*
 * Registers the app's core services in a Koin module: preferences, HTTP clients, JSON parsing,
 * disk cache, badges, ads, screenshot observation, authorization and the user. Each entry hands
 * the resolving Scope and parameters to a separate definition or provider object. All entries
 * except MobileService are singletons built on first request, while MobileService is a factory.
 * Dependencies between entries are resolved through the scope when each one is built, so the order
 * of registration here does not set the order of construction.
 */
package com.privovio.chipk.di

import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.privovio.chipk.internal.User
import com.privovio.chipk.screen.login.DebugSettings
import com.privovio.mobilebackend.DownloadService
import com.privovio.mobilebackend.JsonParser
import com.privovio.mobilebackend.interceptor.AuthorizationRepository
import com.privovio.mobilebackend.mobileService.MobileService
import com.google.gson.Gson
import module.CmoneyApiTraceInterceptor
import module.SharedPreferencesManager
import module.badge.BadgeManager
import module.cache.DiskCache
import module.chipk.AdService
import module.flavor.service.ServiceAdapter
import module.repository.suggestion.EnvironmentInfo
import module.screenshot.ScreenshotContentObserver
import module.sharedpreferences.ChipKSharedPreferences
import okhttp3.OkHttpClient
import org.koin.core.module.Module

object ChipkCoreModule : Function1<Module, Unit> {
  override fun invoke(
    module: Module,
  ) {
    // Inside each lambda, this is the resolving Scope and it holds the parameters passed at
    // resolution.
    module.run {
      single<ChipKSharedPreferences>() {
        ChipKSharedPreferencesProvider(this, it)
      }
      // A factory under the configMobileService qualifier, so every resolution builds a new
      // MobileService.
      factory<MobileService>(configMobileService) {
        MobileServiceDefinition(this, it)
      }
      single<DownloadService>() {
        DownloadServiceDefinition(this, it)
      }
      single<ChuckerInterceptor>() {
        ChuckerInterceptorDefinition(this, it)
      }
      single<OkHttpClient>(OkHttpClientBase) {
        OkHttpClientDefinition(this, it)
      }
      // This is the unqualified OkHttpClient; the one above can only be reached through the
      // OkHttpClientBase qualifier.
      single<OkHttpClient>() {
        OkHttpClientWithTimeoutDefinition(this, it)
      }
      single<Gson>() {
        GsonDefinition(this, it)
      }
      single<JsonParser>() {
        JsonParserDefinition(this, it)
      }
      // Registered under type Any, so an unqualified request for Any resolves to this entry.
      single<Any>() {
        ChangePayloadDefinition(this, it)
      }
      single<DiskCache>() {
        DiskCacheProvider(this, it)
      }
      single<SharedPreferencesManager>() {
        SharedPreferencesManagerProvider(this, it)
      }
      single<BadgeManager>() {
        BadgeManagerProvider(this, it)
      }
      single<ServiceAdapter>() {
        ServiceAdapterProvider(this, it)
      }
      single<EnvironmentInfo>() {
        EnvironmentInfoProvider(this, it)
      }
      single<DebugSettings>() {
        DebugSettingsProvider(this, it)
      }
      single<AdService>() {
        AdServiceProvider(this, it)
      }
      single<ScreenshotContentObserver>() {
        ScreenshotContentObserverProvider(this, it)
      }
      single<AuthorizationRepository>() {
        AuthorizationRepositoryDefinition(this, it)
      }
      single<CmoneyApiTraceInterceptor>() {
        CmoneyApiTraceInterceptorDefinition(this, it)
      }
      single<User>() {
        UserDefinition(this, it)
      }
    }
  }
}
