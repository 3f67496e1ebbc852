/*
 * Supplies Koin with a TalkService by handing the scope's Retrofit instance to
 * provideCmTalkService.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.talk.TalkService
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope
import retrofit2.Retrofit

/**
 * 提供 [TalkService] 的實例
 */
object TalkServiceDefinition : (Scope, DefinitionParameters) -> TalkService {
    override fun invoke(scope: Scope, params: DefinitionParameters): TalkService {
        // Koin throws here if the scope has no Retrofit binding.
        return provideCmTalkService(retrofit = scope.get<Retrofit>())
    }
}
