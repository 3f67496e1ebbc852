/*
 * Shows a list of WritingPost items in a RecyclerView, letting ListAdapter compute list updates on
 * a background thread from the item callback below. Every row holder is built with the same style,
 * time formatter, Glide RequestManager and weak view reference, so all rows share those objects.
 * Binding only fetches the item at the position and hands it to the holder's onBind, which does
 * all view work.
 */
package com.privovio.community.page.writing

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.writing.IWritingPostView
import com.privovio.community.style.writing.post.WritingPostCardStyle
import com.privovio.community.utils.WritingTimeFormat
import com.privovio.community.variable.writing.WritingPost
import java.lang.ref.WeakReference

class WritingPostAdapter(
    diffItemCallback: DiffUtil.ItemCallback<WritingPost> = object: DiffUtil.ItemCallback<WritingPost>() {
        /**
         * Two posts count as the same row when their ids match, so a post whose fields change
         * keeps its row and is treated as updated rather than removed and inserted.
         */
        override fun areItemsTheSame(
            oldItem: WritingPost,
            newItem: WritingPost
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: WritingPost,
            newItem: WritingPost
        ): Boolean = oldItem == newItem

        /**
         * Any non-null payload, here the constant 0, marks the change as a partial update, so the
         * existing holder is rebound in place; the payload value itself is never read.
         */
        override fun getChangePayload(
            oldItem: WritingPost,
            newItem: WritingPost
        ): Any? = 0
    },
    private val style: WritingPostCardStyle,
    private val timeFormat: IFormatTime = WritingTimeFormat(),
    private val requestManager: RequestManager,
    private val iWritingPostView: WeakReference<IWritingPostView>
): ListAdapter<WritingPost, WritingPostViewHolder>(diffItemCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WritingPostViewHolder {
        // Passing false lets the parent supply layout params while RecyclerView itself attaches
        // the view.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.community_layout_writing_post, parent, false)
        return WritingPostViewHolder(
            itemView = itemView,
            style = style,
            timeFormat = timeFormat,
            requestManager = requestManager,
            iWritingPostView = iWritingPostView
        )
    }

    override fun onBindViewHolder(holder: WritingPostViewHolder, position: Int) {
        val data = getItem(position)
        holder.onBind(
            data = data
        )
    }
}
