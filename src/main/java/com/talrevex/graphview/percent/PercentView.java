/*
 * Draws one horizontal bar split into a buy share, filled from the left in the price_fallen2
 * color, and the rest in red. Either setData overload stores a whole-number buy percentage and
 * schedules a redraw. onMeasure turns the width into pixels per percent, and trendDraw multiplies
 * the two to find the split point.
 */
package com.talrevex.graphview.percent;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.talrevex.graphview.GraphBase;
import com.talrevex.graphview.R;

import java.util.List;

public class PercentView extends GraphBase {

    public PercentView(Context context) {
        super(context);
        init();
    }

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    Paint paintRise;
    Paint paintFallen;
    float spaceX;
    int percentBuy = 0;
    int percentSell = 0;

    private void init() {
        paintRise = new Paint();
        paintRise.setAntiAlias(true);
        paintRise.setDither(true);
        paintRise.setStyle(Paint.Style.FILL);
        paintRise.setColor(ContextCompat.getColor(mContext, R.color.price_fallen2));

        paintFallen = new Paint();
        paintFallen.setAntiAlias(true);
        paintFallen.setDither(true);
        paintFallen.setStyle(Paint.Style.FILL);
        paintFallen.setColor(Color.RED);
    }

    /**
     * Sums each side's count strings and turns the buy share into a truncated percentage. Buy
     * counts "10" and "20" with sell count "70" give 30 of 100, so percentBuy is 30, while a
     * 2-to-1 split gives 66 and 33. A non-numeric count makes Float.valueOf throw
     * NumberFormatException.
     */
    public void setData(List<String> buy, List<String> buyCount, List<String> sell, List<String> sellCount) {
        float b = 0, s = 0;
        for (int i = 0; i < buyCount.size(); i++) {
            b += Float.valueOf(buyCount.get(i));
        }
        for (int i = 0; i < sellCount.size(); i++) {
            s += Float.valueOf(sellCount.get(i));
        }

        float total = b + s;
        b = b / total;
        s = s / total;
        percentBuy = (int) (b * 100);
        percentSell = (int) (s * 100);

        postInvalidate();
    }

    /**
     * The two values are stored as percentages directly, with no summing or scaling.
     */
    public void setData(int buyCount, int sellCount) {
        percentBuy = buyCount;
        percentSell = sellCount;
        postInvalidate();
    }

    @Override
    public void updateDate() {
    }

    @Override
    public void trendDraw(Canvas canvas) {
        // The split point in pixels: a 300 px width gives spaceX 3, so percentBuy 40 puts the
        // boundary at 120.
        float l = percentBuy * spaceX;

        canvas.drawRect(0, 0, l, viewY, paintRise);
        canvas.drawRect(l, 0, viewX, viewY, paintFallen);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Computed after the base measurement, so the split uses the width in effect for this
        // layout pass.
        spaceX = (float) viewX / 100;
    }
}
