/*
 * Maps integer codes 1 to 5 to real-time tab bookmarks. fromInt falls back to FORUM for any
 * unknown code, so it never returns null.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

enum class RealTimeBookmark(val value: Int) {
    FORUM(1),
    STOCK(2),
    DEAL(3),
    GROUP_PRICE(4),
    INVESTOR(5);

    companion object {

        @JvmStatic
        fun fromInt(value: Int): RealTimeBookmark {
            return values().find { it.value == value } ?: FORUM
        }
    }
}
