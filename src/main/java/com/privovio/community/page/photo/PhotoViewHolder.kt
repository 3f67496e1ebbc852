/*
 * Binds one grid cell: it loads the pair's string into the cell's image through the shared Glide
 * RequestManager. On tap it passes the same pair to the IPhotoView, if that view is still
 * reachable.
 */
package com.privovio.community.page.photo

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.RequestManager
import com.privovio.community.R
import com.privovio.community.model.photo.IPhotoView
import java.lang.ref.WeakReference
import kotlin.Pair

class PhotoViewHolder(view: View, private val requestManager: RequestManager, private val iPhotoView: WeakReference<IPhotoView>) : RecyclerView.ViewHolder(view) {

    /**
     * 綁定相片
     */
    fun onBind(data: Pair<Int, String>){
        requestManager
            .load(data.second)
            .into(itemView.findViewById<ImageView>(R.id.photo_imageView))

        itemView.setOnClickListener {
            iPhotoView.get()?.clickToDetail(data)
        }
    }

}
