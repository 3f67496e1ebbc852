/*
 * Opens the private "ChipKPreference" preferences file and pairs it with the scope's Gson to build
 * a ChipKSharedPreferences. Resolving this needs a Gson definition in the same Koin graph.
 */
package com.privovio.chipk.di

import android.content.Context
import com.google.gson.Gson
import module.sharedpreferences.ChipKSharedPreferences
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

internal object ChipKSharedPreferencesProvider : (Scope, DefinitionParameters) -> ChipKSharedPreferences {

    override fun invoke(scope: Scope, parameter: DefinitionParameters): ChipKSharedPreferences {
        val context = scope.androidContext()
        // MODE_PRIVATE limits the file to this app, and every instance built here opens the same
        // named file, so they all share stored values.
        val sharedPreferences = context.getSharedPreferences(
            "ChipKPreference",
            Context.MODE_PRIVATE
        )
        // Gson is looked up, not created, so the settings from createGson apply if that is the
        // registered Gson.
        val gson = scope.get<Gson>()
        return ChipKSharedPreferences(sharedPreferences, gson)
    }
}
