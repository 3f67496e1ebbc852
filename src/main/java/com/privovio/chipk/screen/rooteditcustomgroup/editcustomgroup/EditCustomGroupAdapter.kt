/*
 * Shows EditCustomGroupItem rows in a RecyclerView, using EditCustomGroupItemCallback for
 * ListAdapter's diffing. Each holder is built from the parent and bound with its item plus a
 * position-based listener. When a holder reports an event, the adapter looks up the item now at
 * that position and passes the event, holder, item and adapter to the optional constructor
 * callback. Holders are recycled through their own recycle method.
 */
package com.privovio.chipk.screen.rooteditcustomgroup.editcustomgroup

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter

class EditCustomGroupAdapter(
    private val editCustomGroupEventListener: ((
        editCustomGroupEvent: EditCustomGroupEvent,
        viewHolder: EditCustomGroupViewHolder,
        item: EditCustomGroupItem,
        adapter: EditCustomGroupAdapter
    ) -> Unit)? = null
) : ListAdapter<EditCustomGroupItem, EditCustomGroupViewHolder>(
    EditCustomGroupItemCallback()
) {

    // Maps a view holder's position to its item and forwards the event, ignoring stale positions
    private val onPositionEventListener = { editCustomGroupEvent: EditCustomGroupEvent,
                                            editCustomGroupViewHolder: EditCustomGroupViewHolder,
                                            position: Int ->
        if (position >= 0 && itemCount > position) {
            // With no callback supplied, events are dropped silently. The adapter itself is passed
            // so the receiver can act on the list.
            editCustomGroupEventListener?.invoke(
                editCustomGroupEvent,
                editCustomGroupViewHolder,
                getItem(position),
                this
            )
        }
        Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditCustomGroupViewHolder {
        return EditCustomGroupViewHolder(parent)
    }

    override fun onBindViewHolder(holder: EditCustomGroupViewHolder, position: Int) {
        // The holder gets a listener keyed by position, so the item is looked up only when the
        // event fires.
        holder.bind(getItem(position), onPositionEventListener)
    }

    override fun onViewRecycled(holder: EditCustomGroupViewHolder) {
        holder.recycle()
    }
}
