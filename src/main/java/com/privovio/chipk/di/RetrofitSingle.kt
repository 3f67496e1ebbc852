/*
 * Applied as a Koin scope block, it registers a Retrofit instance from the stored definition under
 * the stored qualifier.
 */
package com.privovio.chipk.di

import org.koin.core.definition.Definition
import org.koin.core.qualifier.Qualifier
import retrofit2.Retrofit

internal class RetrofitSingle (
    private val qualifier: Qualifier,
    private val definition: Definition<Retrofit>
) :
    Function1<org.koin.dsl.ScopeDSL, kotlin.Unit> {

    override operator fun invoke(scopeDSL: org.koin.dsl.ScopeDSL) {
        // One Retrofit per scope instance.
        scopeDSL.scoped<Retrofit>(qualifier, definition = definition)
    }
}
