/*
 * Clamps the touch matrix to the current limits before a new minimum X scale is set.
 */
package module.charts.components

import com.github.mikephil.charting.utils.ViewPortHandler

class KLineViewPortHandler: ViewPortHandler() {

    override fun setMinimumScaleX(xScale: Float) {
        limitTransAndScale(mMatrixTouch, mContentRect)
        super.setMinimumScaleX(xScale)
    }
}
