package module.charts

/*
 * The chart default colours in the call form that the chart screens use (getDefaultXxxColor()).
 * They read the lazily built values in ChartUtilsKt.kt; this separate file keeps their JVM names
 * apart from those properties' getters.
 */

fun getDefaultIncreasingColor(): Int = defaultIncreasingColor

fun getDefaultDecreasingColor(): Int = defaultDecreasingColor

fun getDefaultHighLightColor(): Int = defaultHighLightColor

fun getDefaultLineColor(): Int = defaultLineColor

fun getDefaultBarColor(): List<Int> = defaultBarColor

fun getDefaultMonthLimitLineColor(): Int = defaultMonthLimitLineColor
