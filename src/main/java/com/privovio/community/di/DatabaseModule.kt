/*
 * Registers one Koin singleton, the Room community database, built with an open callback that is
 * given the application context and two names.
 */
package com.privovio.community.di

import android.content.Context
import androidx.room.Room
import com.privovio.community.source.local.db.CommunityDatabase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val communityDatabaseModule = module {
    // single builds the database lazily on first request and reuses that instance for the
    // container's lifetime.
    single {
        createCommunityDatabase(
            context = androidContext()
        )
    }
}

private fun createCommunityDatabase(context: Context) = Room.databaseBuilder(
    context,
    CommunityDatabase::class.java,
    "community_dbproduct"
).addCallback(
    CommunityDatabase.OpenCallback(
        context = context.applicationContext,
        tableName = "forumposts",
        timeName = "update_time"
    )
).build()
