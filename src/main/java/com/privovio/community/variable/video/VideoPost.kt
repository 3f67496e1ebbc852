/*
 * Turns two kinds of backend media records into one immutable VideoPost for display. The Builder's
 * two build overloads return null when a needed field is missing, and convert epoch-second
 * timestamps to Calendar through one shared helper. Bought-media entries lack most listing fields,
 * so fixed defaults fill them in.
 */
package com.privovio.community.variable.video

import com.privovio.backend2.media.service.api.getmedialistbyappid.VideoInfo
import com.privovio.backend2.media.service.api.getpaidmedialistofmember.BoughtMediaListInfo
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

data class VideoPost(
    val id: Long,
    val title: String,
    val subTitle: String,
    val createTime: Calendar,
    val releaseTime: Calendar,
    val expiredTime: Calendar,
    val thumbnailUrl: String,
    val authorName: String,
    val viewCount: Int,
    val isVip: Boolean,
    val hasAuth: Boolean,
    val price: Double
) {

    /**
     * Computed once at construction by exact comparison, so a price that build stores as 0.0
     * because it was absent also counts as free.
     */
    val isFree = price == 0.0

    class Builder {

        /**
         * Every field but price must be present, or the whole post is dropped rather than partly
         * filled.
         */
        fun build(videoInfo: VideoInfo?): VideoPost? {
            if (null == videoInfo) return null

            val id = videoInfo.id ?: return null
            val title = videoInfo.title ?: return null
            val subTitle = videoInfo.subtitle ?: return null
            val startTime = videoInfo.startTime ?: return null
            val releaseTime = videoInfo.releaseTimeMills ?: return null
            val expiredTime = videoInfo.expireTime ?: return null
            val authorName = videoInfo.authorName ?: return null
            val viewCount = videoInfo.viewCount ?: return null
            val isVip = videoInfo.isVIP ?: return null
            val hasAuth = videoInfo.hasAuth ?: return null
            // Price is the only optional field here: a null price gives 0.0, which makes isFree
            // true.
            val price = videoInfo.price?.toDouble() ?: 0.0
            val imageUrl = videoInfo.previewImageUrl ?: return null

            val startTimeCal = timeSecondToCal(startTime)
            val releaseTimeCal = timeSecondToCal(releaseTime)
            val expireTimeCal = timeSecondToCal(expiredTime)

            return VideoPost(
                id = id,
                title = title,
                subTitle = subTitle,
                createTime = startTimeCal,
                releaseTime = releaseTimeCal,
                expiredTime = expireTimeCal,
                thumbnailUrl = imageUrl,
                authorName = authorName,
                viewCount = viewCount,
                isVip = isVip,
                hasAuth = hasAuth,
                price = price
            )
        }

        /**
         * Only id, title, start, expiry and image are read; the rest get fixed values: empty
         * subtitle and author, zero views and price, isVip and hasAuth true.
         */
        fun build(videoInfo: BoughtMediaListInfo?): VideoPost? {
            if (null == videoInfo) return null

            val id = videoInfo.id ?: return null
            val title = videoInfo.title ?: return null
            val startTime = videoInfo.startTime ?: return null
            val expiredTime = videoInfo.expireTime ?: return null
            val imageUrl = videoInfo.previewImageUrl ?: return null

            val startTimeCal = timeSecondToCal(startTime)
            // There is no release time here, so the start time fills both createTime and
            // releaseTime, as two separate Calendars with equal values.
            val releaseTimeCal = timeSecondToCal(startTime)
            val expireTimeCal = timeSecondToCal(expiredTime)

            return VideoPost(
                id = id,
                title = title,
                subTitle = "",
                createTime = startTimeCal,
                releaseTime = releaseTimeCal,
                expiredTime = expireTimeCal,
                thumbnailUrl = imageUrl,
                authorName = "",
                viewCount = 0,
                isVip = true,
                hasAuth = true,
                price = 0.0
            )
        }

        /**
         * Takes seconds since the epoch (1 becomes 1000 ms) and returns a fresh Calendar on each
         * call, so posts share no mutable instance; the time zone stays the default one.
         */
        private fun timeSecondToCal(second: Long): Calendar {
            return Calendar.getInstance(Locale.TAIWAN).apply {
                timeInMillis = TimeUnit.SECONDS.toMillis(second)
            }
        }
    }
}
