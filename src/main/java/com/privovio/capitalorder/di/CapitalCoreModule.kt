/*
 * Koin module wiring the capital-order core: a lenient, null-serializing Gson under its own
 * qualifier feeds two preference wrappers, one over SecurePreferences and one over a private
 * SharedPreferences file, alongside the certificate client and the Room database. Singles are
 * built lazily on first get, so the Gson can be declared after its users.
 */
package com.privovio.capitalorder.di

import android.content.Context
import androidx.room.Room
import com.velrilio.capitalcertlib.CapitalCert
import com.velrilio.capitalcertlib.HttpRequest
import com.privovio.capitalorder.db.CapitalCoreDatabase
import com.privovio.capitalorder.model.sharedpreference.CapitalSharedPreferences
import com.privovio.capitalorder.model.sharedpreference.LocalSharedPreferences
import com.privovio.capitalorder.model.sharedpreference.SecurePreferences
import com.privovio.chipk.screen.login.DebugSettings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier so these consumers get this module's Gson, not an unqualified one elsewhere in the
 * graph.
 */
internal val CAPITAL_CORE_GSON = named("capitalCoreGson")

internal val capitalCoreModule = module {
    /**
     * 設定 Log 層
     */
    Logger.addLogAdapter(object : AndroidLogAdapter() {
        // Reports every message as not loggable, so this adapter prints nothing.
        override fun isLoggable(priority: Int, tag: String?): Boolean {
            return false
        }
    })

    // Like the Logger call above, this runs once when the module val is initialized, before any
    // single here is created.
    SecurePreferences.init()

    single {
        val securePreferences = SecurePreferences(
            context = androidContext(),
            preferenceName = "capital_order_sp"
        )
        val gson = get<Gson>(qualifier = CAPITAL_CORE_GSON)
        CapitalSharedPreferences(
            sharedPreferences = securePreferences,
            gson = gson
        )
    }

    single {
        val sharedPreferences = androidContext().getSharedPreferences("capital_local_sp", Context.MODE_PRIVATE)
        val gson = get<Gson>(qualifier = CAPITAL_CORE_GSON)
        LocalSharedPreferences(
            sharedPreferences = sharedPreferences,
            gson = gson
        )
    }

    /**
     * 設定 Gson
     */
    single(qualifier = CAPITAL_CORE_GSON) {
        GsonBuilder()
            .setPrettyPrinting()
            .setLenient()
            .serializeNulls()
            .create()
    }

    single {
        // The certificate library's requests go where the debug settings point the broker's gateway.
        HttpRequest.serverRoot = get<DebugSettings>().getBrokerServerUrl()
        // serverRoot is assigned only when this single is first resolved; Koin then caches the
        // CapitalCert instance.
        CapitalCert.getInstance(false)
    }

    single {
        // Destructive fallback drops and recreates the tables on a schema version change without a
        // migration, losing stored marks.
        Room.databaseBuilder(androidContext(), CapitalCoreDatabase::class.java, "capital_core_db_")
            .fallbackToDestructiveMigration()
            .build()
    }
}
