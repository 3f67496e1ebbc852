/*
 * Shows sticker images in a RecyclerView through Glide, using a single row type. New lists are
 * diffed by ShowSticker equality. A tap on an image passes its current adapter position and item
 * to onItemClick.
 */
package com.privovio.community.page.livestream.detail.sticker.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.variable.livestream.ShowSticker

class StickerAdapter(
    private val glide: RequestManager
) : ListAdapter<ShowSticker, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    /**
     * Read at click time, so assigning it later also affects holders that already exist. When it
     * is null, taps do nothing.
     */
    var onItemClick: ((position: Int, ShowSticker) -> Unit)? = null

    companion object {

        /**
         * Both checks use equals, so an item whose contents change is treated as removed and
         * re-added rather than updated.
         */
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ShowSticker> = object : DiffUtil.ItemCallback<ShowSticker>() {
            override fun areItemsTheSame(oldItem: ShowSticker, newItem: ShowSticker): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: ShowSticker, newItem: ShowSticker): Boolean {
                return oldItem == newItem
            }
        }

    }
    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, which onCreateViewHolder inflates directly.
        return R.layout.community_item_sticker
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.community_item_sticker -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                ContentItemViewHolder(view)
            }

            else -> {
                throw IllegalArgumentException("未知類型")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentItemViewHolder) {
            val item = getItem(position)
            holder.bindTo(item)
        }
    }

    inner class ContentItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val stickerImageView = view.findViewById<ImageView>(R.id.sticker_imageView)

        init {
            stickerImageView.apply {
                setOnClickListener {
                    // Holders are reused, so the position is read on each click. NO_POSITION
                    // appears while an item is being removed.
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    onItemClick?.invoke(adapterPosition, getItem(adapterPosition))
                }
            }
        }

        fun bindTo(item: ShowSticker) {
            // Loading into the same ImageView replaces its earlier request, so a recycled holder
            // ends up showing this item's image.
            glide
                .load(item.url)
                .into(stickerImageView)
        }
    }
}
