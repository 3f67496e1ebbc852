/*
 * Passes a click on a row to the adapter's onItemClick callback, along with the holder's position
 * and the item at that position.
 */
package com.privovio.capitalorder.view.delegatereport

import android.view.View

class ItemClickListener(val holder: DelegateReportAdapter.ItemViewHolder) :
    View.OnClickListener {

    override fun onClick(view: View) {
        // -1 means the holder currently has no adapter position
        if (holder.adapterPosition == -1) return
        // The position is read at click time; when no callback is set, the click does nothing.
        holder.adapter.onItemClick?.invoke(holder.adapterPosition, holder.adapter.getItem(holder.adapterPosition))
    }
}
