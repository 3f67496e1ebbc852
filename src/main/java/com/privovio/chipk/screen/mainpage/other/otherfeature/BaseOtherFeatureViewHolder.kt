/*
 * Shared row holder for the feature list. bind fills the title text and icon from an
 * OtherFeatureItem and stores the click callback, which subclasses call with the adapter position.
 */
package com.privovio.chipk.screen.mainpage.other.otherfeature

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R

abstract class BaseOtherFeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Replaced on every bind, so a recycled row reports to its current callback.
     */
    var onPositionListener: ((position: Int) -> Unit)? = null

    fun bind(item: OtherFeatureItem, onPositionListener: ((position: Int) -> Unit)?) {
        this.onPositionListener = onPositionListener
        with(itemView) {
            findViewById<TextView>(R.id.title_textView).apply {
                text = item.title
            }
            findViewById<ImageView>(R.id.icon_imageView).apply {
                setImageResource(item.drawable)
            }
        }
    }
}
