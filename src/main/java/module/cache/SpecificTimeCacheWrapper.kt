/*
 * Pairs cached data with the moment it goes stale, and reports staleness on read.
 */
package module.cache

import java.util.Calendar

data class SpecificTimeCacheWrapper<T : Any>(
    private val data: T,
    private val expireTime: Calendar
) {

    fun getData() = Pair(data, Calendar.getInstance().after(expireTime))

}
