/*
 * Grades main-force activity on five levels from large buy to large sell, each with a code, a
 * label and a color, and maps a stored code back to its level.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.chipanalysis

import android.graphics.Color
import module.chipk.ColorCollection

enum class MainForce(val value: Int, val text: String, val color: Int) {
    /**
     * Both buy levels share PRICE_GO_UP and both sell levels share PRICE_GO_DOWN; only EVENLY is
     * white.
     */
    LARGE_BUY(1, "大買", color = ColorCollection.PRICE_GO_UP),
    SMALL_BUY(2, "小買", color = ColorCollection.PRICE_GO_UP),
    EVENLY(3, "中立", color = Color.WHITE),
    SMALL_SELL(4, "小賣", color = ColorCollection.PRICE_GO_DOWN),
    LARGE_SELL(5, "大賣", color = ColorCollection.PRICE_GO_DOWN);

    companion object {
        /**
         * Codes outside 1..5, such as 0, fall back to EVENLY.
         */
        fun fromInt(value: Int) : MainForce {
            MainForce.values().toList().forEach {
                if(it.value == value) {
                    return it
                }
            }
            return MainForce.EVENLY
        }
    }
}
