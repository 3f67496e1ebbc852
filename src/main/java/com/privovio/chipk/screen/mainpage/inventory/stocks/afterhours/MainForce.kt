/*
 * Maps integer main-force codes to five levels, each with a label and a color: buys use the
 * price-up color, sells the price-down color and neutral white.
 */
package com.privovio.chipk.screen.mainpage.inventory.stocks.afterhours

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
            // Unknown codes, such as 0 or 6, fall back to EVENLY instead of failing.
            return values().find { it.value == value } ?: EVENLY
        }
    }
}
