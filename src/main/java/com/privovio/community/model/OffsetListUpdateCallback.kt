/*
 * Passes a list differ's updates to an adapter whose items follow offset leading rows, adding
 * offset to each position while counts and payloads pass unchanged. For example, with offset 1, an
 * insert of 2 at position 0 notifies positions 1 and 2.
 */
package com.privovio.community.model

import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

/**
 * 把 [androidx.recyclerview.widget.AsyncListDiffer] 算出的位置往後移 [offset] 格再通知 adapter，
 * 讓列表項目的變動落在 header 之後的位置。
 */
class OffsetListUpdateCallback(
    private val adapter: RecyclerView.Adapter<*>,
    private val offset: Int
) : ListUpdateCallback {

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position + offset, count)
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position + offset, count)
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        // Both ends of a move are shifted, so a move from 0 to 3 becomes 1 to 4.
        adapter.notifyItemMoved(fromPosition + offset, toPosition + offset)
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position + offset, count, payload)
    }
}
