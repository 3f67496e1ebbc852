/*
 * Shows one quick-input string in a TextView row and forwards taps, as adapter positions, to the
 * listener set in bind; recycle drops that listener.
 */
package com.privovio.chipk.screen.forum.v3.ask.quickinput

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class QuickInputViewHolder(viewGroup: ViewGroup) :
    RecyclerView.ViewHolder(viewGroup.inflate(R.layout.item_quick_input)) {

    interface OnClickListener {
        fun onClick(position: Int)
    }

    private val textView = itemView as TextView

    init {
        // The lambda reads the listener at click time, so a tap before bind or after recycle does
        // nothing.
        textView.setOnClickListener {
            onClickListener?.onClick(adapterPosition)
        }
    }

    private var onClickListener: OnClickListener? = null

    fun bind(text: String, onClickListener: OnClickListener) {
        this.onClickListener = onClickListener
        textView.text = text
    }

    fun recycle() {
        onClickListener = null
    }
}
