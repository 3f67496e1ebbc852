/*
 * Inflates one tag row, writes the stock code and name into its text and image, and reports taps
 * as TagEvent.ViewStock together with the row's adapter position. The adapter sets the listener in
 * bind and clears it in recycle, so a tap on a recycled row before its next bind is ignored.
 */
package com.privovio.chipk.screen.forum.v3.tag

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import module.displayStockTag
import module.usecase.forum.MentionTag

class TagViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(
    viewGroup.inflate(R.layout.item_stock_tag)
) {

    private var onPositionEventListener: ((TagEvent, Int) -> Unit)? = null

    init {
        // The click listener is attached once per holder and reads the current listener and
        // position only at tap time, so rebinding needs no new listener.
        itemView.findViewById<LinearLayout>(R.id.tag_linearLayout).setOnClickListener {
            onPositionEventListener?.invoke(
                TagEvent.ViewStock,
                adapterPosition
            )
        }
    }

    //region #bind
    fun bind(
        item: MentionTag,
        onPositionEventListener: (TagEvent, Int) -> Unit
    ) {
        this.onPositionEventListener = onPositionEventListener

        val stringBuilder = StringBuilder()
        stringBuilder.append(item.commKey)
        stringBuilder.append(" ")
        stringBuilder.append(item.commName)

        itemView.findViewById<TextView>(R.id.tag_textView).text = stringBuilder.toString()
        itemView.findViewById<ImageView>(R.id.tag_imageView).displayStockTag(item.commKey)
    }
    //endregion

    fun recycle() {
        onPositionEventListener = null
    }

    companion object {
        const val VIEW_TYPE = 6553
    }
}
