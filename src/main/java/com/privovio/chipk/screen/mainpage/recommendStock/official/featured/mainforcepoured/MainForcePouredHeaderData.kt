/*
 * Pairs one header's container layout with the text view shown inside it.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured

import android.widget.FrameLayout
import android.widget.TextView

class MainForcePouredHeaderData(
    val headerFrameLayout: FrameLayout,
    val headerTextView: TextView
) {
}
