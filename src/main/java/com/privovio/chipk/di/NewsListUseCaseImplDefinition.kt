/*
 * Builds a NewsListUseCaseImpl from two scope-resolved repositories, forumListRepository and
 * dailyHeadlineRepository, each fetched by its parameter type; definition parameters go unused.
 */
package com.privovio.chipk.di

import module.usecase.news.NewsListUseCaseImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal val NewsListUseCaseImplDefinition: (Scope, DefinitionParameters) -> NewsListUseCaseImpl
    get() =
        { scope: Scope, _: DefinitionParameters ->
            NewsListUseCaseImpl(
                forumListRepository = scope.get(),
                dailyHeadlineRepository = scope.get()
            )
        }
