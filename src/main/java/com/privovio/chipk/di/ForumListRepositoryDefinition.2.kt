/*
 * Creates a ForumListRepositoryImpl for Koin by resolving its disk cache and two web dependencies
 * from the calling scope.
 */
package com.privovio.chipk.di

import module.repository.forum.forumlist.ForumListRepositoryImpl
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

/**
 * 提供 [ForumListRepositoryImpl] 的實例
 */
object ForumListRepositoryDefinition : (Scope, DefinitionParameters) -> ForumListRepositoryImpl {
    override fun invoke(scope: Scope, params: DefinitionParameters): ForumListRepositoryImpl {
        // Arguments are resolved by their parameter types. If any binding is absent, Koin throws
        // before the repository exists.
        return ForumListRepositoryImpl(
            diskCache = scope.get(),
            oceanWeb = scope.get(),
            mobileOceanWeb = scope.get()
        )
    }
}
