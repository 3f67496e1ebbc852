package module.usecase.notification

import module.WorkingState

/**
 * 未被閱讀的訊息數
 * @param unreadCount 未被閱讀的訊息數
 */
data class UnreadCountState(
    val workingState: WorkingState = WorkingState.Pending,
    val unreadCount : Int = 0
)
