/*
 * Each call builds a new MutableLiveData for the forum page, explicitly set to null so observers
 * receive null rather than no value.
 */
package com.privovio.community.page.forum

import androidx.lifecycle.MutableLiveData
import com.privovio.community.variable.forum.CommunityForumPage

internal object ForumPageDefault : () -> MutableLiveData<CommunityForumPage?> {
    override fun invoke() = MutableLiveData<CommunityForumPage?>().apply { value = null }
}
