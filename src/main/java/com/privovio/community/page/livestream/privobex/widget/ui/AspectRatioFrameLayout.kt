/*
 * Measures as a normal FrameLayout first. When a ratio is set, it measures again with an exact
 * width and a height derived from that ratio, so children are laid out in the final box.
 */
package com.privovio.community.page.livestream.privobex.widget.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * 依寬高比決定高度的 FrameLayout：寬度照版面給的，高度 = 寬度 / [setAspectRatio] 設定的比例。
 */
class AspectRatioFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * 寬 / 高；0 代表不限制，照一般 FrameLayout 量測
     */
    private var aspectRatio = 0f

    fun setAspectRatio(widthHeightRatio: Float) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A ratio of 0 or below, or a zero width, keeps the first measurement.
        if (aspectRatio <= 0f || measuredWidth == 0) return
        // The height is truncated: a width of 1080 at ratio 16/9 (1.7777778) gives 607.
        val height = (measuredWidth / aspectRatio).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        )
    }
}
