package com.privovio.backend2.mobileocean.service.api.getstockpicture

/**
 * The value is the number sent to the server, not the ordinal, and 5 is skipped, so do not rely on
 * ordinal order.
 */
enum class PictureType(val value: Int) {
    /**
     * 即時走勢圖
     */
    RealTimeTrend(1),

    /**
     *日 K 圖
     */
    DayKLine(2),

    /**
     *週 K 圖
     */
    WeekKLine(3),

    /**
     *月 K 圖
     */
    MonthKLine(4),

    /**
     *減幅 K 圖
     */
    ReductionKLine(6),
}
