/*
 * Shows Notes in a RecyclerView through a ListAdapter that diffs each submitted list in the
 * background. Rows come from an injected factory, so one adapter can serve either row layout.
 * Clicks arrive as positions and are mapped back to the Note at that position before onItemClick
 * runs.
 */
package com.privovio.chipk.screen.mainpage.news.research

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import module.usecase.note.Note

class ResearchReportAdapter(
    private val viewHolderFactory: (ViewGroup) -> ResearchReportViewHolder,
    private val onItemClick: (Note) -> Unit
) : ListAdapter<Note, ResearchReportViewHolder>(ItemCallback()) {
    private class ItemCallback : DiffUtil.ItemCallback<Note>() {
        /**
         * The id decides whether a row is the same item, so a changed title on the same id is
         * treated as a content change and not as a remove plus an insert.
         */
        override fun areItemsTheSame(oldItem: Note, newItem: Note) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Note, newItem: Note) =
            oldItem == newItem
    }

    /**
     * The bounds check drops stale positions, such as -1 for a row being removed, or 3 when
     * itemCount has just dropped to 3.
     */
    private val onPositionClickListener: (Int) -> Unit = { position ->
        if (position >= 0 && position < itemCount) {
            val report = getItem(position)
            onItemClick(report)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ResearchReportViewHolder {
        return viewHolderFactory(parent)
    }

    override fun onBindViewHolder(holder: ResearchReportViewHolder, position: Int) {
        holder.bind(getItem(position), onPositionClickListener)
    }

    override fun onViewRecycled(holder: ResearchReportViewHolder) {
        super.onViewRecycled(holder)
        // Each holder is recycled once it leaves the screen.
        holder.recycle()
    }
}
