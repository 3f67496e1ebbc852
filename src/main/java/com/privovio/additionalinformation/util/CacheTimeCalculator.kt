/*
 * Computes when a cached value expires. The given time is shifted back by the strategy's revise
 * offset and cut to midnight. It is then moved on to the next day, the next Monday or the first of
 * next month, and shifted forward again. For Non it is not moved on.
 */
package com.privovio.additionalinformation.util

import com.privovio.additionalinformation.model.local.CacheStrategy
import java.util.Calendar

/**
 * 取得cache時間計算
 */
internal class CacheTimeCalculator {

    /**
     * 取得過期時間
     *
     * @param nowTime 指定當前時間用來計算, 會直接修改並回傳此calendar
     * @param cacheStrategy [CacheStrategy] 決定回應時間計算策略
     *
     * @return [Calendar]
     */
    fun getExpiredTime(nowTime: Calendar, cacheStrategy: CacheStrategy): Calendar {
        // Example: a six-hour offset on OneDay at 03:00 on the 10th goes back to 21:00 on the 9th,
        // then 00:00 on the 9th, then 00:00 on the 10th. The result is 06:00 on the 10th, so the
        // day boundary falls at 06:00 instead of midnight.
        val reviseTime = cacheStrategy.timeUnit.toMillis(cacheStrategy.reviseTimeRange)
        // 將當前時間減去修正時間, 並歸零至當日開始
        val evaluateTime = nowTime.apply {
            // Subtracting before zeroing makes times earlier than the offset count as the previous
            // day; midnight is taken in the calendar's own time zone.
            timeInMillis -= reviseTime
            set(Calendar.HOUR_OF_DAY, DEFAULT_TIME_START_VALUE)
            set(Calendar.MINUTE, DEFAULT_TIME_START_VALUE)
            set(Calendar.SECOND, DEFAULT_TIME_START_VALUE)
            set(Calendar.MILLISECOND, DEFAULT_TIME_START_VALUE)
        }

        when (cacheStrategy) {
            is CacheStrategy.Non -> {
                // do nothing
            }
            is CacheStrategy.OneDay -> {
                evaluateTime.add(
                    Calendar.DAY_OF_MONTH, DEFAULT_CACHE_DATE_RANGE
                )
            }
            is CacheStrategy.OneWeek -> {
                // 每周一資料會更新, 所以當前evaluateTime為當周一
                evaluateTime.firstDayOfWeek = Calendar.MONDAY
                // With Monday as the first day, a Sunday belongs to the week that began six days
                // earlier, not the following one.
                evaluateTime.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
                // 下個周一快取失效
                evaluateTime.add(Calendar.DAY_OF_WEEK, DEFAULT_CACHE_WEEK_DAY_RANGE)
            }
            is CacheStrategy.OneMonth -> {
                // 快取失效時間設定為下月的一號
                evaluateTime.set(Calendar.DAY_OF_MONTH, FIRST_DAY_OF_MONTH)
                evaluateTime.add(
                    Calendar.MONTH,
                    DEFAULT_CACHE_MONTH_RANGE
                )
            }
        }
        // 將失效時間加上修正時間
        evaluateTime.apply {
            // Adds back the offset removed before zeroing, so every boundary lands at midnight
            // plus the offset.
            timeInMillis += reviseTime
        }
        return evaluateTime
    }

    companion object {
        private const val DEFAULT_TIME_START_VALUE = 0
        private const val DEFAULT_CACHE_WEEK_DAY_RANGE = 7
        private const val DEFAULT_CACHE_DATE_RANGE = 1
        private const val DEFAULT_CACHE_MONTH_RANGE = 1
        private const val FIRST_DAY_OF_MONTH = 1
    }
}
