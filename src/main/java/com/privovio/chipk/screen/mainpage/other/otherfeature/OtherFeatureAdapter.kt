/*
 * Lists OtherFeatureItem rows. The btn_inputstock icon gets the animated inventory layout and
 * other icons get the plain layout; the layout id serves as the view type and is inflated
 * directly. Clicks come back as positions and run that row's onClick.
 */
package com.privovio.chipk.screen.mainpage.other.otherfeature

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate

class OtherFeatureAdapter : ListAdapter<OtherFeatureItem, RecyclerView.ViewHolder>(OtherFeatureDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.item_option -> NormalViewHolder(parent.inflate(viewType))
            R.layout.item_option_inventory -> InventoryViewHolder(parent.inflate(viewType))
            else -> throw IllegalArgumentException("未定義的holder")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder created here extends BaseOtherFeatureViewHolder, so this return only guards
        // the cast.
        if (holder !is BaseOtherFeatureViewHolder) return
        holder.bind(getItem(position)) { viewPosition ->
            if (viewPosition in 0 until itemCount) {
                getItem(viewPosition).onClick?.invoke()
            }
        }
    }

    override fun getItemViewType(position: Int) = when (getItem(position).drawable) {
        R.drawable.btn_inputstock -> R.layout.item_option_inventory
        else -> R.layout.item_option
    }
}
