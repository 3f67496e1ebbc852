/*
 * Saves a single OceanArticleRepository bean definition into a Koin scope. The supplied lambda
 * builds the instance, keyed by primary type and the optional qualifier.
 */
package com.privovio.chipk.di

import module.repository.oceanarticle.OceanArticleRepository
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class OceanArticleRepositoryDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<OceanArticleRepository>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // Kind.Single shares one instance within the scope. Without secondary types, no supertype
        // lookup finds this entry.
        val def = BeanDefinition(
            scopeDefinition = scope.scopeDefinition,
            primaryType = OceanArticleRepository::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Single,
            secondaryTypes = emptyList(),
            options = Options().apply {
                // The repository is not built when the scope starts. The lambda runs on first use.
                isCreatedAtStart = false
            }
        )
        // The definition is registered into the invoking scope's definition.
        scope.scopeDefinition.save(def)
    }
}
