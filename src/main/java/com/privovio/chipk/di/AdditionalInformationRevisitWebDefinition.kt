/*
 * Builds a Koin bean definition for AdditionalInformationRevisitWeb and saves it into the scope it
 * is invoked with. The supplied definition lambda then supplies one shared instance under the
 * given qualifier.
 */
package com.privovio.chipk.di

import com.privovio.backend2.additioninformationrevisit.service.AdditionalInformationRevisitWeb
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Definition
import org.koin.core.definition.Kind
import org.koin.core.definition.Options
import org.koin.core.qualifier.Qualifier
import org.koin.dsl.ScopeDSL

class AdditionalInformationRevisitWebDefinition(
    private val qualifier: Qualifier?,
    private val definition: Definition<AdditionalInformationRevisitWeb>
) : Function1<ScopeDSL, Unit> {
    override fun invoke(scope: ScopeDSL) {
        // Kind.Single keeps one instance per scope. With no secondary types, this entry is found
        // only by its primary type. A null qualifier makes it the unqualified entry.
        val def = BeanDefinition(
            scopeDefinition = scope.scopeDefinition,
            primaryType = AdditionalInformationRevisitWeb::class,
            qualifier = qualifier,
            definition = definition,
            kind = Kind.Single,
            secondaryTypes = emptyList(),
            options = Options().apply {
                // The lambda runs on the first request, not when the scope starts.
                isCreatedAtStart = false
            }
        )
        scope.scopeDefinition.save(def)
    }
}
