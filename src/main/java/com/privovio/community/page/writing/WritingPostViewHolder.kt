/*
 * Fills one post row on every bind: sets the click handler, loads the image with Glide using a
 * center crop, writes title, target URL, view count and formatted creation time, and shows the VIP
 * icon only for priced posts. It then reapplies the card colors and icon from the style. Every
 * view is looked up with findViewById on each bind rather than held in fields, so the layout must
 * contain all these ids.
 */
package com.privovio.community.page.writing

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.writing.IWritingPostView
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.community.variable.writing.WritingPost
import java.lang.ref.WeakReference

class WritingPostViewHolder(
    itemView: View,
    private val style: WritingPostCardStyle,
    private val timeFormat: IFormatTime,
    private val requestManager: RequestManager,
    private val iWritingPostView: WeakReference<IWritingPostView>
): RecyclerView.ViewHolder(itemView) {

    fun onBind(data: WritingPost) {
        // The listener is replaced on every bind so it captures the current post; if the weak
        // reference has been cleared, the click does nothing.
        itemView.setOnClickListener {
            iWritingPostView.get()?.clickForDetail(data = data)
        }

        // Loading into a view through Glide replaces any earlier request on that view, so a
        // recycled row does not show a previous post's image.
        requestManager.load(data.imageUrl)
            .apply(RequestOptions.centerCropTransform())
            .into(itemView.findViewById(R.id.writing_image_content_imageView))

        itemView.findViewById<TextView>(R.id.writing_post_title_textView).text = data.title
        itemView.findViewById<TextView>(R.id.writing_post_sourceUrl_textView).text = data.targetPageUrl

        // Both branches set visibility because holders are recycled: a price of 5 shows the icon,
        // while a price of 0 or below hides it and frees its space.
        if(data.price > 0){
            itemView.findViewById<ImageView>(R.id.vip_only_imageView).visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.vip_only_imageView).visibility = View.GONE
        }
        itemView.findViewById<TextView>(R.id.view_count_textView).text = data.viewCount.toString()
        itemView.findViewById<TextView>(R.id.create_time_textView).text = timeFormat.getTimeText(data.createTime, null)

        // Runs after the data is set, on every bind, so each row's colors and icon always match
        // the current style.
        setUpStyle()
    }

    /**
     * The style fields are resource ids, resolved to actual colors through the item's context when
     * applied.
     */
    private fun setUpStyle() {
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, style.backgroundColor))
        itemView.findViewById<ImageView>(R.id.vip_only_imageView)
            .setImageResource(style.vipIcon)
        itemView.findViewById<TextView>(R.id.writing_post_title_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.titleTextColor))
        itemView.findViewById<TextView>(R.id.create_time_info_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.createTimeInfoTextColor))
        itemView.findViewById<TextView>(R.id.create_time_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.createTimeTextColor))
        itemView.findViewById<TextView>(R.id.view_count_info_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.viewCountInfoTextColor))
        itemView.findViewById<TextView>(R.id.view_count_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.viewCountTextColor))
        itemView.findViewById<TextView>(R.id.writing_post_sourceUrl_textView)
            .setTextColor(ContextCompat.getColor(itemView.context, style.sourceUrlTextColor))
    }
}
