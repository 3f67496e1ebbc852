/*
 * Holds the forum list screen's state as one immutable value; by default the list type is Empty,
 * work is pending, there are no items and no app-rating trigger.
 */
package com.privovio.chipk.screen.forum.v3.list.viewstate

import com.privovio.chipk.screen.forum.v3.list.ForumListItem
import com.privovio.chipk.screen.forum.v3.list.ForumListType

import module.WorkingState

data class ForumViewState(
    val forumListType: ForumListType = ForumListType.Empty,
    val workingState: WorkingState = WorkingState.Pending,
    val forumList: List<ForumListItem> = listOf(),
    val isNeedTriggerAppRating: Boolean = false,
)
