/*
 * Reads the pro-user flag on the IO dispatcher, publishes it as the join state, and fetches the
 * latest forum page only when it is true.
 */
package com.privovio.community.page.forum

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Check join club
 */
internal suspend fun ForumViewModel.checkJoinClub() {
    val isJoined = withContext(Dispatchers.IO) {
        sharedPreferences.isProUser
    }
    _isJoin.value = isJoined
    if (isJoined) {
        fetchLatestForumPage()
    }
}
