/*
 * Wraps Glide's generated GlideApp entry point so screens can load images into ImageViews or
 * Bitmap targets from resource IDs, strings such as URLs, Drawables and Bitmaps. Fragment
 * overloads tie each request to that fragment. Context overloads first pass through
 * isValidContextForGlide and quietly do nothing for a finishing or destroyed activity. Every
 * displayImage variant attaches the listener and then merges optional options into the request.
 * The circle-crop, mask, profile, avatar and stock helpers only build RequestOptions and hand them
 * to those base loaders, with appendTransformations chaining new bitmap transformations after any
 * already present.
 */
package module

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.BaseRequestOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.privovio.chipk.R

import jp.wasabeef.glide.transformations.BlurTransformation

import module.transformations.CropRecommendStock
import module.transformations.Mask

object ChipKImage {
    /**
     * Placeholder drawable that displayProfileImage shows while the real picture loads.
     */
    private val DEFAULT_HEAD_ICON_RESOURCE = R.drawable.default_head_icon

    /**
     * @param fragment The loader load image from.
     * @param resource The drawable resource id of the image.
     * @param targetImageView Into the ImageView target to show the image
     * @param options Extra setting for this loading request
     * @param listener Event listener for loading request(Before Target image appears to target ImageView)
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> displayImage(
        fragment: T,
        resource: Int,
        targetImageView: ImageView,
        options: BaseRequestOptions<*>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        // Passing the fragment ties the request to its lifecycle, so Glide pauses or cancels the
        // load along with the fragment.
        GlideApp.with(fragment)
            .load(resource)
            .listener(listener)
            .let {
                // Caller options such as placeholders and transformations are merged into the
                // request here; null leaves the request unchanged.
                if (options != null) it.apply(options) else it
            }
            .into(targetImageView)
    }

    /**
     * @param fragment The loader load image from.
     * @param resource The image source, e.g. an image URL.
     * @param targetImageView Into the ImageView target to show the image
     * @param options Extra setting for this loading request
     * @param listener Event listener for loading request(Before Target image appears to target ImageView)
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> displayImage(
        fragment: T,
        resource: String,
        targetImageView: ImageView,
        options: BaseRequestOptions<*>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        GlideApp.with(fragment)
            .load(resource)
            .listener(listener)
            .let {
                if (options != null) it.apply(options) else it
            }
            .into(targetImageView)
    }

    /**
     * Loads an existing Drawable through Glide rather than setting it directly, so transformations
     * in options, such as CircleCrop from displayCircleCropColor, can reshape it.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> displayColor(
        fragment: T,
        resource: Drawable,
        targetImageView: ImageView,
        options: BaseRequestOptions<*>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        GlideApp.with(fragment)
            .load(resource)
            .listener(listener)
            .let {
                if (options != null) it.apply(options) else it
            }
            .into(targetImageView)
    }

    @JvmStatic
    @JvmOverloads
    fun <T : Context> displayImage(
        context: T,
        resource: Int,
        targetImageView: ImageView,
        options: BaseRequestOptions<*>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        // With an unusable context nothing is loaded, the view keeps its current content and the
        // listener is never called.
        if (!isValidContextForGlide(context)) {
            return
        }

        // An Activity is passed as an Activity so Glide binds the request to that activity's
        // lifecycle; other contexts use the Context overload.
        val activity = context as? Activity
        GlideApp.with(activity ?: context)
            .load(resource)
            .listener(listener)
            .let {
                if (options != null) it.apply(options) else it
            }
            .into(targetImageView)
    }

    /**
     * Loads the image, or clears the target when the source is empty.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Context> displayImage(
        context: T,
        source: String,
        targetImageView: ImageView,
        options: BaseRequestOptions<*>? = null,
        listener: RequestListener<Drawable>? = null
    ) {
        if (!isValidContextForGlide(context)) {
            return
        }

        val activity = context as? Activity
        // An empty source never reaches Glide; the else branch cancels any pending load and
        // removes the image already shown.
        if (source.isNotEmpty()) {
            GlideApp.with(activity ?: context)
                .load(source)
                .listener(listener)
                .let {
                    if (options != null) it.apply(options) else it
                }
                .into(targetImageView)
        } else {
            GlideApp.with(activity ?: context).clear(targetImageView)
        }
    }

    /**
     * Cancels any request on the view and frees its resource, unless the context is unusable.
     */
    @JvmStatic
    fun <T : Context> clear(context: T, view: View) {
        if (!isValidContextForGlide(context)) return
        if (context is Activity) {
            GlideApp.with(context).clear(view)
        } else {
            GlideApp.with(context).clear(view)
        }
    }

