/*
 * Holds one free live room's listing fields as read-only properties, with no logic of its own.
 */
package module.repository.media

import com.privovio.mobilebackend.cmtalk.variable.Enumeration
import java.util.Calendar

/**
 * Data-class equality compares the three Calendar times with Calendar.equals; the room status is
 * an Enumeration.RoomStatus, while currentState stays a raw Int.
 */
data class RepoFreeLiveListData(
        val id: Long,
        val title: String,
        val subTitle: String,
        val url: String,
        val previewImageUrl: String,
        val viewCount: Int,
        val createTime: Calendar,
        val roomStatus: Enumeration.RoomStatus,
        val hasAuth: Boolean,
        val host: String,
        val noticeStartTime: Calendar,
        val noticeEndTime: Calendar,
        val currentState: Int
)
