/*
 * Gives every child an equal share of the list's width or height and turns off scrolling, so all
 * items fit side by side. Each layout-params factory passes its result through spanLayoutSize,
 * which divides the padded space by itemCount.
 */
package module.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.roundToInt

/**
 * 切割水平寬或垂直高的畫面，不可捲動
 */
class SpanningLinearLayoutManager : LinearLayoutManager {

    constructor(context: Context) : super(context)

    constructor(context: Context, orientation: Int, reverseLayout: Boolean) : super(context,
        orientation,
        reverseLayout)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int, defStyleRes: Int) : super(
        context, attrs, defStyleAttr, defStyleRes)

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {
        return spanLayoutSize(super.generateDefaultLayoutParams())
    }

    override fun generateLayoutParams(c: Context, attrs: AttributeSet): RecyclerView.LayoutParams {
        return spanLayoutSize(super.generateLayoutParams(c, attrs))
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): RecyclerView.LayoutParams {
        return spanLayoutSize(super.generateLayoutParams(lp))
    }

    override fun checkLayoutParams(lp: RecyclerView.LayoutParams): Boolean {
        return super.checkLayoutParams(lp)
    }

    /**
     * Both directions return false, so items never scroll even when they overflow.
     */
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }

    private fun spanLayoutSize(layoutParams: RecyclerView.LayoutParams): RecyclerView.LayoutParams {
        // Orientation values other than HORIZONTAL and VERTICAL leave the params unchanged.
        if (orientation == HORIZONTAL) {
            // Example: width 1000, paddings of 20 on each side and 3 items give 960 / 3 = 320 per
            // item; rounding can make the shares sum to slightly more or less than the space.
            layoutParams.width = (horizontalSpace.toDouble() / itemCount).roundToInt()
        } else if (orientation == VERTICAL) {
            layoutParams.height = (verticalSpace.toDouble() / itemCount).roundToInt()
        }
        return layoutParams
    }

    private val horizontalSpace: Int
        get() = width - paddingRight - paddingLeft

    private val verticalSpace: Int
        get() = height - paddingBottom - paddingTop
}
