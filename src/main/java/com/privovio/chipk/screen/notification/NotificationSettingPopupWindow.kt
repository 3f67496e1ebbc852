/*
 * A borderless popup that drops down from an anchor view and bobs an image up and down until it is
 * dismissed. The constructor inflates the layout and measures it to fix the window width. It also
 * sets tap-to-dismiss and a dismiss listener that stops the animation. show places the window with
 * dp offsets converted to pixels, then starts an endless animation on the image's top margin.
 */
package com.privovio.chipk.screen.notification

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.PopupWindow

import androidx.constraintlayout.widget.ConstraintLayout

import com.privovio.chipk.R

class NotificationSettingPopupWindow(private val mContext: Context) : PopupWindow(mContext) {

    private val imageView: ImageView

    companion object{
        private const val X_OFFSET = -6f
        private const val Y_OFFSET = -14f
    }

    init {
        contentView = LayoutInflater.from(mContext).inflate(R.layout.popup_notification_setting, null)
        setBackgroundDrawable(null)
        // Measuring with UNSPECIFIED gives the content's natural size, which then becomes the
        // popup width.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        width = contentView.measuredWidth
        imageView = contentView.findViewById(R.id.imageView42)

        contentView.setOnClickListener {
            if (isShowing) {
                dismiss()
            }
        }
        // Clearing the animation here is what stops the infinite repeat started in show.
        setOnDismissListener {
            imageView.clearAnimation()
        }
    }

    fun show(anchor: View) {
        // Gravity.END lines up the popup's end edge with the anchor's. At density 2.0 the offsets
        // become -12 px and -28 px.
        showAsDropDown(anchor, getPixelFromDp(X_OFFSET), getPixelFromDp(Y_OFFSET), Gravity.END)
        val layoutParams = imageView.layoutParams as ConstraintLayout.LayoutParams
        val animation = object : Animation() {
            val linearInterpolator = LinearInterpolator()
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // Each 1000 ms pass moves the margin from 0 to 20 px (not dp), and REVERSE brings
                // it back down. For example, interpolatedTime 0.5 gives a margin of 10.
                layoutParams.topMargin = (linearInterpolator.getInterpolation(interpolatedTime) * 20).toInt()
                // Assigning layoutParams again requests a layout, so the new margin shows on each
                // frame.
                imageView.layoutParams = layoutParams
            }
        }
        animation.repeatCount = Animation.INFINITE
        animation.repeatMode = Animation.REVERSE
        animation.duration = 1000
        imageView.startAnimation(animation)
    }

    private fun getPixelFromDp(dp: Float): Int {
        val resources = mContext.resources
        // toInt truncates toward zero; for example, -14 dp at density 2.625 is -36.75, which
        // becomes -36 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp,
            resources.displayMetrics
        ).toInt()
    }
}
