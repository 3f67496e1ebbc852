/*
 * Stores data in DiskCache with its expiry fixed at write time to the next scheduled update time.
 * Reads return the data with a stale flag, using GenericOf over SpecificTimeCacheWrapper.
 */
package module.cache

import java.lang.reflect.Type

fun <T : Any> DiskCache.putSpecificTime(
    key: String,
    data: T,
    type: Type,
    specificCacheUpdateTimeParams: Set<SpecificCacheUpdateTimeParam> = SpecificCacheUpdateTimeParam.DEFAULT_UPDATE_TIMES
) = put(
    key,
    SpecificTimeCacheWrapper(
        data,
        specificCacheUpdateTimeParams.getNextExpireTime()
    ),
    GenericOf(SpecificTimeCacheWrapper::class.java, type)
)

/**
 * Returns null when nothing is cached under key; otherwise stale data is still returned, paired
 * with true once its expiry time has passed.
 */
fun <T : Any> DiskCache.getSpecificTime(key: String, type: Type): Pair<T, Boolean>? =
    get<SpecificTimeCacheWrapper<T>>(
        key, GenericOf(
            SpecificTimeCacheWrapper::class.java,
            type
        )
    )?.getData()
