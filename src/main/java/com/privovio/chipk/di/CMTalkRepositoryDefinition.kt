/*
 * Koin factory for the CMTalk repository. It resolves the web source and memory cache from the
 * scope by their parameter types and ignores the parameters argument.
 */
package com.privovio.chipk.di

import module.repository.media.CMTalkRepositoryImpl

import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * cmtalk 媒體庫在 module 中的定義
 */
internal object CMTalkRepositoryDefinition : (Scope, DefinitionParameters) -> CMTalkRepositoryImpl {
    override fun invoke(scope: Scope, parameter: DefinitionParameters): CMTalkRepositoryImpl {
        return CMTalkRepositoryImpl(
            cmTalkWeb = scope.get(),
            memoryCache = scope.get()
        )
    }

}
