/*
 * Pairs each deal state with its display color: Bid, Ask, or neutral white.
 */
package com.privovio.chipk.screen.stockbargainingchip.variable

import android.graphics.Color
import module.chipk.ColorCollection

enum class DealState(val color : Int){
    Bid(ColorCollection.PRICE_GO_DOWN),
    Ask(ColorCollection.PRICE_GO_UP),
    Neutral(Color.WHITE)
}
