/*
 * Koin factory that resolves Gson from the scope and wraps it via createJsonParser, so a Gson
 * binding must exist when this is requested.
 */
package com.privovio.chipk.di

import com.privovio.mobilebackend.JsonParser
import com.google.gson.Gson
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object JsonParserDefinition : (Scope, DefinitionParameters) -> JsonParser {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): JsonParser {
        val gson = scope.get<Gson>()
        return createJsonParser(gson)
    }
}
