/*
 * Draws a realtime price line split at a reference price, with the part above it in the up colour
 * and the part below it in the down colour, and with matching two-colour fills. drawLinear draws
 * the fill first through drawLinearFill. It then builds each segment between neighbouring visible
 * entries in mLineBuffer in value space, cuts the segment at the reference price when its ends lie
 * on opposite sides, converts it to pixels and draws it. drawLinearFill walks the visible index
 * range in chunks and has generateFilledPath build one path above and one below the reference
 * price for each chunk. Data sets of any other type fall through to the inherited
 * LineChartRenderer drawing.
 */
package com.privovio.chipk.screen.stockbargainingchip.stockdetailtabs.realtime

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.ViewPortHandler

/**
 * Both overrides check for RealtimeLineDataSet and otherwise call the superclass, so other line
 * data sets on the same chart are drawn as usual.
 */
class RealtimeLineChartRenderer(
    chart: LineDataProvider,
    animator: ChartAnimator,
    viewPortHandler: ViewPortHandler
) : LineChartRenderer(chart, animator, viewPortHandler) {

    /** buffer for storing lines - this is used for LINEAR modes  */
    private var mLineBuffer = FloatArray(4)
    /**
     * Holds the region above the reference price. The inherited mGenerateFilledPathBuffer is
     * reused for the region below, so both regions of a chunk exist at once before they are drawn.
     */
    private val mGenerateFilledPathBuffer2 = Path()
    override fun drawLinear(c: Canvas, dataSet: ILineDataSet) {
        if (dataSet is RealtimeLineDataSet) {
            val entryCount = dataSet.entryCount
            val isDrawSteppedEnabled = dataSet.mode === LineDataSet.Mode.STEPPED
            // A linear segment is two points and a stepped one is four (a horizontal run plus a
            // riser), so each drawLines call below passes 4 or 8 floats.
            val pointsPerEntryPair = if (isDrawSteppedEnabled) 4 else 2

            val dataSetAxis: Transformer =
                mChart.getTransformer(dataSet.axisDependency)
            val phaseY = mAnimator.phaseY
            mRenderPaint.style = Paint.Style.STROKE
            mRenderPaint.alpha = 1
            // Dashed lines are drawn onto the renderer's bitmap canvas, and plain lines go
            // straight onto the chart canvas.
            var canvas: Canvas? = null
            if (dataSet.isDashedLineEnabled) {
                canvas = mBitmapCanvas
            } else {
                canvas = c
            }
            // Computes the visible index window min..max (range = max - min) from the current
            // viewport. Both the fill and the loop below use it.
            mXBounds.set(mChart as BarLineScatterCandleBubbleDataProvider, dataSet as IBarLineScatterCandleBubbleDataSet<*>)
            // The fill is drawn before any line so that the lines end up on top of it.
            if (dataSet.isDrawFilledEnabled && entryCount > 0) {
                drawLinearFill(c, dataSet, dataSetAxis, mXBounds)
            }
            // Scaled by the same animation phase as every y written into mLineBuffer, so the
            // crossing test compares like with like during a y animation.
            val refPrice: Float = dataSet.refPrice * phaseY

            // make sure the buffer can hold a whole segment
            if (mLineBuffer.size <= pointsPerEntryPair * 2) mLineBuffer = FloatArray(pointsPerEntryPair * 4)

            // Visits every visible index from min to max inclusive, and every path through the
            // body advances j. After the resize above, the buffer holds at least 8 floats in
            // linear mode and 16 in stepped mode, which leaves room for the extra point a split
            // adds.
            var j = mXBounds.min
            while (j <= mXBounds.range + mXBounds.min) {
                val e: Entry? = dataSet.getEntryForIndex(j)
                if (e == null) {
                    j++
                    continue
                }
                mLineBuffer[0] = e.x
                mLineBuffer[1] = e.y * phaseY
                // Each entry before the last pairs with its successor. The last visible entry
                // becomes a zero-length segment at its own point.
                if (j < mXBounds.max) {
                    val entry: Entry? = dataSet.getEntryForIndex(j + 1)
                    // Stepped mode stores a horizontal run from (x0,y0) to (x1,y0) in slots 0-3
                    // and a vertical riser from (x1,y0) to (x1,y1) in slots 4-7.
                    if (entry == null) break else if (isDrawSteppedEnabled) {
                        mLineBuffer[2] = entry.x
                        mLineBuffer[3] = mLineBuffer[1]
                        mLineBuffer[4] = mLineBuffer[2]
                        mLineBuffer[5] = mLineBuffer[3]
                        mLineBuffer[6] = entry.x
                        mLineBuffer[7] = entry.y * phaseY
                    } else {
                        mLineBuffer[2] = entry.x
                        mLineBuffer[3] = entry.y * phaseY
                    }
                } else {
                    mLineBuffer[2] = mLineBuffer[0]
                    mLineBuffer[3] = mLineBuffer[1]
                    mLineBuffer[4] = mLineBuffer[0]
                    mLineBuffer[5] = mLineBuffer[1]
                    mLineBuffer[6] = mLineBuffer[0]
                    mLineBuffer[7] = mLineBuffer[1]
                }

                // split the segment at the point where it crosses the reference price
                if (mLineBuffer[1] > refPrice && refPrice > mLineBuffer[pointsPerEntryPair * 2 - 1] ||
                    mLineBuffer[pointsPerEntryPair * 2 - 1] > refPrice && refPrice > mLineBuffer[1]
                ) {

                    // The test above reads the final y from slot pointsPerEntryPair*2-1, which is
                    // slot 3 when linear and slot 7 when stepped. It splits only when the ends lie
                    // strictly on opposite sides, so an end that touches refPrice stays unsplit.
                    if (isDrawSteppedEnabled) {
                        // The riser ends at refPrice; the next entry moves to slots 8-9.
                        mLineBuffer[8] = mLineBuffer[6]
                        mLineBuffer[9] = mLineBuffer[7]
                        mLineBuffer[7] = refPrice
                    } else {
                        // The next entry moves to slots 4-5 and slots 2-3 become the crossing
                        // point. E.g. start (0,10), end (4,6), refPrice 8: x =
                        // (4-0)/(6-10)*(8-10)+0 = 2, so the crossing is (2,8).
                        mLineBuffer[4] = mLineBuffer[2]
                        mLineBuffer[5] = mLineBuffer[3]

                        mLineBuffer[3] = refPrice
                        mLineBuffer[2] =
                            (mLineBuffer[4] - mLineBuffer[0]) / (mLineBuffer[5] - mLineBuffer[1]) * (mLineBuffer[3] - mLineBuffer[1]) + mLineBuffer[0]
                    }
                    // Converts every pair in the buffer from values to pixels, including the
                    // crossing point.
                    dataSetAxis.pointValuesToPixel(mLineBuffer)
                    // With entries ordered by x, once a segment starts past the right edge every
                    // later one does too, so the loop stops.
                    if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) break
                    if (mViewPortHandler.isInBoundsLeft(mLineBuffer[4]) &&
                        (mViewPortHandler.isInBoundsTop(mLineBuffer[1]) ||
                            mViewPortHandler.isInBoundsBottom(mLineBuffer[5]))
                    ) {
                        // Pixel y grows downward, so a start lower on screen than the split point
                        // means the line rises through refPrice: the part from the start gets the
                        // down colour and the rest gets the up colour, and the else branch does
                        // the reverse. The second drawLines call of each pair reads from offset 2,
                        // so it draws from the crossing to the end. In stepped mode one of its two
                        // segments has zero length.
                        if (mLineBuffer[1] > mLineBuffer[pointsPerEntryPair * 2 - 1]) {
                            mRenderPaint.color = dataSet.priceGoDownColor
                            canvas!!.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
                            mRenderPaint.color = dataSet.priceGoUpColor
                            canvas.drawLines(mLineBuffer, 2, pointsPerEntryPair * 2, mRenderPaint)
                        } else {
                            mRenderPaint.color = dataSet.priceGoUpColor
                            canvas!!.drawLines(mLineBuffer, 0, pointsPerEntryPair * 2, mRenderPaint)
                            mRenderPaint.color = dataSet.priceGoDownColor
                            canvas.drawLines(mLineBuffer, 2, pointsPerEntryPair * 2, mRenderPaint)
                        }
                    }
                } else {
                    dataSetAxis.pointValuesToPixel(mLineBuffer)
                    if (!mViewPortHandler.isInBoundsRight(mLineBuffer[0])) break
                    // Skips a segment whose end lies left of the viewport, or whose start is above
                    // the top while its end is below the bottom.
                    if (!mViewPortHandler.isInBoundsLeft(mLineBuffer[2]) ||
                        !mViewPortHandler.isInBoundsTop(mLineBuffer[1]) &&
                        !mViewPortHandler.isInBoundsBottom(mLineBuffer[3])
                    ) {
                        j++
                        continue
                    }
                    // A segment that stays on one side of refPrice takes a single colour from
                    // RealtimeLineDataSet.getColor.
                    mRenderPaint.color = dataSet.getColor(j)
                    canvas!!.drawLines(
                        mLineBuffer,
                        0,
                        pointsPerEntryPair * 2,
                        mRenderPaint
                    )
                }
                j++
            }
        } else {
            super.drawLinear(c, dataSet)
        }
    }

    override fun drawLinearFill(
        c: Canvas,
        dataSet: ILineDataSet,
        trans: Transformer,
        bounds: BarLineScatterCandleBubbleRenderer.XBounds
    ) {
        if (dataSet is RealtimeLineDataSet) {
            val filled = mGenerateFilledPathBuffer
            val filled2 = mGenerateFilledPathBuffer2

            // Generate the filled paths and draw them in chunks of 128 entries from left to right.
            val boundsRangeCount = bounds.range + bounds.min
            // Chunks of 128 indexes share their boundary index, so neighbouring fills meet without
            // a gap. E.g. min 0, max 300 gives chunks 0-128, 128-256 and 256-300. The next start,
            // 384, exceeds the clamped end of 300 and ends the loop.
            var iterations = 0
            val j = bounds.min
            do {
                val boundsFilledStart = j + iterations * 128
                val boundsFilledEnd = (boundsFilledStart + 128).coerceAtMost(boundsRangeCount)
                if (boundsFilledStart <= boundsFilledEnd) {
                    // filled2 receives the region above the reference price and filled the region
                    // below it. Both stay in value coordinates until the two conversions that
                    // follow.
                    generateFilledPath(dataSet, boundsFilledStart, boundsFilledEnd, filled2, filled)
                    trans.pathValueToPixel(filled2)
                    trans.pathValueToPixel(filled)
                    // A fill drawable, when set, paints both regions alike. Without one, each
                    // region gets its own up or down fill colour with the set's fill alpha.
                    val drawable = dataSet.fillDrawable
                    if (drawable != null) {
                        drawFilledPath(c, filled2, drawable)
                        drawFilledPath(c, filled, drawable)
                    } else {
                        drawFilledPath(c, filled2, dataSet.priceGoUpFillColor, dataSet.fillAlpha)
                        drawFilledPath(c, filled, dataSet.priceGoDownFillColor, dataSet.fillAlpha)
                    }
                }
                iterations++
            } while (boundsFilledStart <= boundsFilledEnd)
        } else {
            super.drawLinearFill(c, dataSet, trans, bounds)
        }
    }

    /**
     * Generates the paths used for filled drawing above and below the reference price.
     */
    private fun generateFilledPath(
        dataSet: RealtimeLineDataSet,
        startIndex: Int,
        endIndex: Int,
        outputUpPath: Path,
        outputDownPath: Path
    ) {
        // Both paths start and end on the refPrice baseline, so close() turns each into a polygon
        // between the line and that baseline.
        val refPrice: Float = dataSet.refPrice
        val phaseY = mAnimator.phaseY
        val isDrawSteppedEnabled = dataSet.mode === LineDataSet.Mode.STEPPED
        // The same Path objects serve every chunk, so the previous chunk's geometry has to be
        // cleared first.
        outputUpPath.reset()
        outputDownPath.reset()
        var entry = dataSet.getEntryForIndex(startIndex)
        outputDownPath.moveTo(
            entry.x,
            refPrice
        )
        outputUpPath.moveTo(
            entry.x,
            refPrice
        )
        // The first entry joins the path for its side of refPrice, and an entry exactly on
        // refPrice joins both.
        when {
            entry.y.compareTo(refPrice) > 0 ->
                outputUpPath.lineTo(
                    entry.x,
                    entry.y * phaseY
                )
            entry.y.compareTo(refPrice) < 0 ->
                outputDownPath.lineTo(
                    entry.x,
                    entry.y * phaseY
                )
            else -> {
                outputUpPath.lineTo(entry.x, entry.y * phaseY)
                outputDownPath.lineTo(entry.x, entry.y * phaseY)
            }
        }

        var entryForCurrent: Entry? = null
        // Each following entry extends the path for its side. When the segment from the previous
        // entry crosses strictly, both paths first get the crossing point on the baseline, so a
        // path that resumes after a stretch on the other side runs along refPrice between the two
        // crossings.
        for (x in startIndex + 1..endIndex) {
            entryForCurrent = dataSet.getEntryForIndex(x)
            if (isDrawSteppedEnabled) {
                // The stepped riser is added to the path on the previous entry's side.
                if (entry.y.compareTo(refPrice) >= 0) {
                    outputUpPath.lineTo(
                        entryForCurrent.x,
                        entry.y * phaseY
                    )
                }
                if (entry.y.compareTo(refPrice) <= 0) {
                    outputDownPath.lineTo(
                        entryForCurrent.x,
                        entry.y * phaseY
                    )
                }
            }

            if (entryForCurrent.y.compareTo(refPrice) > 0) {
                // The strict crossing check also guarantees the two y values differ, so the
                // interpolation never divides by zero.
                if (isRefPriceBetweenTwoEntries(entry, entryForCurrent, refPrice)) {
                    outputUpPath.lineTo(
                        getRefPriceXBetweenTwoEntries(entry, entryForCurrent, refPrice),
                        refPrice
                    )
                    outputDownPath.lineTo(
                        getRefPriceXBetweenTwoEntries(entry, entryForCurrent, refPrice),
                        refPrice
                    )
                }
                outputUpPath.lineTo(
                    entryForCurrent.x,
                    entryForCurrent.y * phaseY
                )
            } else if (entryForCurrent.y.compareTo(refPrice) < 0) {
                if (isRefPriceBetweenTwoEntries(entry, entryForCurrent, refPrice)) {
                    outputUpPath.lineTo(
                        getRefPriceXBetweenTwoEntries(entry, entryForCurrent, refPrice),
                        refPrice
                    )
                    outputDownPath.lineTo(
                        getRefPriceXBetweenTwoEntries(entry, entryForCurrent, refPrice),
                        refPrice
                    )
                }
                outputDownPath.lineTo(
                    entryForCurrent.x,
                    entryForCurrent.y * phaseY
                )
            } else {
                // An entry on refPrice is shared by both paths, which keeps them connected when
                // the next segment leaves the baseline without a strict crossing.
                outputUpPath.lineTo(
                    entryForCurrent.x,
                    entryForCurrent.y * phaseY
                )
                outputDownPath.lineTo(
                    entryForCurrent.x,
                    entryForCurrent.y * phaseY
                )
            }
            entry = entryForCurrent
        }
        // entryForCurrent stays null for a single-entry chunk. Otherwise the path for the last
        // entry's side drops back to the baseline at its x.
        if (entryForCurrent != null) {
            when {
                entryForCurrent.y.compareTo(refPrice) > 0 -> outputUpPath.lineTo(
                    entryForCurrent.x,
                    refPrice
                )
                entryForCurrent.y.compareTo(refPrice) < 0 -> outputDownPath.lineTo(
                    entryForCurrent.x,
                    refPrice
                )
                else -> {
                    outputUpPath.lineTo(entryForCurrent.x, refPrice)
                    outputDownPath.lineTo(entryForCurrent.x, refPrice)
                }
            }
        }

        // close up
        outputUpPath.close()
        outputDownPath.close()
    }

    /**
     * Linearly interpolates the x where the segment meets refPrice. E.g. (10,5) to (20,9) with
     * refPrice 7 gives (20-10)/(9-5)*(7-5)+10 = 15.
     */
    private fun getRefPriceXBetweenTwoEntries(entry1: Entry, entry2: Entry, refPrice: Float): Float {
        val x1 = entry1.x
        val y1 = entry1.y
        val x2 = entry2.x
        val y2 = entry2.y
        return (x2 - x1) / (y2 - y1) * (refPrice - y1) + x1
    }

    /**
     * True only when refPrice lies strictly between the two y values, in either direction. An end
     * equal to refPrice gives false.
     */
    private fun isRefPriceBetweenTwoEntries(
        entry1: Entry,
        entry2: Entry,
        refPrice: Float
    ): Boolean {
        return entry1.y < refPrice && refPrice < entry2.y || entry1.y > refPrice && refPrice > entry2.y
    }
}
