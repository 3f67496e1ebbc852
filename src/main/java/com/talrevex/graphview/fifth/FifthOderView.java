/*
 * Draws a five-row order book on top of the background, with buy levels on the left half and sell
 * levels on the right. Each row shows a price colored against startPrice, a horizontal bar scaled
 * by its amount, and the amount text near the outer edge. setData stores the lists, finds the
 * largest amount and the longest price string, and initData turns the free width into pixels per
 * unit amount. onMeasure and a layout listener rerun initData after size changes. Each trendDraw
 * rebuilds the tap cells that onTouchEvent hit-tests to report a price.
 */
package com.talrevex.graphview.fifth;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.talrevex.graphview.R;
import com.talrevex.graphview.utils.DrawUtil;
import com.project.object.tag.Utils;

import java.util.ArrayList;
import java.util.List;

public class FifthOderView extends BgHandler {

    // 点击价格的回调
    private OnFifehOrderListener itemListener;
    // 涨颜色、 跌颜色、 无数据或平的颜色、 文字颜色
    Paint paintRise, paintFallen, paintOther, paintText;
    // 字体大小
    int textSize = 12;
    /**
     * Bar thickness, set in onMeasure to half the row height.
     */
    float fifthH;
    /**
     * Row height, set in onMeasure to viewY / 5 so five rows fill the view, e.g. viewY 500 gives
     * 100 px rows and 50 px bars.
     */
    float fifthoderH;

    // 涨 跌 平 价格
    List<String> pricesBuy = new ArrayList<>();
    // 涨 跌 平 变化量
    List<String> amountsBuy = new ArrayList<>();
    /**
     * Sell prices are parsed with Float.valueOf while drawing, and each index pairs with the same
     * index in amountsSell.
     */
    List<String> pricesSell = new ArrayList<>();
    // 涨 跌 平 变化量
    List<String> amountsSell = new ArrayList<>();
    // 点击 有用
    List<RectFData> listRect;
    // 两边柱子每单位数量的宽度
    float rectSpaceBuy, rectSpaceSell;
    // 最长的string
     String selectLength;

    // 数量最大值
    float floatMax;

    public FifthOderView(Context context) {
        super(context);
        init();
    }

