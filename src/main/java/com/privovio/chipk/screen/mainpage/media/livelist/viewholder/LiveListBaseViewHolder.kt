/*
 * Gives live-list rows one bind entry point taking an item and a click callback.
 */
package com.privovio.chipk.screen.mainpage.media.livelist.viewholder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class LiveListBaseViewHolder<LiveListItem>(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bindData(data: LiveListItem, clickAction: () -> Unit)
}
