package com.privovio.chipk.screen.notification.forumnotification

import module.WorkingState

/**
 * 看板通知畫面狀態
 */
data class ForumNotificationViewState(
    val workingState: WorkingState = WorkingState.Pending,
    val forumNotificationItems: List<ForumNotificationItem> = emptyList()
)
