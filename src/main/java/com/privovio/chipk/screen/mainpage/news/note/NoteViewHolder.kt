/*
 * Shows one note in a list row inflated from layout_note_item. bind keeps the click callback and
 * fills every view from a LayoutNote. It colours the view count and picks its icon by thresholds,
 * switches the divider and title colours and the badge for VIP notes, and overlays read notes. It
 * also formats the date and loads the thumbnail. The click listener is installed once in init and
 * reads whichever callback bind last set; recycle clears that callback.
 */
package com.privovio.chipk.screen.mainpage.news.note

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.privovio.chipk.R
import com.privovio.chipk.extension.inflate
import module.ChipKImage
import module.chipk.CommonMethod

/***
 * 投資誌的ViewHolder，
 */
class NoteViewHolder(viewGroup: ViewGroup) : RecyclerView.ViewHolder(viewGroup.inflate(R.layout.layout_note_item)) {

    /**
     * Null before bind and after recycle; a click then does nothing.
     */
    private var onClickListener: ((position: Int) -> Unit)? = null

    init {
        itemView.setOnClickListener {
            // adapterPosition is read at click time, so it reflects moves since binding and can be
            // RecyclerView.NO_POSITION for a removed item.
            onClickListener?.invoke(adapterPosition)
        }
    }

    /**
     * 設定內容
     * @param note 要顯示的投資誌
     * @param onClickListener 點擊時以位置回呼
     */
    fun bind(note: LayoutNote, onClickListener: ((position: Int) -> Unit)?) {
        this.onClickListener = onClickListener
        note?.also {
            itemView.findViewById<TextView>(R.id.textViewNoteViewCount).text = it.viewCount.toString()
            // Colour and icon use the same thresholds, e.g. 12,000 gives red, 7,000 orange, 4,999
            // gray.
            itemView.findViewById<TextView>(R.id.textViewNoteViewCount).setTextColor(ContextCompat.getColor(itemView.context, getViewCountColorRes(it.viewCount)))
            val viewCountDrawableRes = getViewCountDrawableRes(it.viewCount)
            itemView.findViewById<TextView>(R.id.textViewNoteViewCount).setCompoundDrawablesWithIntrinsicBounds(viewCountDrawableRes, 0, 0, 0)

            itemView.findViewById<TextView>(R.id.textViewNoteAuthor).text = it.author

            //Vip 的分隔線顏色
            val dividerColor = if (it.isVip)
                    ContextCompat.getColor(itemView.context, R.color.note_divider_vip)
            else
                    ContextCompat.getColor(itemView.context, R.color.note_divider_normal)

            // Non-VIP rows hide the badge entirely, so it takes no space.
            itemView.findViewById<ImageView>(R.id.vipImage).visibility = if (it.isVip) View.VISIBLE else View.GONE
            itemView.findViewById<View>(R.id.topDivider_view).setBackgroundColor(dividerColor)
            itemView.findViewById<View>(R.id.bottomDivider_view).setBackgroundColor(dividerColor)

            itemView.findViewById<TextView>(R.id.textViewNoteTitle).setTextColor(ContextCompat.getColor(itemView.context, getTitleTextColor(it.isVip)))

            itemView.findViewById<TextView>(R.id.textViewNoteTitle).text = it.title

            (itemView as? FrameLayout)?.also {
                if (note.isRead) {
                    it.foreground = ColorDrawable(Color.parseColor("#6B000000"))
                } else {
                    // Cleared explicitly because a reused holder may still carry the overlay from
                    // a read note.
                    it.foreground = null
                }
            }

            // A null createTime is formatted as 0 milliseconds.
            val timeText = CommonMethod.getTimeText(it.createTime?.timeInMillis ?: 0L, "yyyy-MM-dd")
            itemView.findViewById<TextView>(R.id.textViewNoteCreateTime).text = timeText
            // Placeholder set first so a reused row doesn't show the previous thumbnail while the
            // new one loads.
            itemView.findViewById<ImageView>(R.id.imageViewNoteImage)
                    .setImageResource(R.color.disabled_background_color)
            // A null URL is passed as an empty string.
            ChipKImage.displayImage(itemView.context, it.thumbnailUrl ?: "", itemView.findViewById<ImageView>(R.id.imageViewNoteImage))
        }
    }

    fun recycle() {
        // Drops the callback reference so the row ignores clicks until bound again.
        onClickListener = null
    }

    /***
     * 取得標題字體顏色
     */
    @ColorRes
    private fun getTitleTextColor(isVip: Boolean) = if (isVip) R.color.note_title_vip else R.color.note_title_normal

    /***
     * 取得觀看數字體顏色
     */
    @ColorRes
    private fun getViewCountColorRes(viewCount: Int) = when {
        // Bounds are inclusive: exactly 10,000 is red and exactly 5,000 is orange.
        viewCount >= 10000 -> R.color.note_viewcount_red
        viewCount >= 5000 -> R.color.note_viewcount_orange
        else -> R.color.note_viewcount_gray
    }

    /***
     * 取得觀看數圖標
     */
    @DrawableRes
    private fun getViewCountDrawableRes(viewCount: Int) = when {
        // Same thresholds as getViewCountColorRes, keeping icon and text colour matched.
        viewCount >= 10000 -> R.drawable.icon_eyes_red
        viewCount >= 5000 -> R.drawable.icon_eyes_orange
        else -> R.drawable.icon_eyes
    }
}
