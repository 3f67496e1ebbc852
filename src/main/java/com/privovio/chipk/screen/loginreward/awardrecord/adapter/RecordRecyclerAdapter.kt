/*
 * Lists claim records and reports which record was tapped. Rows are diffed by id for identity and
 * by equality for content, so only changed rows rebind. Every holder gets the same position
 * callback, which maps a position back to an item for the optional listener; recycling removes it
 * from the holder.
 */
package com.privovio.chipk.screen.loginreward.awardrecord.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import com.privovio.chipk.screen.loginreward.awardrecord.data.GiftRecordItem

//領取紀錄列表
class RecordRecyclerAdapter(private val itemEventListener: ((GiftRecordItem) -> Unit)? = null):ListAdapter<GiftRecordItem, RecordRecyclerViewHolder>(RecordItemCallBack()) {

    private class RecordItemCallBack: DiffUtil.ItemCallback<GiftRecordItem>(){
        override fun areItemsTheSame(oldItem: GiftRecordItem, newItem: GiftRecordItem): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: GiftRecordItem, newItem: GiftRecordItem): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordRecyclerViewHolder {
        return RecordRecyclerViewHolder(parent.inflate(R.layout.item_gift_record))
    }

    override fun onBindViewHolder(holder: RecordRecyclerViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBind(
            item = item,
            onPositionEventListener = onPositionEventListener
        )
    }

    override fun onViewRecycled(holder: RecordRecyclerViewHolder) {
        holder.recycle()
        super.onViewRecycled(holder)
    }

    private val onPositionEventListener:
            ((Int) -> Unit) = f@{ position ->
        val outOfRange = position < 0 || itemCount <= position
        // Ignores positions that no longer point at an item, such as -1 from an unbound holder, or
        // 5 when the list holds five items.
        if (outOfRange) return@f
        itemEventListener?.invoke(getItem(position))
    }
}
