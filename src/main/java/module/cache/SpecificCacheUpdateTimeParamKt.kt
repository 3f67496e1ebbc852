package module.cache

import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

// Today's update times in order, plus the earliest one tomorrow; returns the first still in the future.
fun Set<SpecificCacheUpdateTimeParam>.getNextExpireTime(): Calendar =
    map {
        // In the exchange's zone, so the update times hold whatever the device's zone is.
        Calendar.getInstance(TimeZone.getTimeZone("Asia/Taipei"), Locale.TAIWAN).apply {
            set(Calendar.HOUR_OF_DAY, it.hour)
            set(Calendar.MINUTE, it.minute)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
    }.sortedBy { it.timeInMillis }.let {
        // Earliest time plus one day guarantees a match after today's last slot, e.g. 22:00 with
        // {8:30,18:30,21:30} yields 8:30 tomorrow. An empty set throws here.
        it + (it.first().clone() as Calendar).apply {
            add(Calendar.DAY_OF_MONTH, 1)
        }
    }.first { Calendar.getInstance().before(it) }
