/*
 * Parcelable tab that creates the listener receiving stock state updates.
 */
package com.privovio.chipk.screen.stockbargainingchip.tab

import android.os.Parcelable

interface ContentTab: Parcelable {

    fun createStockStateChangedListener(): StockStateChangedListener
}
