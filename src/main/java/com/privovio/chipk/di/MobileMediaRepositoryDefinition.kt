/*
 * Koin factory for the mGO media repository. It ignores its parameters and resolves the media web
 * source and media memory cache from the scope by type.
 */
package com.privovio.chipk.di

import module.repository.media.MobileMediaRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * mGO 媒體庫在 module 中的定義
 */
internal object MobileMediaRepositoryDefinition: (Scope, DefinitionParameters) -> MobileMediaRepositoryImpl {
    override fun invoke(
        scope: Scope,
        parameter: DefinitionParameters
    ): MobileMediaRepositoryImpl {
        return MobileMediaRepositoryImpl(
            mediaWeb = scope.get(),
            mediaMemoryCache = scope.get()
        )
    }
}
