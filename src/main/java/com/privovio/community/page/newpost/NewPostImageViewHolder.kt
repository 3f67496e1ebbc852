/*
 * Binds one image picked for a new post. Glide loads it from its file path with fit-center
 * scaling, and the close area reports that image to a weakly held ICancelUploadImage. setUpStyle
 * then runs on every bind. It may replace the image view's background with the style's resource.
 * If that background is a GradientDrawable, it fills or tints it and may add a stroke. Last, it
 * sets the close icon.
 */
package com.privovio.community.page.newpost

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.privovio.community.R
import com.privovio.community.model.newpost.ICancelUploadImage
import com.privovio.community.style.newpost.SendPhotoCardStyle
import com.privovio.community.variable.forum.post.message.Image

import java.lang.ref.WeakReference

class NewPostImageViewHolder(
    view: View,
    private val style: SendPhotoCardStyle,
    private val requestManager: RequestManager,
    private val iCancelUploadImage: WeakReference<ICancelUploadImage>
) : RecyclerView.ViewHolder(view) {

    fun onBind(image: Image) {
        with(itemView) {
            val imageImageView =
                findViewById<ImageView>(R.id.newPost_send_image_imageView)
            requestManager.load(image.filePath)
                .apply(RequestOptions.fitCenterTransform())
                .into(imageImageView)

            val cancelUploadImage =
                findViewById<View>(R.id.cancel_upload_image_touch_view)
            // Set again on each bind so the click removes the image now shown in this recycled
            // holder.
            cancelUploadImage.setOnClickListener {
                iCancelUploadImage.get()?.run {
                    cancelUpload(image)
                }
            }
        }

        setUpStyle()
    }

    private fun setUpStyle() {
        // 設定圖片背景
        with(style) {
            // The background is only replaced when the style is not the default one; otherwise the
            // layout's own background stays.
            if (isBackgroundDefault().not()) {
                itemView.findViewById<ImageView>(R.id.newPost_send_image_imageView)
                    .setBackgroundResource(this.background)
            }
        }

        // 設定背景顏色/邊框
        with(itemView) {
            val imageView = findViewById<ImageView>(R.id.newPost_send_image_imageView)
            // When the background is not a GradientDrawable this leaves only the with block, so
            // fill and border are skipped but the close icon below is still set.
            val shape = (imageView.background as? GradientDrawable) ?: return@with
            // With a border the colour is set as the shape's fill; without one it is applied as a
            // tint instead.
            if (style.hasBorder) {
                shape.setColor(ContextCompat.getColor(context, style.backgroundColor))
            } else {
                shape.setTint(ContextCompat.getColor(context, style.backgroundColor))
            }

            val borderColor = ContextCompat.getColor(context, style.borderColor)
            // The style gives a dimension resource id, which is read as pixels and truncated to an
            // Int.
            val borderWidth =
                context.resources
                    .getDimension(style.borderWidth)
                    .toInt()

            // A stroke is drawn only when all three hold: a visible colour, a width of at least
            // 1px and hasBorder.
            if (borderColor != Color.TRANSPARENT && borderWidth > 0 && style.hasBorder) {
                shape.setStroke(borderWidth, borderColor)
            }
        }

        //設定X icon
        with(itemView.findViewById<ImageView>(R.id.cancel_upload_imageView)) {
            setImageResource(style.closeIcon)
        }
    }
}
