/*
 * Shows a reminder image in a popup just below an anchor view, bobs it up and down, fades it out,
 * and then dismisses itself. The window is sized once, at construction, from the inflated layout's
 * measured size. The binding lives only until dismiss clears it, so setImage and show must run
 * before the popup is dismissed. A tap on the content closes the popup early.
 */
package com.privovio.chipk.screen.loginreward.main

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow

import androidx.annotation.DrawableRes

import com.privovio.chipk.R
import com.privovio.chipk.databinding.RemindRewardPopupWindowBinding

/**
 *  Reward提示view
 */
class RewardRemindPopupView(context: Context) : PopupWindow(context) {

    /**
     * Backing field for binding; null once dismiss has run, after which any binding access throws.
     */
    private var _binding: RemindRewardPopupWindowBinding? = null
    private val binding: RemindRewardPopupWindowBinding
        get() = _binding!!

    init {
        val customView = LayoutInflater.from(context).inflate(R.layout.remind_reward_popup_window, null, false)
        contentView = customView
        _binding = RemindRewardPopupWindowBinding.bind(contentView)

        setBackgroundDrawable(null)

        contentView.apply {
            // A 0 spec is MeasureSpec.UNSPECIFIED, so the layout reports its natural wrap-content
            // size, which the next lines copy into the window.
            measure(0, 0)
            this@RewardRemindPopupView.width = measuredWidth
            // The window is made twice the content's measured height.
            this@RewardRemindPopupView.height = measuredHeight * 2
            setOnClickListener {
                if (isShowing) dismiss()
            }
        }
    }

    override fun dismiss() {
        _binding = null
        super.dismiss()
    }

    fun setImage(@DrawableRes resId: Int) {
        binding.contentImageView.setImageResource(resId)
    }

    fun show(anchor: View) {

        // The window is only shown while the anchor is attached to a window, but the animations
        // below are started either way.
        if (anchor.applicationWindowToken != null && anchor.windowToken != null) {
            // Offsets are relative to the anchor; for a 300x120 anchor the popup moves 100 px
            // right and 20 px up.
            showAsDropDown(anchor, (anchor.width / 3), -(anchor.height / 6), Gravity.BOTTOM)
        }

        // 晃動
        val shake = ObjectAnimator.ofFloat(binding.contentImageView, "TranslationY", 0f, 20f, 0f)
            .apply {
                // Repeats happen after the first pass, so repeatCount 2 gives three passes of 1500
                // ms, 4500 ms in all, before the 500 ms fade.
                duration = 1500
                repeatCount = 2
                interpolator = LinearInterpolator()
            }

        // 消失
        val dismiss = ObjectAnimator.ofFloat(binding.contentImageView, "Alpha", 1f, 0f).apply {
            duration = 500
        }

        AnimatorSet().apply {
            playSequentially(shake, dismiss)
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator?) {}
                override fun onAnimationCancel(animation: Animator?) {}
                override fun onAnimationStart(animation: Animator?) {}

                override fun onAnimationEnd(animation: Animator?) {
                    try {
                        // This resolves to the popup's own dismiss, not the fade animator in the
                        // local named dismiss; any exception it throws is swallowed.
                        dismiss()
                    } catch (e: Exception) {
                    }
                }

            })
        }.start()
    }
}
