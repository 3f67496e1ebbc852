/*
 * Plain feature row that forwards clicks, with the adapter position, to the bound callback.
 */
package com.privovio.chipk.screen.mainpage.other.otherfeature

import android.view.View

class NormalViewHolder(itemView: View) : BaseOtherFeatureViewHolder(itemView) {

    init {
        itemView.setOnClickListener {
            onPositionListener?.invoke(adapterPosition)
        }
    }
}
