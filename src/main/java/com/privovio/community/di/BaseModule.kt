/*
 * Declares the community's Koin bindings: a private preferences file, a CommunitySharedPreferences
 * wrapper over it, a User rebuilt from that wrapper on each request, and a configured Gson. Named
 * qualifiers keep these apart from other bindings of the same types.
 */
package com.privovio.community.di

import android.content.Context
import android.content.SharedPreferences
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.utils.CommunitySharedPreferencesImpl
import com.privovio.community.variable.User
import com.google.gson.GsonBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

private const val COMMUNITY_SHARED_PREFERENCES_MAIN_KEY = "community_sharedPreferences"

val COMMUNITY_SHARED_PREFERENCES_NAME =
    named(COMMUNITY_SHARED_PREFERENCES_MAIN_KEY)

val COMMUNITY_GSON_NAME = named("community_gson")

private val COMMUNITY_SHARED_PREFERENCES_INSTANCES =
    named("community_shared_preferences_instances")

/**
 * Declare about Community important variables we will need to use.
 */
val communityBaseModule = module {
    // Created on first request, not at startup; the qualified SharedPreferences it needs is
    // resolved at that moment, so declaring it further down is fine.
    single<CommunitySharedPreferences>(
        COMMUNITY_SHARED_PREFERENCES_NAME,
        createdAtStart = false
    ) {
        val localSharedPreferences: SharedPreferences = get(
            qualifier = COMMUNITY_SHARED_PREFERENCES_INSTANCES
        )
        CommunitySharedPreferencesImpl(
            sharedPreferences = localSharedPreferences
        )
    }
    single<SharedPreferences>(COMMUNITY_SHARED_PREFERENCES_INSTANCES) {
        androidContext().getSharedPreferences(COMMUNITY_SHARED_PREFERENCES_MAIN_KEY, Context.MODE_PRIVATE)
    }
    factory {
        val sp: CommunitySharedPreferences =
            get(qualifier = COMMUNITY_SHARED_PREFERENCES_NAME)

        User
            .Builder()
            .build(sp)
    }
    // Gson that writes null fields, pretty-prints and parses leniently; the qualifier is needed to
    // get this instance.
    single(COMMUNITY_GSON_NAME) {
        GsonBuilder()
            .serializeNulls()
            .setPrettyPrinting()
            .setLenient()
            .create()
    }
}
