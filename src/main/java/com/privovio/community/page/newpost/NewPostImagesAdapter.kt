/*
 * Lists the images picked for a new post as a ListAdapter, so each submitted list is diffed
 * against the old one and only rows that changed are rebound. Every holder it creates gets the
 * same card style, the same Glide RequestManager and the same weakly held cancel listener.
 */
package com.privovio.community.page.newpost

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.style.newpost.SendPhotoCardStyle
import com.privovio.community.variable.forum.post.message.Image

import java.lang.ref.WeakReference

/**
 * [NewPostImageViewHolder] adapter
 *
 * @property style SendPhotoCardStyle
 * @property requestManager RequestManager
 * @property iCancelUploadImage WeakReference<ICancelUploadImage>
 * @param diffCallback ItemCallback<Image>
 */
class NewPostImagesAdapter(
    diffCallback: DiffUtil.ItemCallback<Image> = object : DiffUtil.ItemCallback<Image>() {
        /**
         * Two images are the same item when their file paths compare equal. A null old path makes
         * the safe call return null, which never equals 0, so such rows always count as different.
         */
        override fun areItemsTheSame(oldItem: Image, newItem: Image): Boolean {
            return oldItem.filePath?.compareTo(newItem.filePath) == 0
        }

        override fun areContentsTheSame(oldItem: Image, newItem: Image): Boolean {
            // Relies on Image's equals to decide whether a row with the same path must be rebound.
            return oldItem == newItem
        }
    },
    private val style: SendPhotoCardStyle,
    private val requestManager: RequestManager,
    private val iCancelUploadImage: WeakReference<ICancelUploadImage>
) : ListAdapter<Image, NewPostImageViewHolder>(diffCallback) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewPostImageViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.community_layout_new_post_image, parent, false)
        return NewPostImageViewHolder(
            view = view,
            style = style,
            requestManager = requestManager,
            iCancelUploadImage = iCancelUploadImage
        )
    }

    override fun onBindViewHolder(holder: NewPostImageViewHolder, position: Int) {
        // getItem reads from the list most recently applied by the differ.
        val data = getItem(position)
        holder.onBind(data)
    }
}
