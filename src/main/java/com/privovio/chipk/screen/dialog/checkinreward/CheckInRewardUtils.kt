/*
 * Helpers for the daily check-in reward. They read the event window from remote config, check
 * whether the stored last check-in falls on the current day, schedule CheckInRewardRemindWorker
 * daily at 19:30, and compute a per-day bonus. The worker combines the first two checks to decide
 * whether to notify. enqueueReminder and cancelReminder manage the worker as unique periodic work
 * named WORK_NAME.
 */
package com.privovio.chipk.screen.dialog.checkinreward

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.privovio.chipk.fcm.RemoteConfigKey
import com.privovio.chipk.fcm.getRemoteConfig
import io.reactivex.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit
import module.SharedPreferencesManager
import variable.Const

/**
 * 取得當前日期是否在登入獎勵活動期間內
 */
fun getIsInCheckInEventDuration(
    timeInMillis: Long = Calendar.getInstance().timeInMillis
): Single<Boolean> {
    // Missing or unparsable dates, and any error from getRemoteConfig or from parsing, all resolve
    // to false. The default timeInMillis is taken at call time.
    return getRemoteConfig()
        .map { remoteConfig ->
            val startDateString =
                remoteConfig.getString(RemoteConfigKey.LeftBottomDayActivityStart.key)
            val endDateString = remoteConfig.getString(RemoteConfigKey.LeftBottomDayActivityEnd.key)

            val isGotDateCorrectly = startDateString.isNotEmpty() && endDateString.isNotEmpty()

            if (isGotDateCorrectly.not()) {
                return@map false
            }

            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Const.DEFAULT_LOCALE)
            val startTimeInMillis = dateFormat.parse(startDateString)?.time ?: 0L
            val endTimeInMillis = dateFormat.parse(endDateString)?.time ?: 0L
            // A null parse result falls back to 0, and 0 on either side is treated as a failed
            // parse.
            val isParseCorrectly = (startTimeInMillis != 0L && endTimeInMillis != 0L)
            if (isParseCorrectly.not()) {
                return@map false
            }
            // Both bounds are inclusive, so a time equal to the start or the end counts as inside
            // the event.
            val isDuringEventTime =
                startTimeInMillis <= timeInMillis && endTimeInMillis >= timeInMillis

            return@map isDuringEventTime
        }
        .onErrorReturnItem(false)
}

/**
 * 取得今天是否已登入過
 */
fun getHasCheckInToday(): Single<Boolean> {
    return Single.fromCallable {
        val sharedPreferencesManager = SharedPreferencesManager.getInstance()
        val lastCheckInTimeInMillis = sharedPreferencesManager.lastCheckInTime
        // A stored value of 0 means no check-in has been recorded, so the answer is false.
        if (lastCheckInTimeInMillis == 0L) {
            return@fromCallable false
        }
        val currentCalendar = Calendar.getInstance(Locale.TAIWAN)

        val lastCheckInCalendar = Calendar
            .getInstance(Locale.TAIWAN)
            .apply {
                setTimeInMillis(lastCheckInTimeInMillis)
            }

        // The same day requires both DAY_OF_YEAR and YEAR to match in the default time zone, so
        // Dec 31 and Jan 1 of the next year count as different days.
        val hasCheckInToday =
            currentCalendar.get(Calendar.DAY_OF_YEAR) == lastCheckInCalendar.get(Calendar.DAY_OF_YEAR) &&
                currentCalendar.get(Calendar.YEAR) == lastCheckInCalendar.get(Calendar.YEAR)
        hasCheckInToday
    }
}

/**
 * 依據目前時間排入每日登入獎勵提醒通知
 */
fun enqueueReminder(context: Context) {
    val currentCalendar = Calendar.getInstance(Locale.TAIWAN)
    val nowHour = currentCalendar.get(Calendar.HOUR_OF_DAY)
    val nowMinute = currentCalendar.get(Calendar.MINUTE)

    // True from 19:30 onward, once today's 19:30 has passed and the target moves to the next day.
    val postAt725 = nowHour > 19 || nowHour == 19 && nowMinute >= 30

    // 可能為負值，與小時差合計後仍指向 19:30
    val extraDelayMinutes = 30L - nowMinute

    val extraDelayHours =
        if (postAt725) {
            19 - nowHour + TimeUnit.DAYS.toHours(1)
        } else {
            19L - nowHour
        }

    // For example, at 10:45 the delay is 9 h minus 15 min, which is 525 min and lands on 19:30. At
    // 20:10 it is 23 h plus 20 min, which is 1400 min and lands on 19:30 the next day.
    val delayInMinutes = TimeUnit.HOURS.toMinutes(extraDelayHours) + extraDelayMinutes

    val dailyWorkRequest = PeriodicWorkRequest.Builder(
        CheckInRewardRemindWorker::class.java,
        1,
        TimeUnit.DAYS
    )
        .setInitialDelay(delayInMinutes, TimeUnit.MINUTES)
        .build()
    // REPLACE drops any existing schedule under this name, so each call restarts the countdown
    // from now.
    WorkManager.getInstance(context.applicationContext).enqueueUniquePeriodicWork(
        CheckInRewardRemindWorker.WORK_NAME,
        ExistingPeriodicWorkPolicy.REPLACE,
        dailyWorkRequest
    )
}

/**
 * 取消每日登入獎勵通知
 */
fun cancelReminder(context: Context) {
    WorkManager.getInstance(context.applicationContext).cancelUniqueWork(
        CheckInRewardRemindWorker.WORK_NAME
    )
}

/**
 * 計算每日加碼點數
 */
fun getBonusPoint(cumulativeDay: Int): Int {
    // Grows by 3 per day starting from 1 on day 1, so day 3 gives 2*3+1 = 7.
    val dayOffset = cumulativeDay - 1
    return dayOffset * 3 + 1
}
