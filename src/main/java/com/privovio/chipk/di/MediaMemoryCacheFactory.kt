/*
 * Creates an empty media memory cache on every invocation. Whether the cache is shared depends on
 * how this factory is registered.
 */
package com.privovio.chipk.di

import com.privovio.chipk.screen.mainpage.media.MediaMemoryCache
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object MediaMemoryCacheFactory : Function2<Scope, DefinitionParameters, MediaMemoryCache> {
    override fun invoke(scope: Scope, params: DefinitionParameters): MediaMemoryCache =
        MediaMemoryCache()
}
