/*
 * Sets up any RecyclerView as a horizontal tag strip and gives all such strips one shared
 * recycled-view pool, so rows that scroll off one list can be reused by another. The pool keeps up
 * to 20 idle holders of TagViewHolder.VIEW_TYPE, the single type the adapter reports.
 */
package com.privovio.chipk.screen.forum.v3.tag

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.addDividerItemDecoration

//region #TagViewPool
private val tagViewPool = RecyclerView.RecycledViewPool().apply {
    setMaxRecycledViews(TagViewHolder.VIEW_TYPE, 20)
}
//endregion

//region #TagRecyclerView
fun RecyclerView.setTagRecyclerView() {
    val recyclerView = this
    // An existing LinearLayoutManager is kept and only switched to horizontal; any other manager,
    // or none, is replaced by a new horizontal one.
    when (val layoutManager = recyclerView.layoutManager) {
        is LinearLayoutManager -> {
            layoutManager.apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
        else -> {
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context).also {
                    it.orientation = LinearLayoutManager.HORIZONTAL
                }
        }
    }

    recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
    recyclerView.itemAnimator = null // 取消 item 更新時的動畫
    recyclerView.addDividerItemDecoration(R.drawable.empty_divider_10dp)

    recyclerView.setRecycledViewPool(tagViewPool)
    // A list leaves the shared pool while detached and empties it, so no idle holder outlives its screen.
    recyclerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            // Reattaching rejoins the shared pool, because detaching set the list's pool to null.
            recyclerView.setRecycledViewPool(tagViewPool)
        }

        override fun onViewDetachedFromWindow(v: View) {
            recyclerView.setRecycledViewPool(null)
            tagViewPool.clear()
        }
    })
}
//endregion
