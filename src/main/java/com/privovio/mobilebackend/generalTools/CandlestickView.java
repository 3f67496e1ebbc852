/*
 * Draws one candlestick bar by moving two guidelines that bound the body view and by colouring the
 * body and shadow views. drawPrice picks a case from the four prices. Each case turns prices into
 * fractions of the high-low range, measured from low. setBodyViewPercentage then turns those
 * fractions into guideline positions measured from the top. init must run, through a constructor
 * or onFinishInflate, before drawPrice, because it looks up the views that drawPrice changes.
 */
package com.privovio.mobilebackend.generalTools;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.privovio.mobilebackend.R;

public class CandlestickView extends ConstraintLayout {

    // region variables
    private View shadowView;
    private View bodyView;
    private Guideline topGuideline;
    private Guideline bottomGuideline;

    private int priceNotChangedColor = Color.parseColor("#FFFFFF");
    private int priceMaintainColor = Color.parseColor("#FFFFFF");
    /**
     * Rising candles are red and falling ones are green. Unchanged and equal open/close candles
     * use white.
     */
    private int priceGoUpColor = Color.parseColor("#EA272D");
    private int priceGoDownColor = Color.parseColor("#39B54A");

    /**
     * Smallest body height as a fraction of the full height, so the body never shrinks to an
     * invisible line.
     */
    private float minimumBodyHeightPercentage = 0.05f;
    // endregion variables


    // region constructors
    public CandlestickView(Context context) {
        // This constructor is used from code, where onFinishInflate never runs, so it calls init()
        // itself.
        super(context, null);
        init();
    }
    /**
     * Leaves init to onFinishInflate, which runs once this view has been inflated from XML.
     */
    public CandlestickView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }
    public CandlestickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    // endregion constructors


    // region lifecycle
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }
    // endregion lifecycle


    // region methods
    private void init() {
        inflate(getContext(), R.layout.layout_candlestick, this);
        shadowView = findViewById(R.id.shadow_view);
        bodyView = findViewById(R.id.body_view);
        topGuideline = findViewById(R.id.top_guideline);
        bottomGuideline = findViewById(R.id.bottom_guideline);
    }
    // endregion methods


    // region public methods
    public void drawPrice(double high, double low, double open, double close) {
        if (Double.isNaN(high) || Double.isNaN(low) || Double.isNaN(open) || Double.isNaN(close)) {
            drawPriceNaN();
            return;
        }

        // If high equals low, every fraction below would divide by zero, so a fixed centred body
        // is drawn instead.
        if (Double.compare(high, low) == 0) {
            drawPriceNotChanged();
            return;
        }

        // Open above close is a falling candle, open below close is a rising one, and equal values
        // give a flat body at close.
        int compareValue = Double.compare(open, close);
        if (compareValue > 0) {
            drawPriceGoDown(high, low, open, close);
        } else if (compareValue < 0){
            drawPriceGoUp(high, low, open, close);
        } else {
            drawPriceMaintain(high, low, close);
        }
    }
    // endregion public methods


    // region private methods
    private void drawPriceNaN() {
        drawPriceNotChanged();
    }
    private void drawPriceMaintain(double high, double low, double close) {
        // Places close within the range. With close at high the fraction is 1, and 1 + 0.025 > 1,
        // so the body spans 0.95 to 1 instead of overflowing.
        float bodyViewPercentage = (float) ((close - low) / (high - low));
        if ((bodyViewPercentage + minimumBodyHeightPercentage / 2) > 1) {
            setBodyViewPercentage(bodyViewPercentage - minimumBodyHeightPercentage, bodyViewPercentage);
        } else if ((bodyViewPercentage - minimumBodyHeightPercentage / 2) < 0) {
            setBodyViewPercentage(bodyViewPercentage + minimumBodyHeightPercentage, bodyViewPercentage);
        } else {
            setBodyViewPercentage(bodyViewPercentage - minimumBodyHeightPercentage / 2,
                    bodyViewPercentage + minimumBodyHeightPercentage / 2);
        }
        bodyView.setBackgroundColor(priceMaintainColor);
        shadowView.setBackgroundColor(priceMaintainColor);
        shadowView.setVisibility(VISIBLE);
    }
    private void drawPriceGoUp(double high, double low, double open, double close) {
        // Example: high 110, low 100, open 102 and close 108 give top 0.8 and bottom 0.2, so the
        // guidelines land at 0.2 and 0.8 from the top.
        float topBodyPercentage = (float) ((close - low) / (high - low));
        float bottomBodyPercentage = (float) ((open - low) / (high - low));
        setBodyViewPercentage(topBodyPercentage, bottomBodyPercentage);
        bodyView.setBackgroundColor(priceGoUpColor);
        shadowView.setBackgroundColor(priceGoUpColor);
        shadowView.setVisibility(VISIBLE);
    }
    private void drawPriceGoDown(double high, double low, double open, double close) {
        float topBodyPercentage = (float) ((open - low) / (high - low));
        float bottomBodyPercentage = (float) ((close - low) / (high - low));
        setBodyViewPercentage(topBodyPercentage, bottomBodyPercentage);
        bodyView.setBackgroundColor(priceGoDownColor);
        shadowView.setBackgroundColor(priceGoDownColor);
        shadowView.setVisibility(VISIBLE);
    }
    private void drawPriceNotChanged() {
        setBodyViewPercentage(0.5f - minimumBodyHeightPercentage / 2,
                0.5f + minimumBodyHeightPercentage / 2);
        bodyView.setBackgroundColor(priceNotChangedColor);
        // The shadow is hidden because there is no price range to draw.
        shadowView.setVisibility(INVISIBLE);
    }
    private void setBodyViewPercentage(float topPercentage, float bottomPercentage) {
        float top, bottom;
        // Orders the two edges so callers may pass them either way round.
        if (topPercentage > bottomPercentage) {
            top = topPercentage;
            bottom = bottomPercentage;
        } else {
            top = bottomPercentage;
            bottom = topPercentage;
        }
        // widen the body evenly on both sides up to the minimum height
        float height = top - bottom;
        if (height < minimumBodyHeightPercentage) {
            // Example: edges 0.98 and 0.99 are 0.01 apart, so each side moves 0.02, giving 0.96
            // and 1.01.
            float extension = (minimumBodyHeightPercentage - height) / 2;
            top += extension;
            bottom -= extension;
        }
        // Shifts a body that spills past either end back into 0..1 without changing its height, so
        // 0.96 to 1.01 becomes 0.95 to 1.
        if (top > 1) {
            bottom -= top - 1;
            top = 1;
        } else if (bottom < 0) {
            top -= bottom;
            bottom = 0;
        }
        // Guideline percents count from the top, so each price fraction is stored as 1 minus its
        // value.
        bottomGuideline.setGuidelinePercent(1 - bottom);
        topGuideline.setGuidelinePercent(1 - top);
    }
    // endregion private methods

}
