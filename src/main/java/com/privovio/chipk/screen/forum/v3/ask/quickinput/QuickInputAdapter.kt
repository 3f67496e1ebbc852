/*
 * Shows quick-input strings in a RecyclerView and reports which string was tapped. On bind, the
 * adapter hands every holder the same internal listener. A holder reports only its position, and
 * the adapter turns that position into the string with getItem before calling the optional outer
 * listener.
 */
package com.privovio.chipk.screen.forum.v3.ask.quickinput

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

class QuickInputAdapter(
    val onClickListener: OnClickListener?
) : ListAdapter<String, QuickInputViewHolder>(StringItemCallback()) {

    /**
     * Strings are compared by value for both identity and content, so two equal strings count as
     * the same item.
     */
    private class StringItemCallback : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: String, newItem: String): Boolean {
            return oldItem == newItem
        }
    }

    interface OnClickListener {
        fun onClick(input: String)
    }

    private val onViewHolderClickListener = object : QuickInputViewHolder.OnClickListener {
        override fun onClick(position: Int) {
            onClickListener?.let {
                it.onClick(getItem(position))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuickInputViewHolder {
        return QuickInputViewHolder(parent)
    }

    override fun onBindViewHolder(holder: QuickInputViewHolder, position: Int) {
        holder.bind(getItem(position), onViewHolderClickListener)
    }

    override fun onViewRecycled(holder: QuickInputViewHolder) {
        holder.recycle()
    }
}
