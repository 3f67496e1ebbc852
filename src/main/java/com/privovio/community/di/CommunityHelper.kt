/*
 * Wipes local community state on logout: a background coroutine clears every table of the database
 * from Koin's root scope, then resets the stored user fields in the qualified
 * CommunitySharedPreferences.
 */
package com.privovio.community.di

import com.privovio.community.source.local.db.CommunityDatabase
import com.privovio.community.utils.CommunitySharedPreferences
import com.privovio.community.variable.forum.post.head.Author
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

object CommunityHelper {
    fun logout() {
        // Runs on the IO dispatcher and logout does not wait for it; NonCancellable keeps the
        // reset from stopping halfway if the coroutine is cancelled.
        GlobalScope.launch(Dispatchers.IO + NonCancellable) {
            KoinJavaComponent.getKoin()
                ._scopeRegistry.rootScope
                .get<CommunityDatabase>(
                    clazz = CommunityDatabase::class
                ).clearAllTables()
            KoinJavaComponent.getKoin()
                ._scopeRegistry.rootScope
                .get<CommunitySharedPreferences>(
                    qualifier = COMMUNITY_SHARED_PREFERENCES_NAME
                ).apply {
                    userRank = Author.UserRanking.Normal
                    isProUser = false
                    guid = ""
                    authorId = -1
                    profileUrl = null
                    displayName = ""
                    stockTagsExpiredTime = 0
                    stickerExpiredTime = 0
                }
        }
    }
}