    /**
     * CircleCrop runs after any bitmap transformation already in options, so the drawable is
     * shaped first and circled last.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Fragment> displayCircleCropColor(
        fragment: T,
        source: Drawable,
        targetImageView: ImageView,
        options: BaseRequestOptions<*>? = null,
        listener: RequestListener<Drawable>? = null
    ) = displayColor(
        fragment,
        source,
        targetImageView,
        appendTransformations(options, CircleCrop()),
        listener
    )

    /**
     * @param context The context to use when loader the image
     * @param source The image source, e.g. an image URL.
     * @param targetImageView Into the ImageView target to show the image
     * @param options Extra setting for this loading request
     * @param listener Event listener for loading request(Before Target image appears to target ImageView)
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Context> displayCircleCropImage(
        context: T,
        source: String,
        targetImageView: ImageView,
        options: BaseRequestOptions<*>? = null,
        listener: RequestListener<Drawable>? = null
    ) = displayImage(
        context,
        source,
        targetImageView,
        appendTransformations(options, CircleCrop()),
        listener
    )

    /**
     * Chains the given transformations after the one options already holds for Bitmap. Example:
     * options carrying CenterCrop plus CircleCrop gives transform(CenterCrop, CircleCrop), applied
     * in that order. With null options, a fresh RequestOptions holding only the new
     * transformations is returned.
     */
    private fun appendTransformations(
        options: BaseRequestOptions<*>?,
        vararg transformations: Transformation<Bitmap>
    ) : BaseRequestOptions<*> {
        return options?.let {
            val transformationList = mutableListOf<Transformation<Bitmap>>()
            // Transformations are stored per resource class, and only the Bitmap entry is read, so
            // transformations for other resource types are not copied into the new list.
            val bitmap = it.transformations[Bitmap::class.java] // Original transformation
            if (bitmap != null) {
                transformationList.add(bitmap as Transformation<Bitmap>)
            }

            for (transformation in transformations) {
                transformationList.add(transformation)
            }

            // transform with several arguments combines them into one transformation and replaces
            // the Bitmap entry, which is why the earlier one was put back at the front of the
            // list.
            it.transform(*transformationList.toTypedArray())
        } ?: RequestOptions().transform(*transformations)
    }

    /**
     * Mask is appended here, and displayCircleCropImage then appends CircleCrop. The final order
     * is any caller transformation, then Mask, then CircleCrop, so the mask is drawn before the
     * circle is cut.
     */
    @JvmStatic
    @JvmOverloads
    fun <T : Context> displayCircleCropImageWithMask(
        context: T,
        source: String,
        targetImageView: ImageView,
        maskColor: Int,
        options: BaseRequestOptions<*>? = null,
        listener: RequestListener<Drawable>? = null
    ) = displayCircleCropImage(
        context,
        source,
        targetImageView,
        appendTransformations(options, Mask(maskColor)),
        listener
    )

    @JvmStatic
    fun <T : Context> displayGif(context: T, res: Int, targetImageView: ImageView) {
        if (!isValidContextForGlide(context)) {
            return
        }
        // asGif makes Glide decode the resource as an animated GIF instead of a still drawable.
        GlideApp.with(context).asGif().load(res).into(targetImageView)
    }

    @JvmStatic
    fun displayProfileImage(fragment: Fragment, source: String, targetImageView: ImageView) {
        // The placeholder shows until the load completes, and CircleCrop replaces any other bitmap
        // transformation, because these options are built fresh.
        val options = RequestOptions()
            .placeholder(DEFAULT_HEAD_ICON_RESOURCE)
            .transform(CircleCrop())
        displayImage(
            fragment,
            source,
            targetImageView,
            options
        )
    }

    /**
     * The caller's Target receives the decoded Bitmap; with an unusable context the target is
     * never notified.
     */
    @JvmStatic
    fun <T : Context> getBitmap(context: T, source: String, bitmapTarget: Target<Bitmap>) {
        if (!isValidContextForGlide(context)) {
            return
        }

        val activity = context as? Activity
        GlideApp.with(activity ?: context)
            .asBitmap()
            .load(source)
            .into(bitmapTarget)
    }

    /**
     * Glide crop stock daily image on recommend page!
     */
    @JvmStatic
    fun <T : Context> displayDailyRecommendStockImage(
        context: T,
        image: String,
        imageView: ImageView
    ) {
        // Goes through the Context string overload, so an empty image clears the view instead of
        // loading.
        val options = RequestOptions().transform(CropRecommendStock())
        displayImage(context, image, imageView, options)
    }

    @JvmStatic
    fun <T : Context> displayAvatarImage(
        context: T,
        source: String,
        imageView: ImageView,
        @DrawableRes placeHolder: Int
    ) {
        // Same shape as displayProfileImage, but the caller supplies the placeholder and the
        // request goes through the Context path with its validity check and empty-source clearing.
        val options =
            RequestOptions()
                .placeholder(placeHolder)
                .transform(CircleCrop())
        displayImage(
            context,
            source,
            imageView,
            options
        )
    }

    /**
     * Blurs an in-memory bitmap into imageView with BlurTransformation at the given radius.
     * onFinish runs on success and on failure alike.
     */
    fun <T : Context> displayBlurBitmap(
        context: T,
        bitmap: Bitmap,
        raduis: Int,
        imageView: ImageView,
        onFinish: (() -> Boolean)? = null
    ) {
        if (!isValidContextForGlide(context)) {
            return
        }
        val activity = context as? Activity
        GlideApp.with(activity ?: context)
            .load(bitmap)
            .override(Target.SIZE_ORIGINAL)
            .transform(BlurTransformation(raduis))
            .listener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>?,
                    isFirstResource: Boolean
                ): Boolean {
                    // The callback's result is returned to Glide. true marks the event as handled,
                    // and Glide then does not update the target itself. A missing callback yields
                    // false, so Glide proceeds normally.
                    return onFinish?.invoke() ?: false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean
                ): Boolean {
                    return onFinish?.invoke() ?: false
                }

            })
            .into(imageView)
    }

    /**
     * A context is usable unless it is null or belongs to a finishing or destroyed activity.
     */
    private fun isValidContextForGlide(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        val activity = context as? Activity
        if (activity != null) {
            // Starting a Glide load for a destroyed activity throws, and one for a finishing
            // activity would be wasted, so both count as unusable.
            return !activity.isFinishing && !activity.isDestroyed
        }
        return true
    }
}
