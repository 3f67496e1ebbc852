/*
 * Marks a tab as Parcelable and requires it to create its own ProductStateChangedListener.
 */
package com.privovio.chipk.screen.indexbargainingchip.tab

import android.os.Parcelable

interface ContentTab : Parcelable {
    fun createStockStateChangedListener(): ProductStateChangedListener
}
