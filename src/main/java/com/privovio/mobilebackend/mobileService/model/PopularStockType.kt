package com.privovio.mobilebackend.mobileService.model

/**
 * 熱門股
 */
enum class PopularStockType(val value: Int) {
    /**量大王*/
    VolumeLeader(1),

    /**飆股王*/
    GrowingLeader(2),

    /**跌股王*/
    FallingLeader(3),

    /**漲停板*/
    HitLimitUp(4),

    /**跌停板*/
    HitLimitDown(5)
}
