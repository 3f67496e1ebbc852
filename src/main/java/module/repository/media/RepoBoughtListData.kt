/*
 * Holds one bought media entry with its times as Calendar values, its MediaType and an expiry in
 * milliseconds.
 */
package module.repository.media

import java.util.Calendar

data class RepoBoughtListData(
    val id: Long,
    val previewImageUrl: String,
    val title: String,
    val startTime: Calendar,
    val endTime: Calendar,
    val mediaType: MediaType,
    val expireTimeMillis: Long
)
