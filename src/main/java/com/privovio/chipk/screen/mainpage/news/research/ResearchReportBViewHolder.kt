/*
 * Fills one research-report row of the B layout from a Note, showing the title, cover image,
 * creation time and view count, and dims rows for notes already read. It runs the same steps as
 * the A holder but uses the B binding.
 */
package com.privovio.chipk.screen.mainpage.news.research

import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.privovio.chipk.R
import com.privovio.chipk.databinding.ItemResearchReportBBinding
import com.privovio.chipk.extension.getColorCompat
import com.privovio.chipk.extension.layoutInflater
import com.privovio.chipk.extension.setDrawable
import module.displayImage
import module.chipk.CommonMethod
import module.usecase.note.Note
import java.util.concurrent.TimeUnit

class ResearchReportBViewHolder(
    val binding: ItemResearchReportBBinding
) : ResearchReportViewHolder(binding.root) {
    /**
     * With attachToRoot false the parent only supplies layout params, and the RecyclerView
     * attaches the row later.
     */
    constructor(viewGroup: ViewGroup) : this(
        ItemResearchReportBBinding.inflate(
            viewGroup.layoutInflater,
            viewGroup,
            false
        )
    )

    override fun bind(item: Note) {
        binding.titleTextView.text = item.title
        binding.coverImageView.displayImage(item.image)
        binding.createTimeTextView.text =
            CommonMethod.getTimeText(item.createTime, TimeUnit.SECONDS)

        item.viewCount.let { count ->
            val level = ViewCountLevel.fromCount(count)
            // 閱讀數
            binding.viewCountTextView.text = count.toString()
            binding.viewCountTextView.setDrawable(level.drawableId)
            binding.viewCountTextView.setTextColor(
                itemView.context.getColorCompat(level.colorId)
            )
        }

        // The overlay is cleared for unread notes so that a reused holder does not carry over the
        // dimming.
        val drawable =
            if (item.isRead) ColorDrawable(
                itemView.context.getColorCompat(R.color.color_80000000)
            ) else null
        binding.root.foreground = drawable
    }
}
