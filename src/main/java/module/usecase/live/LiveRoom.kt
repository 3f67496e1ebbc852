/*
 * Holds one live room's details and checks whether the current time falls inside its broadcast
 * window.
 */
package module.usecase.live

import java.util.Calendar

data class LiveRoom(
    val id: Int,
    val title: String,
    val subtitle: String,
    val createTime: Calendar,
    val description: String,
    val host: String,
    val startTime: Calendar,
    val endTime: Calendar,
    val url: String,
    val viewCount: Int,
    val thumbnailUrl: String,
    val roomStatus: Int,
    val hasAuth: Boolean,
    val imageUrl: String,
    val isRead: Boolean,
) {

    /**
     * Both bounds are exclusive, so at exactly startTime or endTime this returns false.
     */
    fun isLive(): Boolean {
        with(Calendar.getInstance()) {
            return startTime.before(this) && endTime.after(this)
        }
    }
}
