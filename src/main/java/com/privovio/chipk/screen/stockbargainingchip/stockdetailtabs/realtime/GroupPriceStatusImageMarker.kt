package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.github.mikephil.charting.utils.MPPointD

/**
 * The resistance, support and average marks beside the realtime price chart, each an image placed
 * at the height of its price.
 */
class GroupPriceStatusImageMarker(
    val resistanceImageView: ImageView,
    val supportImageView: ImageView,
    val averageImageView: ImageView
) {
    /** The statuses last shown. */
    var status: List<GroupPriceStatus> = emptyList()

    /** Centres [imageView] on the pixel row of [point]. */
    fun updateTopMargin(imageView: ImageView, point: MPPointD) {
        (imageView.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.topMargin = (point.y - imageView.height / 2.0).toInt().coerceAtLeast(0)
            imageView.layoutParams = params
        }
    }

    fun showMarker(imageView: ImageView) {
        imageView.visibility = View.VISIBLE
    }

    fun hideMarker(imageView: ImageView) {
        imageView.visibility = View.GONE
    }
}
