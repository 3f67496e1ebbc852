/*
 * Holds one bought media entry as getBoughtList returns it, with its time range as Calendar
 * values.
 */
package module.usecase.media

import java.util.Calendar
import module.repository.media.MediaType

data class UseCaseBoughtListData(
    val id: Long,
    val previewImageUrl: String,
    val title: String,
    val startTime: Calendar,
    val endTime: Calendar,
    val mediaType: MediaType,
    val expireTimeMillis: Long
)
