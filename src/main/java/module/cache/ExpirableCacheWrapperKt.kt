/*
 * Stores values in DiskCache under a key together with an absolute expiry timestamp, and reads the
 * value back out of that wrapper. The reified overloads pass T's class to the Type-taking
 * overloads. Those overloads wrap the type in GenericOf around ExpirableCacheWrapper for both put
 * and get.
 */
package module.cache

import java.lang.reflect.Type
import java.util.Calendar
import java.util.concurrent.TimeUnit

inline fun <reified T : Any> DiskCache.putExpirable(
    key: String,
    data: T,
    lastPeriod: Long = 10,
    timeUnit: TimeUnit = TimeUnit.MINUTES
) = putExpirable(key, data, T::class.java, lastPeriod, timeUnit)

/**
 * The expiry is the current epoch millis plus the period, so the default 10 minutes adds 600000 ms
 * to the time of writing.
 */
fun <T : Any> DiskCache.putExpirable(
    key: String,
    data: T,
    type: Type,
    lastPeriod: Long = 10,
    timeUnit: TimeUnit = TimeUnit.MINUTES
) = put(
    key,
    ExpirableCacheWrapper(
        data,
        Calendar.getInstance().timeInMillis + timeUnit.toMillis(lastPeriod)
    ),
    GenericOf(ExpirableCacheWrapper::class.java, type)
)

/**
 * T::class.java drops any type arguments, so a generic T needs the Type-taking overload instead.
 */
inline fun <reified T : Any> DiskCache.getExpirable(key: String): T? = getExpirable<T>(key, T::class.java)

fun <T : Any> DiskCache.getExpirable(key: String, type: Type): T? =
    get<ExpirableCacheWrapper<T>>(key, GenericOf(ExpirableCacheWrapper::class.java, type))?.data
