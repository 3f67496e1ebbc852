/*
 * Fills one research-report row of the A layout from a Note, showing the title, cover image,
 * creation time and view count, and dims rows for notes already read. Its ViewGroup constructor
 * fits the (ViewGroup) -> ResearchReportViewHolder factory that the adapter takes.
 */
package com.privovio.chipk.screen.mainpage.news.research

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemResearchReportABinding
import com.privovio.chipk.extension.getColorCompat
import com.privovio.chipk.extension.layoutInflater
import com.privovio.chipk.extension.setDrawable
import module.displayImage
import module.chipk.CommonMethod
import module.usecase.note.Note
import java.util.concurrent.TimeUnit

class ResearchReportAViewHolder(
    val binding: ItemResearchReportABinding
) : ResearchReportViewHolder(binding.root) {
    /**
     * Inflating with attachToRoot false uses the parent only for layout params, so the
     * RecyclerView can attach the row itself.
     */
    constructor(viewGroup: ViewGroup) : this(
        ItemResearchReportABinding.inflate(
            viewGroup.layoutInflater,
            viewGroup,
            false
        )
    )

    override fun bind(item: Note) {
        binding.titleTextView.text = item.title
        binding.coverImageView.displayImage(item.image)
        // createTime is read as seconds, so a value in milliseconds would show the wrong time.
        binding.createTimeTextView.text =
            CommonMethod.getTimeText(item.createTime, TimeUnit.SECONDS)

        item.viewCount.let { count ->
            val level = ViewCountLevel.fromCount(count)
            binding.viewCountTextView.text = count.toString()
            binding.viewCountTextView.setDrawable(level.drawableId)
            binding.viewCountTextView.setTextColor(
                itemView.context.getColorCompat(level.colorId)
            )
        }

        // Unread notes set the foreground back to null because holders are reused, and a row last
        // bound to a read note would otherwise stay dimmed.
        val drawable =
            if (item.isRead) ColorDrawable(
                itemView.context.getColorCompat(R.color.color_80000000)
            ) else null
        binding.root.foreground = drawable
    }
}
