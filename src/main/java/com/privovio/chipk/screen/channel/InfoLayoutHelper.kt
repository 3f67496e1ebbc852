/*
 * Moves and fades the two info layouts of the personal channel screen according to a collapse
 * fraction, where 0 gives the starting layout and 1 the fully moved one. The constructor records
 * the starting percent of four side guidelines and works out, from fixed target values, how far
 * each side guideline and the two bottom guidelines must travel. handleMoveOnInfoLayout places
 * every guideline on a straight line between its start and its target, then reapplies the
 * constraints. handleAlphaOnInfoLayout fades the hide layout out over the first half of the
 * collapse.
 */
package com.privovio.chipk.screen.channel

import android.app.Activity
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import com.privovio.chipk.databinding.ActivityPersonalChannelBinding

/**
 * 處理 [ActivityPersonalChannelBinding.infoNeedToMoveConstraintLayout] 以及
 * [ActivityPersonalChannelBinding.infoNeedToHideConstraintLayout]
 */
class InfoLayoutHelper(activity: Activity, private val binding: ActivityPersonalChannelBinding) {

    companion object {

        /**
         * 當 collapsePercentage 大於此值時才將 [binding.infoNeedToHideConstraintLayout] 的 alpha 設為 0
         */
        private const val ALPHA_THRESHOLD = 0.5f
    }

    /**
     * name 起始 guideline 的初始 percent
     */
    private val nameLeftBeginPercentage: Float

    /**
     * name 結束 guideline 的初始 percent
     */
    private val nameRightBeginPercentage: Float

    /**
     * follow 起始 guideline 的初始 percent
     */
    private val followLeftBeginPercentage: Float

    /**
     * follow 結束 guideline 的初始 percent
     */
    private val followRightBeginPercentage: Float

    /**
     * name 底部 guideline 的初始 end 位置 (pixel)
     */
    private val nameBottomBegin: Float

    /**
     * follow 底部 guideline 的初始 end 位置 (pixel)
     */
    private val followBottomBegin: Float

    /**
     * 左右 guideline 在完全收合時需移動的 percent 量
     */
    private val amountOfNameLeftToMove: Float

    /**
     * Percent the name end guideline travels; at full collapse it lands on 0.784.
     */
    private val amountOfNameRightToMove: Float

    /**
     * Percent the follow start guideline travels; at full collapse it lands on 0.797.
     */
    private val amountOfFollowLeftToMove: Float

    /**
     * Percent the follow end guideline travels; at full collapse it lands on 0.978.
     */
    private val amountOfFollowRightToMove: Float

    /**
     * 底部 guideline 移動的距離，終點是固定數值 (9dp)，所以需要先將 dimension 轉成 pixel
     */
    private val amountOfNameBottomToMove: Float

    /**
     * Pixel distance the follow bottom guideline travels, from 72dp down to 9dp.
     */
    private val amountOfFollowBottomToMove: Float

    /**
     * Reused on every move call and re-cloned each time, so it always starts from the layout's
     * current constraints.
     */
    private val infoNeedToMoveConstraintSet = ConstraintSet()

    init {
        // Read only once, so the helper must be built while the guidelines still hold their
        // starting positions, before any move call rewrites them.
        nameLeftBeginPercentage = binding.nameStartGuideline.getPercentage()
        nameRightBeginPercentage = binding.nameEndGuideline.getPercentage()
        followLeftBeginPercentage = binding.followStartGuideline.getPercentage()
        followRightBeginPercentage = binding.followEndGuideline.getPercentage()

        val displayMetrics = activity.resources.displayMetrics
        // Bottom offsets are fixed dp values rather than read from the views; for example, at
        // density 2, 130dp becomes 260px.
        nameBottomBegin = 130f.toPixel(displayMetrics)
        val nameBottomEnd = 9f.toPixel(displayMetrics)
        followBottomBegin = 72f.toPixel(displayMetrics)
        val followBottomEnd = 9f.toPixel(displayMetrics)

        // Each amount is start minus target, so start - amount * 1 lands exactly on the target.
        // For example, a start of 0.5 gives an amount of 0.281 and a final percent of 0.219. A
        // start left of the target gives a negative amount, which moves the guideline right.
        amountOfNameLeftToMove = nameLeftBeginPercentage - 0.219f
        amountOfNameRightToMove = nameRightBeginPercentage - 0.784f
        amountOfFollowLeftToMove = followLeftBeginPercentage - 0.797f
        amountOfFollowRightToMove = followRightBeginPercentage - 0.978f
        amountOfNameBottomToMove = nameBottomBegin - nameBottomEnd
        amountOfFollowBottomToMove = followBottomBegin - followBottomEnd
    }

    /**
     * Fades linearly up to ALPHA_THRESHOLD and stays transparent beyond it: 0 gives 1, 0.25 gives
     * 1 - 0.25/0.5 = 0.5, and 0.5 or more gives 0.
     */
    fun handleAlphaOnInfoLayout(collapsePercentage: Float) {
        val alpha = if (collapsePercentage > ALPHA_THRESHOLD) {
            0f
        } else {
            1 - collapsePercentage.div(ALPHA_THRESHOLD)
        }
        binding.infoNeedToHideConstraintLayout.alpha = alpha
    }

    /**
     * Each guideline becomes start - amount * collapsePercentage; values outside 0 to 1 are not
     * clamped and extrapolate past the start or the target.
     */
    fun handleMoveOnInfoLayout(collapsePercentage: Float) {
        with(infoNeedToMoveConstraintSet) {
            clone(binding.infoNeedToMoveConstraintLayout)

            setGuidelinePercent(
                binding.nameStartGuideline.id,
                nameLeftBeginPercentage - amountOfNameLeftToMove * collapsePercentage
            )
            setGuidelinePercent(
                binding.nameEndGuideline.id,
                nameRightBeginPercentage - amountOfNameRightToMove * collapsePercentage
            )
            setGuidelinePercent(
                binding.followStartGuideline.id,
                followLeftBeginPercentage - amountOfFollowLeftToMove * collapsePercentage
            )
            setGuidelinePercent(
                binding.followEndGuideline.id,
                followRightBeginPercentage - amountOfFollowRightToMove * collapsePercentage
            )
            // Guide end takes whole pixels, so the value is truncated; at density 1 and collapse
            // 0.5 the name bottom is 130 - 121 * 0.5 = 69.5, set as 69.
            setGuidelineEnd(
                binding.nameBottomGuideline.id,
                (nameBottomBegin - amountOfNameBottomToMove * collapsePercentage).toInt()
            )
            setGuidelineEnd(
                binding.followBottomGuideline.id,
                (followBottomBegin - amountOfFollowBottomToMove * collapsePercentage).toInt()
            )

            // Only this call pushes the modified set back onto the layout.
            applyTo(binding.infoNeedToMoveConstraintLayout)
        }
    }

    /**
     * Treats the receiver as dp and returns pixels as a Float.
     */
    private fun Float.toPixel(displayMetrics: DisplayMetrics) =
        TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this,
            displayMetrics
        )

    /**
     * Falls back to 0f when the params are not ConstraintLayout.LayoutParams, which makes that
     * start percent 0.
     */
    private fun Guideline.getPercentage() =
        (layoutParams as? ConstraintLayout.LayoutParams)?.guidePercent ?: 0f

    private fun Guideline.getBegin() =
        (layoutParams as? ConstraintLayout.LayoutParams)?.guideBegin ?: 0

    private fun Guideline.getEnd() =
        (layoutParams as? ConstraintLayout.LayoutParams)?.guideEnd ?: 0
}
