/*
 * Shows stock rows in a RecyclerView, diffing each submitted list with
 * EditCustomGroupContentItemCallback. Every bound holder gets a position-based callback. The
 * adapter turns a reported position back into the current item, then forwards the event, holder
 * and item to the optional listener given at construction.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.rooteditcustomgroupcontent.editcustomgroupcontent

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class EditCustomGroupContentAdapter(
    private val editCustomGroupContentEventListener: ((
        event: EditCustomGroupContentEvent,
        viewHolder: EditCustomGroupContentViewHolder,
        item: EditCustomGroupContentItem
    ) -> Unit)? = null
) : ListAdapter<EditCustomGroupContentItem, EditCustomGroupContentViewHolder>(
    EditCustomGroupContentItemCallback()
) {

    /**
     * A stale or negative position, such as -1, is dropped silently instead of reaching getItem,
     * which would throw for an out-of-range index.
     */
    private val onPositionEventListener: (
        event: EditCustomGroupContentEvent,
        viewHolder: EditCustomGroupContentViewHolder,
        position: Int
    ) -> Unit = { event, viewHolder, position ->
        if (position in 0 until itemCount) {
            editCustomGroupContentEventListener?.invoke(
                event,
                viewHolder,
                getItem(position)
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): EditCustomGroupContentViewHolder {
        return EditCustomGroupContentViewHolder(parent)
    }

    override fun onBindViewHolder(holder: EditCustomGroupContentViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionEventListener)
    }

    override fun onViewRecycled(holder: EditCustomGroupContentViewHolder) {
        holder.recycle()
    }
}
