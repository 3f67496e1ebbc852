/*
 * Fills the whole view with one solid color as the bottom drawing layer for views built on
 * GraphBase. setBackgroundColor is overridden to set the fill paint's color, which trendDraw then
 * paints from the origin to viewX, viewY; onMeasure derives text start coordinates from the
 * margins.
 */
package com.talrevex.graphview.fifth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.talrevex.graphview.GraphBase;

public class BgHandler extends GraphBase {
    Paint paintBG;

    /**
     * 绘制开始坐标X轴
     */
    float drawStartX;
    /**
     * 绘制开始坐标Y轴 用于整个界面的文字 坐标
     */
    float drawStartY;

    public BgHandler(Context context) {
        super(context);
        init();
    }

    public BgHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化
     */
    private void init() {

        //背景
        paintBG = new Paint();
        paintBG.setAntiAlias(true);
        paintBG.setStyle(Paint.Style.FILL);

    }

    @Override
    public void trendDraw(Canvas canvas) {
        canvas.drawRect(0, 0, viewX, viewY, paintBG);

    }

    @Override
    public void setBackgroundColor(int color) {
        paintBG.setColor(color);
    }

    @Override
    public void updateDate() {

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        drawStartX = leftRightMarge;
        // Sits a quarter of the height above the bottom margin, e.g. viewY 400 and topBottonMarge
        // 20 give 400 - 20 - 100 = 280.
        drawStartY = viewY - topBottonMarge - viewY / 4;
    }
}
