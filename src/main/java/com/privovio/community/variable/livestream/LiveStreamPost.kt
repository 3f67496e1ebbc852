/*
 * Turns a nullable LiveStreamInfo from the media API into an immutable live-stream post,
 * converting its epoch-second times to Calendars. The post then answers questions about itself
 * relative to a caller-supplied current time. nowStatus places that time against startTime and
 * endTime, and countDownFormat renders the time left before startTime. Both methods depend only on
 * the passed time and the stored fields.
 */
package com.privovio.community.variable.livestream

import com.privovio.backend2.media.service.api.getlivevideolistbyappid.LiveStreamInfo
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 直播貼文
 * @param price 價格
 * @param onlineCount 帶看人數
 * @param hasAuth 是否有觀看權限
 * @param isVip vip
 * @param previewImageUrl 直播主圖
 * @param title 直播標題
 * @param subTitle 直播內容
 * @param authorName 直播主名稱
 * @param createTime 建立時間
 */
data class LiveStreamPost(
    val id: Long,
    val title: String,
    val subTitle: String,
    val createTime: Calendar,
    val startTime: Calendar,
    val endTime: Calendar,
    val hasAuth: Boolean,
    val isVip: Boolean,
    val onlineCount: Int,
    val previewImageUrl: String,
    val authorName: String,
    val price: Double,
) {
    /**
     * 直播狀態
     */
    enum class Status {
        /**
         * 預備中
         */
        PREPARE,

        /**
         * 進行中
         */
        ING,

        /**
         * 已結束
         */
        END
    }

    /**
     * 返回直播狀態
     */
    fun nowStatus(now: Calendar): Status {
        // Both boundaries count as live. For example, a time exactly equal to endTime yields ING,
        // and a time one millisecond later yields END.
        return when {
            now.before(startTime) -> Status.PREPARE
            now == startTime || (now.after(startTime) && now.before(endTime)) || now == endTime -> Status.ING
            else -> Status.END
        }
    }

    /**
     * 將時間 format 成距離多久
     * ex:
     *  1 天 10 小時 25 分 48 秒
     */
    fun countDownFormat(now: Calendar): String {
        return when {
            // Once the start is reached or passed, an empty string is returned instead of a
            // negative countdown.
            now.after(startTime) || now == startTime -> ""
            else -> {
                // Each unit is found by truncating division, then subtracted so the next unit sees
                // only the remainder. For example, 90,061,500 ms gives 1 day, 1 hour, 1 minute and
                // 1 second, and the 500 ms are dropped.
                var restTime = startTime.timeInMillis - now.timeInMillis
                val day = TimeUnit.MILLISECONDS.toDays(restTime.toLong())
                restTime -= TimeUnit.DAYS.toMillis(day)
                val hour = TimeUnit.MILLISECONDS.toHours(restTime.toLong())
                restTime -= TimeUnit.HOURS.toMillis(hour)
                val minute = TimeUnit.MILLISECONDS.toMinutes(restTime.toLong())
                restTime -= TimeUnit.MINUTES.toMillis(minute)
                val second = TimeUnit.MILLISECONDS.toSeconds(restTime.toLong())
                "$day 天 $hour 小時 $minute 分 $second 秒"
            }

        }
    }

    class Builder {
        fun build(info: LiveStreamInfo?): LiveStreamPost? {
            // Every field is required, so a null info or any single null field makes the whole
            // result null rather than falling back to a default.
            return if (info != null
                && info.id != null
                && info.title != null
                && info.createTime != null
                && info.startTime != null
                && info.endTime != null
                && info.hasAuth != null
                && info.isVIP != null
                && info.onlineCount != null
                && info.previewImageUrl != null
                && info.subtitle != null
                && info.authorName != null
                && info.price != null
            ) {
                LiveStreamPost(
                    id = info.id!!,
                    title = info.title!!,
                    subTitle = info.subtitle!!,
                    createTime = timeSecondsToCal(info.createTime!!),
                    startTime = timeSecondsToCal(info.startTime!!),
                    endTime = timeSecondsToCal(info.endTime!!),
                    hasAuth = info.hasAuth!!,
                    isVip = info.isVIP!!,
                    onlineCount = info.onlineCount!!,
                    previewImageUrl = info.previewImageUrl!!,
                    authorName = info.authorName!!,
                    price = info.price!!,
                )
            } else null
        }

        /**
         * The input is in seconds since the epoch, so it is scaled to milliseconds first; for
         * example, 60 becomes 60,000.
         */
        private fun timeSecondsToCal(time: Long): Calendar {
            val milli = TimeUnit.SECONDS.toMillis(time)
            // The locale only selects the calendar type and uses the default time zone; the stored
            // instant is set separately below.
            val instance = Calendar.getInstance(Locale.TAIWAN)
            instance.timeInMillis = milli
            return instance
        }
    }
}
