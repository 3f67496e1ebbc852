// Stand-in for MPAndroidChart 3.1.0 (not served by any registry): a chart of combined data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BubbleData;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.CombinedHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.CombinedChartRenderer;

/** Bars, bubbles, lines, candles and scatter points in one chart, drawn in the draw order. */
@SuppressWarnings("rawtypes")
public class CombinedChart extends BarLineChartBase<CombinedData> implements CombinedDataProvider {
    private boolean mDrawValueAboveBar;
    protected boolean mHighlightFullBarEnabled;
    private boolean mDrawBarShadow;
    protected DrawOrder[] mDrawOrder;

    /** The kinds of data, in the order they can be drawn. */
    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawValueAboveBar = true;
        mDrawBarShadow = false;
        mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};
        setHighlighter(new CombinedHighlighter(this, this));
        setHighlightFullBarEnabled(true);
        mRenderer = new CombinedChartRenderer(this, mAnimator, mViewPortHandler);
    }

    @Override
    public CombinedData getCombinedData() {
        return mData;
    }

    /** Sets the data, then rebuilds the highlighter and the sub-renderers for the kinds it holds. */
    @Override
    public void setData(CombinedData data) {
        super.setData(data);
        setHighlighter(new CombinedHighlighter(this, this));
        if (mRenderer instanceof CombinedChartRenderer) ((CombinedChartRenderer) mRenderer).createRenderers();
        if (mRenderer != null) mRenderer.initBuffers();
    }

    /** With full-bar highlighting, a touch on a stack highlights the whole bar. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight h = getHighlighter().getHighlight(x, y);
        if (h == null || !isHighlightFullBarEnabled()) return h;
        Highlight full = new Highlight(h.getX(), h.getY(), h.getXPx(), h.getYPx(), h.getDataSetIndex(), -1, h.getAxis());
        full.setDataIndex(h.getDataIndex());
        return full;
    }

    /** A highlight's data set lies in the part its data index names. */
    @Override
    protected IDataSet getDataSetOfHighlight(Highlight highlight) {
        return mData.getDataSetByHighlight(highlight);
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    @Override
    public BarData getBarData() {
        return mData == null ? null : mData.getBarData();
    }

    @Override
    public ScatterData getScatterData() {
        return mData == null ? null : mData.getScatterData();
    }

    @Override
    public CandleData getCandleData() {
        return mData == null ? null : mData.getCandleData();
    }

    @Override
    public BubbleData getBubbleData() {
        return mData == null ? null : mData.getBubbleData();
    }

    @Override
    public boolean isDrawBarShadowEnabled() {
        return mDrawBarShadow;
    }

    @Override
    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        mHighlightFullBarEnabled = enabled;
    }

    @Override
    public boolean isHighlightFullBarEnabled() {
        return mHighlightFullBarEnabled;
    }

    public DrawOrder[] getDrawOrder() {
        return mDrawOrder;
    }

    /** Kinds drawn later paint over earlier ones; call before setting the data. */
    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length <= 0) return;
        mDrawOrder = order;
    }
}
