/*
 * Serves as a Koin definition lambda that, whatever scope requests it, returns the
 * ForumListUseCase resolved from domainScope under the captured qualifier.
 */
package com.privovio.chipk.di

import module.usecase.forum.forumlist.ForumListUseCase
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.jvm.internal.Lambda

/** Factory that hands out the [ForumListUseCase] living in the shared domain scope. */
class ForumListUseCaseFromDomainScope(
    private val qualifier: Qualifier?
) : Lambda<Any?>(2), Function2<Scope, DefinitionParameters, Any?> {

    override fun invoke(factoryScope: Scope, parameters: DefinitionParameters): Any? {
        // Null is passed as parameters, so any parameters given to this factory are dropped.
        return domainScope.get<ForumListUseCase>(ForumListUseCase::class, qualifier, null)
    }
}
