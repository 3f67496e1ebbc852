/*
 * Maps the integer codes of common push targets to enum entries. fromValue scans them linearly and
 * returns null for an unknown code such as 0 or 6.
 */
package com.privovio.chipk.fcm

/**
 * 通用推播類型
 */
enum class CommonPushType(val value: Int) {
    RecommendStock(1),
    Live(2),
    Announcement(3),
    Web(4),
    Media(5);

    companion object {
        fun fromValue(value: Int): CommonPushType? {
            for (item in values()) {
                if (item.value == value) {
                    return item
                }
            }
            return null
        }
    }
}
