// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): builds and draws the legend.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the legend's entries from the data (one per colour of a data set, one per slice for a pie) unless they
 * were set by hand, and draws them in a row (or column) at the legend's alignment.
 */
@SuppressWarnings("rawtypes")
public class LegendRenderer extends Renderer {
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected Legend mLegend;
    protected List<LegendEntry> computedEntries = new ArrayList<>(16);

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        this.mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(9f));
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getLabelPaint() {
        return mLegendLabelPaint;
    }

    /**
     * Stacked bar sets and candle sets get no special entries in this stub. The library uses a
     * stacked set's stack labels, and a candle set's decreasing and increasing colours.
     */
    public void computeLegend(ChartData<?> data) {
        if (!mLegend.isLegendCustom() && data != null) {
            computedEntries.clear();
            for (int i = 0; i < data.getDataSetCount(); i++) {
                IDataSet dataSet = data.getDataSetByIndex(i);
                if (dataSet == null) continue;
                // Here a pie set gives only one entry per slice. The library also adds a last
                // entry with no form that carries the set's label, when the set has one.
                if (dataSet instanceof IPieDataSet) {
                    IPieDataSet pieDataSet = (IPieDataSet) dataSet;
                    for (int j = 0; j < pieDataSet.getEntryCount(); j++) {
                        PieEntry entry = pieDataSet.getEntryForIndex(j);
                        computedEntries.add(new LegendEntry(entry.getLabel(), dataSet.getForm(), dataSet.getFormSize(),
                                dataSet.getFormLineWidth(), dataSet.getFormLineDashEffect(), dataSet.getColor(j)));
                    }
                } else {
                    // One entry per colour, as far as the set has entries; only the last one carries
                    // the label, so a set with no colours or no entries adds none.
                    int count = Math.min(dataSet.getColors().size(), dataSet.getEntryCount());
                    for (int j = 0; j < count; j++) {
                        computedEntries.add(new LegendEntry(j == count - 1 ? dataSet.getLabel() : null, dataSet.getForm(),
                                dataSet.getFormSize(), dataSet.getFormLineWidth(), dataSet.getFormLineDashEffect(),
                                dataSet.getColor(j)));
                    }
                }
            }
            // This stub does not append the legend's extra entries. The library adds them to the
            // computed list before setting the entries.
            mLegend.setEntries(computedEntries);
        }
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegend.calculateDimensions(mLegendLabelPaint);
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        LegendEntry[] entries = mLegend.getEntries();
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToTextSpace = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float xEntrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float yEntrySpace = Utils.convertDpToPixel(mLegend.getYEntrySpace());
        float lineHeight = Utils.getLineHeight(mLegendLabelPaint);
        float labelBaselineShift = Utils.calcTextHeight(mLegendLabelPaint, "ABC") / 2f;

        float originX;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                originX = (mViewPortHandler.getChartWidth() - mLegend.mNeededWidth) / 2f;
                break;
            case RIGHT:
                originX = mViewPortHandler.getChartWidth() - mLegend.getXOffset() - mLegend.mNeededWidth;
                break;
            default:
                originX = mLegend.getXOffset();
                break;
        }
        float originY;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                originY = mLegend.getYOffset() + (mLegend.isDrawInsideEnabled() ? mViewPortHandler.contentTop() : 0f);
                break;
            case CENTER:
                originY = (mViewPortHandler.getChartHeight() - mLegend.mNeededHeight) / 2f;
                break;
            default:
                originY = mViewPortHandler.getChartHeight() - mLegend.getYOffset() - mLegend.mNeededHeight
                        + mLegend.getYOffset();
                break;
        }
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float posX = originX;
        float posY = originY + lineHeight / 2f;
        // Entries go in one line or column, left to right, with no wrapping. The library breaks
        // lines by the legend's calculated sizes and follows its text direction.
        for (LegendEntry e : entries) {
            Legend.LegendForm form = e.form == Legend.LegendForm.DEFAULT ? mLegend.getForm() : e.form;
            boolean drawsForm = form != Legend.LegendForm.NONE && e.formColor != ColorTemplate.COLOR_SKIP
                    && e.formColor != ColorTemplate.COLOR_NONE;
            float entryFormSize = Float.isNaN(e.formSize) ? formSize : Utils.convertDpToPixel(e.formSize);
            if (drawsForm) drawForm(c, posX, posY, e, form, entryFormSize);
            if (form != Legend.LegendForm.NONE) posX += entryFormSize + formToTextSpace;
            if (e.label != null) {
                c.drawText(e.label, posX, posY + labelBaselineShift, mLegendLabelPaint);
                posX += Utils.calcTextWidth(mLegendLabelPaint, e.label);
            }
            if (vertical) {
                posX = originX;
                posY += lineHeight + yEntrySpace;
            } else {
                posX += xEntrySpace;
            }
        }
    }

    protected void drawForm(Canvas c, float x, float y, LegendEntry entry, Legend.LegendForm form, float size) {
        mLegendFormPaint.setColor(entry.formColor);
        float half = size / 2f;
        switch (form) {
            case CIRCLE:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(x + half, y, half, mLegendFormPaint);
                break;
            case LINE:
                float lineWidth = Utils.convertDpToPixel(Float.isNaN(entry.formLineWidth) ? mLegend.getFormLineWidth() : entry.formLineWidth);
                mLegendFormPaint.setStyle(Paint.Style.STROKE);
                mLegendFormPaint.setStrokeWidth(lineWidth);
                mLegendFormPaint.setPathEffect(entry.formLineDashEffect == null ? mLegend.getFormLineDashEffect() : entry.formLineDashEffect);
                c.drawLine(x, y, x + size, y, mLegendFormPaint);
                mLegendFormPaint.setPathEffect(null);
                break;
            case EMPTY:
                break;
            default:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x, y - half, x + size, y + half, mLegendFormPaint);
                break;
        }
    }
}
