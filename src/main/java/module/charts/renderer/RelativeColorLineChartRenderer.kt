/*
 * Draws lines from a RelativeColorLineDataSet in two colours split at the set's benchmark value,
 * and fills the areas on each side of that benchmark separately; any other data set goes to the
 * stock line renderer. drawLinear walks the visible entry pairs and writes each segment into the
 * shared mLineBuffer in value space. It then converts the buffer to pixels in place and draws it,
 * cutting any segment that strictly crosses the benchmark at the crossing point. When filling is
 * on, drawLinearFill runs before any line is drawn. It builds two closed paths per chunk of
 * indices through generateFilledPath, which uses the two interpolation helpers to find where the
 * line meets the benchmark.
 */
package module.charts.renderer

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

import kotlin.math.max
import kotlin.math.min

import module.charts.components.RelativeColorLineDataSet

class RelativeColorLineChartRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler,
) : LineChartRenderer(chart, animator, viewPortHandler) {
    // 存放线段数据 4 { 前点X,前点Y,后点X,后点Y }
    private var mLineBuffer = FloatArray(4)

    /**
     * Segments that stay on one side of the benchmark use the set's per-index colour, while
     * crossing segments are split into a lessColor half and a greaterColor half.
     */
    override fun drawLinear(c: Canvas, dataSet: ILineDataSet) {
        if (dataSet !is RelativeColorLineDataSet) {
            super.drawLinear(c, dataSet)
            return
        }
        val entryCount = dataSet.entryCount

        val isStepped = dataSet.mode == LineDataSet.Mode.STEPPED
        // A stepped pair is drawn as a horizontal run and then a vertical rise, so it needs four
        // points where a linear pair needs two.
        val pointsPerEntryPair = if (isStepped) 4 else 2

        val trans = mChart.getTransformer(dataSet.axisDependency)

        val phaseY = mAnimator.phaseY

        mRenderPaint.style = Paint.Style.STROKE

        var canvas: Canvas = c

        // if the data-set is dashed, draw on bitmap-canvas
        if (dataSet.isDashedLineEnabled) {
            canvas = mBitmapCanvas
        }

        // Sets mXBounds to the visible index window; the loop below runs j from min to min +
        // range, which is max.
        mXBounds.set(mChart, dataSet)
        // TODO to support uneven color
        mRenderPaint.alpha = 1

        // if drawing filled is enabled
        if (dataSet.isDrawFilledEnabled && entryCount > 0) {
            // The fill goes straight onto c before any line, so it never lands on the dashed-line
            // bitmap canvas.
            drawLinearFill(c, dataSet, trans, mXBounds)
        }

        dataSet.also {
            // Scaled by phaseY like every entry y, so during a Y animation the crossing test
            // compares values on the same scale as the points.
            val benchmarkY = it.benchmark * phaseY
            // Stepped mode writes indices up to 7, and up to 9 when a step crosses the benchmark;
            // a linear crossing writes indices 4 and 5. The buffer grows to 16 or 8 floats.
            if (mLineBuffer.size <= pointsPerEntryPair * 2) mLineBuffer = FloatArray(pointsPerEntryPair * 4)

            for (j in mXBounds.min..mXBounds.range + mXBounds.min) {
                // A missing entry at j is skipped, and a missing successor ends the loop.
                var e = dataSet.getEntryForIndex(j) ?: continue
                mLineBuffer[0] = e.x
                mLineBuffer[1] = e.y * phaseY
                if (j < mXBounds.max) {
                    e = dataSet.getEntryForIndex(j + 1) ?: break
                    if (isStepped) {
                        mLineBuffer[2] = e.x
                        mLineBuffer[3] = mLineBuffer[1]
                        mLineBuffer[4] = mLineBuffer[2]
                        mLineBuffer[5] = mLineBuffer[3]
                        mLineBuffer[6] = e.x
                        mLineBuffer[7] = e.y * phaseY
                    } else {
                        mLineBuffer[2] = e.x
                        mLineBuffer[3] = e.y * phaseY
                    }
                } else {
                    // The last visible entry is paired with itself, so its segment has zero length
                    // and the strict crossing test below cannot pass for it.
                    mLineBuffer[2] = mLineBuffer[0]
                    mLineBuffer[3] = mLineBuffer[1]
                    mLineBuffer[4] = mLineBuffer[0]
                    mLineBuffer[5] = mLineBuffer[1]
                    mLineBuffer[6] = mLineBuffer[0]
                    mLineBuffer[7] = mLineBuffer[1]
                }
                // The segment's end y sits at index 3 in linear mode and at index 7 in stepped
                // mode. Because the comparisons are strict, a segment that only touches the
                // benchmark is drawn in one colour.
                if (mLineBuffer[1] > benchmarkY && benchmarkY > mLineBuffer[pointsPerEntryPair * 2 - 1] ||
                    mLineBuffer[pointsPerEntryPair * 2 - 1] > benchmarkY && benchmarkY > mLineBuffer[1]
                ) {
                    if (isStepped) {
                        // The vertical step ends at the benchmark; the entry moves to 8 and 9.
                        mLineBuffer[8] = mLineBuffer[6]
                        mLineBuffer[9] = mLineBuffer[7]
                        mLineBuffer[7] = benchmarkY
                    } else {
                        // The end point moves to 4 and 5 so that 2 and 3 can hold the crossing
                        // point.
                        mLineBuffer[4] = mLineBuffer[2]
                        mLineBuffer[5] = mLineBuffer[3]
                        mLineBuffer[3] = benchmarkY
                        // The crossing x is interpolated along the segment: from (0, 0) to (4, 8)
                        // with a benchmark of 2 it is 4 / 8 * 2 + 0 = 1. Here the two y values lie
                        // strictly on either side of the benchmark, so the divisor is never zero.
                        mLineBuffer[2] = (mLineBuffer[4] - mLineBuffer[0]) / (mLineBuffer[5] - mLineBuffer[1]) * (mLineBuffer[3] - mLineBuffer[1]) + mLineBuffer[0]
                    }

                    // Every x,y pair in the buffer is converted in place, unused tail slots
                    // included.
                    trans.pointValuesToPixel(mLineBuffer)
                    // A start x beyond the right edge ends the loop, since later entries lie
                    // further right.
                    if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) {
                        break
                    }
                    // Index 4 holds the segment's end x in linear mode and the step's corner x in
                    // stepped mode; the segment is skipped if that x is left of the view, or if
                    // the start y fails the top check and the end y fails the bottom check.
                    if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[4]) ||
                        (!mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(mLineBuffer[5]))
                    ) {
                        continue
                    }
                    // Pixel y grows downward, so on a non-inverted axis a larger start y means the
                    // segment rises and its first half lies below the benchmark.
                    if (mLineBuffer[1] > mLineBuffer[pointsPerEntryPair * 2 - 1]) {
                        mRenderPaint.color = it.lessColor
                        // Draws the start-to-crossing half; the call at offset 2 then draws
                        // crossing-to-end from indices 2..5, or in stepped mode from 6..9 after a
                        // zero-length 2..5.
                        canvas.drawLines(this.mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
                        mRenderPaint.color = it.greaterColor
                        canvas.drawLines(this.mLineBuffer, 2, pointsPerEntryPair * 2, mRenderPaint)
                    } else {
                        mRenderPaint.color = it.greaterColor
                        canvas.drawLines(this.mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
                        mRenderPaint.color = it.lessColor
                        canvas.drawLines(this.mLineBuffer, 2, pointsPerEntryPair * 2, mRenderPaint)
                    }
                } else {
                    trans.pointValuesToPixel(mLineBuffer)
                    if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) {
                        break
                    }
                    if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2]) ||
                        (!mViewPortHandler.isInBoundsTop(mLineBuffer[1]) && !mViewPortHandler.isInBoundsBottom(mLineBuffer[3]))
                    ) {
                        continue
                    }
                    // Non-crossing segments take the data set's colour for index j, not lessColor
                    // or greaterColor.
                    mRenderPaint.color = dataSet.getColor(j)
                    canvas.drawLines(this.mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
                }
            }
        }
    }

    /**
     * Paired with the parent's mGenerateFilledPathBuffer so that the two fill regions reuse their
     * paths instead of allocating new ones each frame.
     */
    private val mGenerateFilledPathBuffer2 = Path()

    /**
     * Draws a filled linear path on the canvas.
     */
    protected override fun drawLinearFill(
        c: Canvas,
        dataSet: ILineDataSet,
        trans: Transformer,
        bounds: BarLineScatterCandleBubbleRenderer.XBounds,
    ) {
        // Other data sets get the stock fill, which has a single region.
        if (dataSet !is RelativeColorLineDataSet) {
            super.drawLinearFill(c, dataSet, trans, bounds)
            return
        }
        val upFilledPath = mGenerateFilledPathBuffer
        val downFilledPath = mGenerateFilledPathBuffer2
        val startingIndex: Int = bounds.min
        val endingIndex: Int = bounds.range + bounds.min
        // Indices are processed in chunks, and neighbouring chunks share their boundary index.
        // With min 0 and range 300, the chunks are 0..128, 128..256 and 256..300, and the loop
        // stops when the start reaches 384.
        val indexInterval = 128
        var currentStartIndex: Int
        var currentEndIndex: Int
        var iterations: Int = 0
        do {
            currentStartIndex = startingIndex + iterations * indexInterval
            currentEndIndex = currentStartIndex + indexInterval
            currentEndIndex = if (currentEndIndex > endingIndex) endingIndex else currentEndIndex
            if (currentStartIndex <= currentEndIndex) {
                // generateFilledPath takes the above-benchmark path first, so downFilledPath
                // collects the region above the benchmark and upFilledPath collects the region
                // below it. That is why downFilledPath is filled with greaterFillColor.
                generateFilledPath(dataSet, currentStartIndex, currentEndIndex, downFilledPath, upFilledPath)

                // The paths are built in value space and only now mapped to pixels.
                trans.pathValueToPixel(downFilledPath)
                trans.pathValueToPixel(upFilledPath)

                val drawable = dataSet.fillDrawable
                if (drawable != null) {
                    drawFilledPath(c, downFilledPath, drawable)
                    drawFilledPath(c, upFilledPath, drawable)
                } else {
                    // Without a drawable, each region gets its own colour, and both share
                    // fillAlpha.
                    drawFilledPath(c, downFilledPath, dataSet.greaterFillColor, dataSet.fillAlpha)
                    drawFilledPath(c, upFilledPath, dataSet.lessFillColor, dataSet.fillAlpha)
                }
            }
            iterations++
        } while (currentStartIndex <= currentEndIndex)
    }

    private fun generateFilledPath(
        dataSet: RelativeColorLineDataSet,
        startIndex: Int,
        endIndex: Int,
        upFilled: Path,
        downFilled: Path,
    ) {
        // Comparisons use raw entry y against this unscaled benchmark; only the plotted y
        // coordinates are multiplied by phaseY.
        val benchmarkY = dataSet.benchmark
        val phaseY = mAnimator.phaseY

        var previous: Entry
        var current: Entry? = null
        val isDrawSteppedEnabled = dataSet.mode == LineDataSet.Mode.STEPPED

        upFilled.reset()
        downFilled.reset()

        // 设置起始点
        previous = dataSet.getEntryForIndex(startIndex)
        // Both regions start on the benchmark line at the first entry's x, so close() later brings
        // each one back along that line.
        downFilled.moveTo(previous.x, benchmarkY)
        upFilled.moveTo(previous.x, benchmarkY)

        // The first point goes into the region on its side; a point exactly on the benchmark goes
        // into both.
        when (previous.y.compareTo(benchmarkY)) {
            in 1..Int.MAX_VALUE -> upFilled.lineTo(previous.x, previous.y * phaseY)
            in Int.MIN_VALUE until 0 -> downFilled.lineTo(previous.x, previous.y * phaseY)
            else -> {
                upFilled.lineTo(previous.x, previous.y * phaseY)
                downFilled.lineTo(previous.x, previous.y * phaseY)
            }
        }
        for (x in startIndex + 1..endIndex) {
            current = dataSet.getEntryForIndex(x)
            if (isDrawSteppedEnabled) {
                // Stepped mode adds the horizontal step to the path on the previous entry's side.
                if (previous.y.compareTo(benchmarkY) >= 0) upFilled.lineTo(current.x, previous.y * phaseY)
                if (previous.y.compareTo(benchmarkY) <= 0) downFilled.lineTo(current.x, previous.y * phaseY)
            }
            when (current.y.compareTo(benchmarkY)) {
                in 1..Int.MAX_VALUE -> {
                    // The range is inclusive, so a previous entry lying on the benchmark counts as
                    // a crossing at previous.x. Equal y values on both sides cannot reach the
                    // interpolation here, because an equal current y falls to the else branch.
                    if (isBenchmarkYBetweenTwoEntries(previous, current, benchmarkY)) {
                        upFilled.lineTo(getBenchmarkXBetweenTwoEntries(previous, current, benchmarkY), benchmarkY)
                        downFilled.lineTo(getBenchmarkXBetweenTwoEntries(previous, current, benchmarkY), benchmarkY)
                    }
                    upFilled.lineTo(current.x, current.y * phaseY)
                }

                in Int.MIN_VALUE until 0 -> {
                    if (isBenchmarkYBetweenTwoEntries(previous, current, benchmarkY)) {
                        upFilled.lineTo(getBenchmarkXBetweenTwoEntries(previous, current, benchmarkY), benchmarkY)
                        downFilled.lineTo(getBenchmarkXBetweenTwoEntries(previous, current, benchmarkY), benchmarkY)
                    }
                    downFilled.lineTo(current.x, current.y * phaseY)
                }

                else -> {
                    upFilled.lineTo(current.x, current.y * phaseY)
                    downFilled.lineTo(current.x, current.y * phaseY)
                }
            }
            // current stays null when the chunk holds a single index, and then the paths end at
            // the starting point.
            previous = current
        }
        // close up
        if (current != null) {
            // The last point drops back to the benchmark on its own side, or on both sides if it
            // lies on the benchmark.
            when (current.y.compareTo(benchmarkY)) {
                in 1..Int.MAX_VALUE -> upFilled.lineTo(current.x, benchmarkY)
                in Int.MIN_VALUE until 0 -> downFilled.lineTo(current.x, benchmarkY)
                else -> {
                    upFilled.lineTo(current.x, benchmarkY)
                    downFilled.lineTo(current.x, benchmarkY)
                }
            }
        }
        upFilled.close()
        downFilled.close()
    }

    private fun getBenchmarkXBetweenTwoEntries(previousEntry: Entry, currentEntry: Entry, benchmarkY: Float): Float {
        // Linear interpolation of x at the benchmark: from (2, 10) to (6, 2) with a benchmark of
        // 4, x = 4 / -8 * (4 - 10) + 2 = 5.
        return (currentEntry.x - previousEntry.x) / (currentEntry.y - previousEntry.y) * (benchmarkY - previousEntry.y) + previousEntry.x
    }

    private fun isBenchmarkYBetweenTwoEntries(previousEntry: Entry, currentEntry: Entry, benchmarkY: Float): Boolean {
        val rangeY = min(previousEntry.y, currentEntry.y)..max(previousEntry.y, currentEntry.y)
        return benchmarkY in rangeY
    }
}
