/*
 * Builds the DiskCache in the app's cache directory by calling provideDiskCache, which throws at
 * first lookup if DiskCacheImpl cannot create it.
 */
package com.privovio.chipk.di

import com.google.gson.Gson
import module.cache.DiskCache
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object DiskCacheProvider : (Scope, DefinitionParameters) -> DiskCache {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): DiskCache {
        val directory = scope.androidContext().cacheDir
        // This literal 27 is written separately from appVersionCode 27 in provideEnvironmentInfo.
        val appVersion = 27
        val gson = scope.get<Gson>()
        return provideDiskCache(directory, appVersion, gson)
    }
}
