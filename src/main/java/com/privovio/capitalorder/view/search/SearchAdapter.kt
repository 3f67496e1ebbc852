package com.privovio.capitalorder.view.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * The stocks a search found, one "name(id)" row each; a tap hands the stock to [onItemClick].
 */
class SearchAdapter : ListAdapter<SearchAdapter.Item, SearchAdapter.ViewHolder>(DIFF_CALLBACK) {

    /**
     * One stock found: its id and name.
     */
    data class Item(val id: String, val name: String)

    var onItemClick: ((Item) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.textView.text = "${item.name}(${item.id})"
        holder.itemView.setOnClickListener { onItemClick?.invoke(item) }
    }

    /**
     * A row of the framework's one-line list item.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(android.R.id.text1)
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            override fun areItemsTheSame(oldItem: Item, newItem: Item) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        }
    }
}
