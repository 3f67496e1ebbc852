/*
 * Row holder for a recommended tool. bind shows the name and icon and keeps the click callback,
 * which the click listener set once in init calls with the adapter position.
 */
package com.privovio.chipk.screen.mainpage.other.recommendtools

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R

class RecommendToolsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Null until the first bind, so clicks before then do nothing.
     */
    private var onPositionListener: ((position: Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            onPositionListener?.invoke(adapterPosition)
        }
    }

    fun bind(item: RecommendToolsItem, onPositionListener: ((position: Int) -> Unit)?) {
        this.onPositionListener = onPositionListener
        with(itemView) {
            findViewById<TextView>(R.id.title_textView).apply {
                text = item.name
            }
            findViewById<ImageView>(R.id.icon_imageView).apply {
                setImageResource(item.drawable)
            }
        }
    }
}
