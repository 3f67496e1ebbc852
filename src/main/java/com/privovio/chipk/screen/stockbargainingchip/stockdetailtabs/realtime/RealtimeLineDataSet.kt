/*
 * Line data set that carries a reference price and the colours for drawing and filling above,
 * below or on it. The renderer reads these fields, and getColor picks each segment's colour from
 * its entries' sides of the reference price.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import module.chipk.ColorCollection

class RealtimeLineDataSet(
    yVals: List<Entry>,
    label: String
) : LineDataSet(yVals, label) {

    var refPrice = 0f
    var priceGoUpColor = ColorCollection.PRICE_GO_UP
    var priceGoDownColor = ColorCollection.PRICE_GO_DOWN
    var priceGoUpFillColor = ColorCollection.PRICE_GO_UP
    var priceGoDownFillColor = ColorCollection.PRICE_GO_DOWN
    var priceMaintainColor = ColorCollection.PRICE_MAINTAIN

    /**
     * Colours the segment from index to index+1 by the next entry's side of refPrice. It falls
     * back to this entry when the next sits exactly on refPrice, and to priceMaintainColor when
     * both do. E.g. refPrice 10 with entries 9 then 10 gives priceGoDownColor. The last index has
     * no next entry and takes the inherited colour.
     */
    override fun getColor(index: Int): Int {
        if (mValues == null || mValues.size <= index + 1) {
            return super.getColor(index)
        }
        val nextIndexEntry = mValues[index + 1]
        return when {
            nextIndexEntry.y.compareTo(refPrice) > 0 -> {
                priceGoUpColor
            }
            nextIndexEntry.y.compareTo(refPrice) < 0 -> {
                priceGoDownColor
            }
            else -> {
                val entry = mValues[index]
                when {
                    entry.y.compareTo(refPrice) > 0 -> {
                        priceGoUpColor
                    }
                    entry.y.compareTo(refPrice) < 0 -> {
                        priceGoDownColor
                    }
                    else -> {
                        priceMaintainColor
                    }
                }
            }
        }
    }
}
