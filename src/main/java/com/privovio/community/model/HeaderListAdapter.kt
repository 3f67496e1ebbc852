/*
 * Provides a RecyclerView adapter base that keeps its items in an AsyncListDiffer and reserves
 * headerOffset leading rows before them. Submitted lists are diffed by the differ, its list-change
 * notices are forwarded to onCurrentListChanged, and adapter positions map to list indices by
 * subtracting headerOffset.
 */
package com.privovio.community.model

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

abstract class HeaderListAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH> {

    protected val currentList: List<T> get() = _differ.currentList

    constructor(
        config: AsyncDifferConfig<T>,
        offset: Int = 1
    ) : super() {
        _differ = AsyncListDiffer(OffsetListUpdateCallback(this, offset), config)
        // _listener is a property initializer, which Kotlin runs before either secondary
        // constructor body, so it is already set when registered here.
        _differ.addListListener(_listener)
        headerOffset = offset
    }

    constructor(
        diffCallback: DiffUtil.ItemCallback<T>,
        offset: Int = 1
    ) : super() {
        _differ = AsyncListDiffer(
            OffsetListUpdateCallback(this, offset),
            AsyncDifferConfig.Builder(diffCallback).build()
        )
        _differ.addListListener(_listener)
        headerOffset = offset
    }

    private val _listener = object : AsyncListDiffer.ListListener<T> {
        override fun onCurrentListChanged(previousList: MutableList<T>, currentList: MutableList<T>) {
            this@HeaderListAdapter.onCurrentListChanged(previousList, currentList)
        }
    }

    private val _differ: AsyncListDiffer<T>

    // Number of leading header rows placed before the list items
    val headerOffset: Int

    /**
     * Subclass hook called through _listener whenever the differ's current list changes; the
     * default does nothing.
     */
    open fun onCurrentListChanged(
        previousList: MutableList<out T>,
        currentList: MutableList<out T>
    ) = Unit

    open fun submitList(list: List<T>) {
        _differ.submitList(list)
    }

    open fun submitList(list: List<T>, commitCallback: (() -> Unit)?) {
        // A null lambda stays null; otherwise it is wrapped in a Runnable that the differ runs
        // once the list is committed.
        _differ.submitList(list, commitCallback?.let { kotlinCallback -> Runnable { kotlinCallback() } })
    }

    open fun submitList(list: List<T>, commitCallback: Runnable?) {
        _differ.submitList(list, commitCallback)
    }

    /**
     * Position 3 with offset 1 reads list index 2; positions below headerOffset are header rows
     * with no item, so check isIndexAvailable first.
     */
    open fun getItem(index: Int): T = _differ.currentList[index - headerOffset]

    open fun isIndexAvailable(index: Int): Boolean {
        return index >= headerOffset
    }

    override fun getItemCount(): Int {
        // For example, 5 items with offset 1 gives 6 rows.
        return _differ.currentList.size + headerOffset
    }
}
