/*
 * Common base for both gift card holders, so the adapter can bind either view type and clear its
 * click callback on recycle without knowing which layout it holds.
 */
package com.privovio.chipk.screen.loginreward.main.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.privovio.chipk.screen.loginreward.main.data.RewardItem

abstract class GiftBaseViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun onBind(
        item: RewardItem,
        onPositionEventListener: ((Int) -> Unit)?
    )

    abstract fun recycle()
}
