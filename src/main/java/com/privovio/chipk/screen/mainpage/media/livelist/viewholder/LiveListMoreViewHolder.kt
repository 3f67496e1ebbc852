/*
 * A row holder whose bindData does nothing. The row shows its inflated layout as is, and binding
 * gives it no data and no click listener.
 */
package com.privovio.chipk.screen.mainpage.media.livelist.viewholder

import android.view.View

import module.usecase.media.UseCaseLiveListItem

class LiveListMoreViewHolder(view: View) : LiveListBaseViewHolder<UseCaseLiveListItem>(view) {

    override fun bindData(data: UseCaseLiveListItem, clickAction: () -> Unit) {
    }
}