    public FifthOderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    /**
     * 初始化
     */
    private void init() {

        paintRise = new Paint();
        paintRise.setAntiAlias(true);
        paintRise.setDither(true);
        paintRise.setStyle(Paint.Style.FILL);
        paintRise.setColor(Color.RED);
        paintRise.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paintRise.setTextSize(DrawUtil.dp2px(mContext, textSize));

        paintFallen = new Paint();
        paintFallen.setAntiAlias(true);
        paintFallen.setDither(true);
        paintFallen.setStyle(Paint.Style.FILL);
        paintFallen.setColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
        paintFallen.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paintFallen.setTextSize(DrawUtil.dp2px(mContext, textSize));

        paintOther = new Paint();
        paintOther.setAntiAlias(true);
        paintOther.setDither(true);
        paintOther.setStyle(Paint.Style.FILL);
        paintOther.setColor(Color.WHITE);
        paintOther.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paintOther.setTextSize(DrawUtil.dp2px(mContext, textSize));
        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setDither(true);
        paintText.setColor(Color.WHITE);
        paintText.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paintText.setTextSize(DrawUtil.dp2px(mContext, textSize));

        // Once data exists, recomputes the bar scales after each layout pass so they follow the
        // final width, then requests a redraw.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (selectLength != null){
                    initData();
                    postInvalidate();
                }
            }
        });
    }


    public void setOnItemClickListener(OnFifehOrderListener listener) {
        this.itemListener = listener;
    }

    /**
     * Only the paints change; the stored size is also used by the DrawUtil.getWH measurements in
     * drawing and initData.
     */
    public void setTextSize(int sp) {
        this.textSize = sp;
        paintText.setTextSize(DrawUtil.dp2px(mContext, textSize));
        paintFallen.setTextSize(DrawUtil.dp2px(mContext, textSize));
        paintRise.setTextSize(DrawUtil.dp2px(mContext, textSize));
        paintOther.setTextSize(DrawUtil.dp2px(mContext, textSize));

    }

    @Override
    public void trendDraw(Canvas canvas) {
        super.trendDraw(canvas);
        // Without a reference price, only the background is drawn and listRect keeps its previous
        // contents.
        if (startPrice == 0)
            return;
        listRect = new ArrayList<>();
        // 先画 买方 的
        float y = fifthoderH / 2 + DrawUtil.getWH(mContext, selectLength, textSize)[1] / 2;
        for (int i = 0; i < pricesBuy.size(); i++) {
            // Right edge of the price column lies half a margin plus 2dp left of center.
            float x = viewX / 2 - DrawUtil.getWH(mContext, selectLength, textSize)[0] - (leftRightMarge / 2) - Utils.dp2px(mContext,2);
            // Both branches give i * fifthoderH + y, so row i's baseline is one row lower than row
            // i-1's.
            float h = i == 0 ? y : i * fifthoderH + y;
            float p = Float.valueOf(pricesBuy.get(i));
            String price = pricesBuy.get(i);
            // A zero price is shown as "--" and is also reported as "--" when tapped.
            if (p == 0) {
                //无值 或者 作为分割线
                canvas.drawText("--", x, h, paintOther);
                price = "--";
            } else if (p > startPrice) {
                canvas.drawText(price, x, h, paintRise);
            } else if (p < startPrice) {
                canvas.drawText(price, x, h, paintFallen);
            } else {
                canvas.drawText(price, x, h, paintOther);
            }
            RectFData rectFData = new RectFData();
            rectFData.mRectF.left = x;
            rectFData.mRectF.right = x + DrawUtil.getWH(mContext, selectLength, textSize)[0];
            // h - y equals i * fifthoderH, so the tap cell spans the whole row height.
            rectFData.mRectF.top = h - y;
            rectFData.mRectF.bottom = rectFData.mRectF.top + fifthoderH;
            rectFData.price = price;
            listRect.add(rectFData);
            // 画矩形柱
            float rectRight = x - Utils.dp2px(mContext,5);
            // The bar grows leftward from 5dp left of the price column, with a length of amount *
            // rectSpaceBuy.
            float rectLeft = rectRight - Float.valueOf(amountsBuy.get(i)) * rectSpaceBuy;
            // The bar is centered in the row and is fifthH tall.
            canvas.drawRect(rectLeft, i * fifthoderH + (fifthoderH / 2 - fifthH / 2),
                    rectRight, i * fifthoderH + (fifthoderH / 2 + fifthH / 2), paintRise);

            // The buy amount text starts 3dp inside the left margin and is drawn over its bar.
            float textX = (leftRightMarge + DrawUtil.dp2px(mContext,3));

            canvas.drawText(amountsBuy.get(i), textX, h, paintText);
        }
        // 画 卖方
        for (int i = 0; i < pricesSell.size(); i++) {
            float x1 = viewX / 2 + (leftRightMarge / 2)+ Utils.dp2px(mContext,2);
            // Same baseline formula as the buy side, so the rows line up.
            float h1 = (i == 0 ? (fifthoderH / 2) + DrawUtil.getWH(mContext, selectLength, textSize)[1] / 2
                    : (i * fifthoderH + fifthoderH / 2) + DrawUtil.getWH(mContext, selectLength, textSize)[1] / 2);
            float p = Float.valueOf(pricesSell.get(i));
            String price = pricesSell.get(i);
            if (p == 0) {
                //无值 或者 作为分割线
                canvas.drawText("--", x1, h1, paintOther);
                price = "--";
            } else if (p > startPrice) {
                canvas.drawText(price, x1, h1, paintRise);
            } else if (p < startPrice) {
                canvas.drawText(price, x1, h1, paintFallen);
            } else {
                canvas.drawText(price, x1, h1, paintOther);
            }
            RectFData rectFData = new RectFData();
            rectFData.mRectF.left = x1;
            rectFData.mRectF.right = x1 + DrawUtil.getWH(mContext, selectLength, textSize)[0];
            // Reuses the buy-side y, so the top is again i * fifthoderH.
            rectFData.mRectF.top = h1 - y;
            rectFData.mRectF.bottom = rectFData.mRectF.top + fifthoderH;
            rectFData.price = price;
            listRect.add(rectFData);
            // 画矩形柱
            float rectLeft = x1 + Utils.dp2px(mContext,5);
            // The bar starts one price-column width right of rectLeft and extends right by amount
            // * rectSpaceSell.
            float rectRight = rectLeft + DrawUtil.getWH(mContext, selectLength, textSize)[0] + Float.valueOf(amountsSell.get(i)) * rectSpaceSell;
            canvas.drawRect(rectLeft + DrawUtil.getWH(mContext, selectLength, textSize)[0], i * fifthoderH + (fifthoderH / 2 - fifthH / 2),
                    rectRight, i * fifthoderH + (fifthoderH / 2 + fifthH / 2), paintFallen);
            // Subtracting its measured width right-aligns the sell amount to 3dp inside the right
            // margin.
            float textX = viewX - leftRightMarge - DrawUtil.getWH(mContext, amountsSell.get(i), textSize)[0] - (DrawUtil.dp2px(mContext,3));
            canvas.drawText(amountsSell.get(i), textX, h1, paintText);

        }
    }

    /**
     * Lists are kept by reference, and trendDraw reads the amounts by price index, so each side's
     * lists need equal lengths; an entry that Float.valueOf cannot parse throws.
     */
    public void setData(List<String> pricesBuy, List<String> amountsBuy, List<String> pricesSell, List<String> amountsSell) {

        // 一次性更新数据
        this.pricesBuy = pricesBuy;
        this.amountsBuy = amountsBuy;
        this.pricesSell = pricesSell;
        this.amountsSell = amountsSell;
        floatMax = 0;
        // 获取 柱子的最大值
        for (int i = 0; i < amountsBuy.size(); i++) {
            float tem = Float.valueOf(amountsBuy.get(i));
            // The zero test takes the first value and then keeps the maximum, e.g. amounts 3, 8, 5
            // give 8.
            if (floatMax == 0) {
                floatMax = tem;
            } else if (floatMax < tem) {
                floatMax = tem;
            }
        }
        for (int i = 0; i < amountsSell.size(); i++) {
            float tem = Float.valueOf(amountsSell.get(i));
            if (floatMax == 0) {
                floatMax = tem;
            } else if (floatMax < tem) {
                floatMax = tem;
            }
        }
        // 获取 价格最长的
        int maxLength = 0;
        for (int i = 0; i < pricesBuy.size(); i++) {
            int tem = pricesBuy.get(i).length();
            // Only a strictly longer string replaces the choice, so ties keep the earlier one,
            // e.g. "9.8", "10.25", "11.30" gives "10.25".
            if (maxLength == 0) {
                maxLength = tem;
                selectLength = pricesBuy.get(i);
            } else if (maxLength < tem) {
                maxLength = tem;
                selectLength = pricesBuy.get(i);
            }
        }
        for (int i = 0; i < pricesSell.size(); i++) {
            int tem = pricesSell.get(i).length();
            if (maxLength == 0) {
                maxLength = tem;
                selectLength = pricesSell.get(i);

            } else if (maxLength < tem) {
                maxLength = tem;
                selectLength = pricesSell.get(i);
            }
        }
        // If this runs before the first measure, viewX may still be 0; the layout listener
        // recomputes afterward.
        if (selectLength != null)
            initData();

    }
    private void initData(){
        // An extra gap one margin wide between the price column and the bars.
        float space = leftRightMarge;
        // The buy-side free width is divided by floatMax, e.g. viewX 1000, price width 100 and
        // margin 20 give (500 - 100 - 10 - 20 - 20) / 8 = 43.75.
        rectSpaceBuy = (viewX / 2 - DrawUtil.getWH(mContext, selectLength, textSize)[0] - (leftRightMarge / 2)
                - leftRightMarge - space) / floatMax;
        // Outer limit of the sell price column plus the gap, e.g. 500 + 10 + 20 + 100 = 630, so
        // (1000 - 20 - 630) / 8 = 43.75 per unit, matching the buy side.
        float dX = viewX / 2 + (leftRightMarge / 2) + (space) + DrawUtil.getWH(mContext, selectLength, textSize)[0];
        rectSpaceSell = (viewX - leftRightMarge - dX) / floatMax;
        if (startPrice != 0)
            postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Only ACTION_DOWN is hit-tested, and the first cell containing the point wins.
        if (action == MotionEvent.ACTION_DOWN) {
            if (listRect == null) {
                return super.onTouchEvent(event);
            }
            for (int i = 0; i < listRect.size(); i++) {
                float xPoint = event.getX();
                float yPoint = event.getY();
                RectFData rect = listRect.get(i);
                if (xPoint > rect.mRectF.left && xPoint < rect.mRectF.right &&
                        yPoint > rect.mRectF.top && yPoint < rect.mRectF.bottom) {
                    if (itemListener != null) {
                        itemListener.onClick(rect.price);
                    }
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }


    /**
     * Pairs a tap rectangle with the price string that is reported for it.
     */
    private class RectFData {
        public String price;
         public RectF mRectF = new RectF();
    }
    /**
     * 测量后按视图高度计算每一档的行高和柱子高度
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fifthoderH = viewY / 5f;
        fifthH = fifthoderH - fifthoderH / 2;
        // Bar scales depend on viewX, so they are recomputed whenever data is present.
        if (selectLength != null)
            initData();
    }
}
