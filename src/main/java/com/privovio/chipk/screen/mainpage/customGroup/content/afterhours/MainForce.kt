/*
 * Maps an integer code to a main-force level with its display label and color.
 */
package com.privovio.chipk.screen.mainpage.customGroup.content.afterhours

import android.graphics.Color

import module.chipk.ColorCollection

enum class MainForce(val value: Int, val text: String, val color: Int) {
    LARGE_BUY(1, "大買", ColorCollection.PRICE_GO_UP),
    SMALL_BUY(2, "小買", ColorCollection.PRICE_GO_UP),
    EVENLY(3, "中立", Color.WHITE),
    SMALL_SELL(4, "小賣", ColorCollection.PRICE_GO_DOWN),
    LARGE_SELL(5, "大賣", ColorCollection.PRICE_GO_DOWN);

    companion object {
        fun fromInt(value: Int): MainForce {
            // Any unknown code falls back to EVENLY; for example, fromInt(0) and fromInt(9) both
            // return EVENLY.
            return values().firstOrNull { it.value == value } ?: EVENLY
        }
    }
}
