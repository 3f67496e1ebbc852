/*
 * Holds hours and minutes of the day at which a cached entry becomes stale. The companion sets
 * group these times per kind of data. getNextExpireTime turns a set into the nearest upcoming
 * moment in Taipei time.
 */
package module.cache

/**
 * getNextExpireTime uses hour as HOUR_OF_DAY and minute as MINUTE; neither is range-checked here.
 * As a data class, equal pairs collapse within a set.
 */
data class SpecificCacheUpdateTimeParam(val hour: Int, val minute: Int) {

    companion object {

        /**
         * This is the default set for putSpecificTime: an entry written at 19:00 expires at 21:30.
         */
        val DEFAULT_UPDATE_TIMES = setOf(
            SpecificCacheUpdateTimeParam(8, 30),
            SpecificCacheUpdateTimeParam(18, 30),
            SpecificCacheUpdateTimeParam(21, 30)
        )

        val K_LINE_UPDATE_TIMES = setOf(
            SpecificCacheUpdateTimeParam(13, 30),
            SpecificCacheUpdateTimeParam(13, 40),
            SpecificCacheUpdateTimeParam(13, 50),
            SpecificCacheUpdateTimeParam(14, 10),
            SpecificCacheUpdateTimeParam(16, 30),
            SpecificCacheUpdateTimeParam(17, 0),
            SpecificCacheUpdateTimeParam(18, 30),
            SpecificCacheUpdateTimeParam(19, 0)
        )

        val K_COST_UPDATE_TIMES = setOf(
            SpecificCacheUpdateTimeParam(15, 30),
            SpecificCacheUpdateTimeParam(16, 0),
            SpecificCacheUpdateTimeParam(16, 30),
            SpecificCacheUpdateTimeParam(17, 0),
            SpecificCacheUpdateTimeParam(17, 30),
            SpecificCacheUpdateTimeParam(18, 0),
            SpecificCacheUpdateTimeParam(19, 0),
            SpecificCacheUpdateTimeParam(20, 10),
            SpecificCacheUpdateTimeParam(22, 0),
            SpecificCacheUpdateTimeParam(23, 0)
        )

        /**
         * With a single time, the entry always expires at the next 5:50.
         */
        val DAWN_REPORT_UPDATE_TIMES = setOf(
            SpecificCacheUpdateTimeParam(5, 50)
        )

    }

}
