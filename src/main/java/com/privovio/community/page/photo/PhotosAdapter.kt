/*
 * Shows the view model's id and image pairs as RecyclerView rows. ListAdapter diffs each submitted
 * list with the given callback. Each row is inflated from the single-photo layout, and every
 * holder receives the shared Glide RequestManager and the same weak IPhotoView reference, so
 * holders do not keep that view alive.
 */
package com.privovio.community.page.photo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.photo.IPhotoView
import java.lang.ref.WeakReference

class PhotosAdapter(diffItemCallback: DiffUtil.ItemCallback<Pair<Int, String>> =
                            object : DiffUtil.ItemCallback<Pair<Int, String>>() {
                                override fun areItemsTheSame(oldItem: Pair<Int, String>,
                                                             newItem: Pair<Int, String>): Boolean {
                                    // Items match by id alone, so an entry whose image string
                                    // changes keeps its row.
                                    return oldItem.first == newItem.first
                                }

                                override fun getChangePayload(oldItem: Pair<Int, String>,
                                                              newItem: Pair<Int, String>): Any? {
                                    // A non-null payload lets the default item animator rebind the
                                    // existing holder instead of cross-fading a copy. The value
                                    // itself carries no data.
                                    return 0
                                }

                                override fun areContentsTheSame(oldItem: Pair<Int, String>,
                                                                newItem: Pair<Int, String>): Boolean {
                                    // Pair equality compares both the id and the image string.
                                    return oldItem == newItem
                                }
                            },
                    private val requestManager: RequestManager,
                    private val iPhotoView: WeakReference<IPhotoView>)
    : ListAdapter<Pair<Int, String>, PhotoViewHolder>(diffItemCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.community_layout_photo_single, parent, false)
        return PhotoViewHolder(
                view,
                requestManager,
                iPhotoView)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // getItem reads from the list last submitted and diffed by ListAdapter.
        val item = getItem(position)
        holder.onBind(item)
    }
}
