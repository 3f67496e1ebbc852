/*
 * Renders LiveStreamPost items as RecyclerView rows through a ListAdapter, so new lists arrive
 * through submitList and are diffed by the item callback before rows update. Each row inflates
 * community_layout_live_stream_post and gets a LiveStreamPostViewHolder. Every holder receives the
 * same time formatter, Glide request manager and weak view reference.
 */
package com.privovio.community.page.livestream

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.forum.IFormatTime
import com.privovio.community.model.livestream.ILiveStreamPostView
import com.privovio.community.utils.TimeFormat
import com.privovio.community.variable.livestream.LiveStreamPost
import java.lang.ref.WeakReference

class LiveStreamPostAdapter(
    diffItemCallback: DiffUtil.ItemCallback<LiveStreamPost> = object : DiffUtil.ItemCallback<LiveStreamPost>() {
        override fun areItemsTheSame(
            oldItem: LiveStreamPost,
            newItem: LiveStreamPost
        ): Boolean {
            // Rows count as the same item when their ids match, whatever their other fields are.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: LiveStreamPost,
            newItem: LiveStreamPost
        ): Boolean {
            // Uses LiveStreamPost's equals, so that method decides whether a row is rebound.
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: LiveStreamPost,
            newItem: LiveStreamPost
        ): Any? {
            // Returning a non-null payload makes RecyclerView rebind the existing holder instead
            // of running a full change animation. Only the two-argument onBindViewHolder is
            // overridden, so the payload is ignored and the whole row is rebound.
            return 0
        }
    },
    private val timeFormat: IFormatTime = TimeFormat(),
    private val requestManager: RequestManager,
    private val iLiveStreamPostView: WeakReference<ILiveStreamPostView>
) : ListAdapter<LiveStreamPost, LiveStreamPostViewHolder>(diffItemCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LiveStreamPostViewHolder {
        // Each holder shares the adapter's formatter, request manager and weak reference. None of
        // them is created per row.
        return LiveStreamPostViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.community_layout_live_stream_post,
                parent,
                false
            ),
            timeFormat,
            requestManager,
            iLiveStreamPostView
        )
    }

    override fun onBindViewHolder(holder: LiveStreamPostViewHolder, position: Int) {
        // getItem reads the list last submitted, so the position always matches the current diffed
        // list.
        holder.onBind(getItem(position))
    }


}
