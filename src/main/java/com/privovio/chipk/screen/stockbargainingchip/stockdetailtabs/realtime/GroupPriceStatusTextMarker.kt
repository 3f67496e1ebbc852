/*
 * Holds the resistance, support and average TextViews. initValue resets all three to a dash, and
 * updateMarker sets the given view's text, doing nothing when the view is null.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.widget.TextView

class GroupPriceStatusTextMarker(

    val resistanceValueTextView: TextView,
    val supportValueTextView: TextView,
    val averageValueTextView: TextView
) {

    fun initValue() {
        resistanceValueTextView.text = "-"
        supportValueTextView.text = "-"
        averageValueTextView.text = "-"
    }

    fun updateMarker(textView: TextView?, text: String?) {
        textView?.text = text
    }
}
