/*
 * Registers ArticleOperationRepository in the scope definition of the ScopeDSL this object is
 * invoked with, so the object can be passed wherever a ScopeDSL block is expected; the given
 * definition lambda builds the instance under the given qualifier, or with no qualifier when it is
 * null.
 */
package com.privovio.chipk.di

import module.repository.forum.operation.ArticleOperationRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class ArticleOperationRepositoryRegistration(
    private val qualifier: Qualifier?,
    private val definition: Definition<ArticleOperationRepository>
) : (ScopeDSL) -> Unit {
    override fun invoke(scopeDsl: ScopeDSL) {
        val scopeDefinition = scopeDsl.scopeDefinition
        // With isCreatedAtStart false the instance is built on its first request, and the empty
        // list adds no secondary types, so it resolves only as ArticleOperationRepository.
        val options = org.koin.core.definition.Options(isCreatedAtStart = false)
        scopeDefinition.save(
            BeanDefinition(
                scopeDefinition,
                ArticleOperationRepository::class,
                qualifier,
                definition,
                Kind.Single,
                listOf(),
                options
            )
        )
    }
}
