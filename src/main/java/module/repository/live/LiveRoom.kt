/*
 * Immutable live room record whose three Calendar fields are built from second timestamps; isRead
 * is set true through copy when its id is in the stored read list.
 */
package module.repository.live

import java.util.Calendar

data class LiveRoom(val id: Int,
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
                    val isRead: Boolean)
