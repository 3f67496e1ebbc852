/*
 * Draws the background layer of a stock chart view: a filled rectangle, horizontal grid lines,
 * hour labels along a time axis, price labels at the right edge and, optionally, volume labels.
 * onMeasure lays out the vertical bands from the bottom up: the volume area, then the time row,
 * then the grid. trendDraw then picks one data series by StateType, derives the visible high, low
 * and peak volume from it, draws the grid and labels it. The label methods read the prices and the
 * grid spacing that the earlier steps store in shared fields.
 */
package com.talrevex.graphview.k_line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.talrevex.graphview.GraphBase;
import com.talrevex.graphview.ItemOwlData;
import com.talrevex.graphview.utils.DrawUtil;

import java.text.DecimalFormat;

/**
 * @ClassName: BgHandler
 */
public class BgHandler extends GraphBase {
    /**
     * Values for setStateType; each one selects which inherited data series trendDraw reads.
     */
    public final static int minuteK = 0;
    public final static int fifthK = 1;
    public final static int tenK = 2;
    public final static int halfK = 3;
    public final static int hourK = 4;


    Paint paintBG;
    Paint paintLine;
    Paint paintText;


    // 由 onMeasure() 初始化
    float timeStartX;
    float timeStartY;
    float timeEndY;

    float amountStartX;
    float amountStartY;
    float amountEndY;
    float amountSpace;//成交量间隔

    float priceStartX;
    float priceStartY;//价格Y
    float priceMarge;
    float drawStartY;//间隔线的Y;
    float drawStartX;

    float space;//间隔空间
    /**
     * Number of horizontal grid lines. When priceMode is 1 it is reset to 5 on every draw,
     * matching the five label branches in both price-label methods.
     */
    int level = 5;
    /**
     * Y position of each grid line, keyed by its index counted from the bottom; setLevelLine
     * refills it on every draw.
     */
    SparseArray<Float> linesY = new SparseArray();
    int rangeStart;
    int rangeEnd;
    /**
     * Largest volume among the visible items, or 0 when there is no data.
     */
    int maxAmount = 0;

    int textSize = 10;
    boolean isShowTime = true, isShowAmount;

    /**
     * When true, setHeightLowPrice widens high and low by two or three ticks. When false, it makes
     * the range symmetric around startPrice instead.
     */
    boolean offSetMaxMin = true;
    int offSetNum = 2;//默认偏移2格
    int StateType = 0;//0：分时 1：5分钟 2：10分钟 3：30分钟 4：1小时

    public BgHandler(Context context) {
        super(context);
        init();
    }

    public BgHandler(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paintBG = new Paint();
        paintBG.setAntiAlias(true);
        paintBG.setStyle(Paint.Style.FILL); //设置为填充模式

        paintLine = new Paint();
        paintLine.setAntiAlias(true);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paintLine.setColor(Color.GRAY);

        paintText = new Paint();
        paintText.setAntiAlias(true);
        paintText.setColor(Color.WHITE);
        paintText.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paintText.setTextSize(DrawUtil.dp2px(mContext, textSize));
    }

    /**
     * Order matters here. setHeightLowPrice fixes hightPrice and lowPrice, and setLevelLine sets
     * level and space, before either price-label method reads them.
     */
    @Override
    public void trendDraw(Canvas canvas) {
        //绘制背景
        canvas.drawRect(0, 0, viewX, viewY, paintBG);

        // Stays null for an unknown StateType, which setHeightLowPrice treats as no data, so the
        // range falls back to maxPrice and minPrice.
        ItemOwlData ite_con = null;

        switch (StateType) {
            case minuteK:
                ite_con = itemData;
                break;
            case fifthK:
                ite_con = fifthData;
                break;
            case tenK:
                ite_con = tenData;
                break;
            case halfK:
                ite_con = halfData;
                break;
            case hourK:
                ite_con = hourData;
                break;
        }

        //计算出最高价与最低价
        setHeightLowPrice(ite_con);
        //绘制对应级别的框线
        setLevelLine(canvas);
        //绘制时间
        if (!haveScroll) {
            // Time labels are skipped while scrolling, which also leaves minuteSpace at its last
            // computed value for the next range calculation.
            drawTimeText(canvas);
        }
        //绘制价格  priceMode 0:第一种绘制方式  1:第二种绘制方式
        if (priceMode == 1) {
            setPriceText2(canvas);
        }
        if (priceMode == 0) {
            drawPriceText(canvas);
        }
    }

    //绘制时间
    private void drawTimeText(Canvas canvas) {
        if (!isShowTime) return;
        // minuteSpace is assigned only here. The plot width is split into 270 equal slots, and
        // setHeightLowPrice uses this value to turn translateX into item indices.
        minuteSpace = (realViewX - leftRightMarge - priceMarge) / 270f;
        String[] str1 = {"0900", "1000", "1100", "1200", "1300", "1400"};

        for (int i = 0; i < str1.length; i++) {
            int H_ItemNum = Integer.valueOf(str1[i]) / 100;//小时的数量
            int M_ItemNum = Integer.valueOf(str1[i]) % 100;//多余的分钟数量  无用
            int mstart = 60;//开始计算的分钟数
            int ItemNum = mstart * H_ItemNum + M_ItemNum;//当前时间的开始分钟数
            // Offset in minutes from 09:00. For example, "1000" gives H_ItemNum 10 and ItemNum
            // 600, so the label sits 60 slots right of timeStartX.
            float textX = timeStartX + minuteSpace * (ItemNum - 9 * 60);

            float textY = timeStartY;
            // The "1400" entry gets a position but no label, so only 09 to 13 are drawn.
            if (H_ItemNum != 14) {
                canvas.drawText(String.format("%02d", H_ItemNum), textX, textY, paintText);
            }
        }
    }

    //代表绘制多少条横向的线
    private void setLevelLine(Canvas canvas) {
        float marge = 0;
        float startX = drawStartX;

        if (priceMode == 1) {
            level = 5;
        }

        if (isShowAmount) {
            marge = DrawUtil.getWH(mContext, "000.0", textSize)[1] * 3;
            // With volume shown, the grid fills the height above the bottom quarter, minus the
            // margins and three text heights, split into level-1 gaps. Without volume, viewY is
            // split into level gaps; for example, viewY 400 and level 5 gives space 80.
            space = (viewY - viewY / 4f - topBottonMarge - marge) / (float) (level - 1);
        } else {
            space = (float) viewY / (float) (level);
        }

        for (int i = 0; i < level; i++) {
            // Lines step upward from drawStartY, so index 0 is the lowest line, which is the
            // lowest price.
            float start_Y = drawStartY - space * i;//减
            float end_X = priceStartX;
            float end_Y = start_Y;

            canvas.drawLine(startX, start_Y, end_X, end_Y, paintLine);
            linesY.put(i, end_Y);//放入横折线
        }
    }

    private void setLevel(int level1) {
        float newstick = DrawUtil.getStockTick(lowPrice) * level1;//价格跳动量
        level = (int) ((hightPrice * 100 - lowPrice * 100) / (newstick));

        if (level > 14) {
            setLevel(level1 + 2);
        }
    }

    /**
     * 背景颜色
     *
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        paintBG.setColor(color);
    }

    @Override
    public void setItemOwlData(ItemOwlData itemOwlData) {
        super.setItemOwlData(itemOwlData);//加载数据
    }

    @Override
    public void updateDate() {

    }

    //计算出最高与最低值
    private void setHeightLowPrice(ItemOwlData itemData) {
        // Starting both extremes at startPrice keeps the open price inside the range.
        hightPrice = startPrice;
        lowPrice = startPrice;
        // MIN_VALUE lets the first visible amount replace it.
        maxAmount = Integer.MIN_VALUE;
        if (itemData == null || itemData.getCount() == 0) {
            rangeStart = 0;
            rangeEnd = 0;
            amountSpace = 0;
            maxAmount = 0;
            hightPrice = maxPrice;
            lowPrice = minPrice;
            return;
        }
        // Converts the scroll offset into the first visible index. For example, translateX -200,
        // showItemCount 50 and minuteSpace 2 give (-200+100)*-1/2 - 1 = 49, so rangeEnd is 99.
        rangeStart = (int) ((translateX + (showItemCount * minuteSpace)) * (-1) / minuteSpace) - 1;//要显示的第一个分钟的位置
        if (rangeStart < 0) rangeStart = 0;
        rangeEnd = rangeStart + showItemCount;
        // The bound is inclusive, so showItemCount+1 items are scanned. A high or low equal to 0
        // is ignored and does not pull the range.
        for (int i = rangeStart; i <= rangeEnd; i++) {
            if (hightPrice < itemData.getHeight(i) && itemData.getHeight(i) != 0)
                hightPrice = itemData.getHeight(i);
            if (lowPrice > itemData.getLow(i) && itemData.getLow(i) != 0)
                lowPrice = itemData.getLow(i);
            if (maxAmount < itemData.getAmount(i)) maxAmount = itemData.getAmount(i);//最大的成交量
        }
        // With isBullBearRefPx set, the scanned extremes are discarded in favour of the fixed
        // maxPrice and minPrice.
        if (isBullBearRefPx) {
            hightPrice = maxPrice;
            lowPrice = minPrice;
        } else {
            // Prices are worked in integer hundredths so that tick parity can be tested with
            // whole-number division.
            int start = (int) (startPrice * 100);
            int stock = (int) (DrawUtil.getStockTick(hightPrice) * 100);//即是跳动量，指最小的交易单位
            int high = (int) (hightPrice * 100);
            int low = (int) (lowPrice * 100);
            if (offSetMaxMin) {
                // Adds three ticks when the price sits at an odd tick count, otherwise two. For
                // example, with stock 5 and high 1235, 247 is odd, so high becomes 1250.
                int offSet_High = (high / stock % 2 == 1) ? stock * 3 : stock * 2;//最高点的偏移量
                int offSet_Low = (low / stock % 2 == 1) ? stock * 3 : stock * 2;//最低点价的偏移量
                high += offSet_High;//要多显示一格  主要原因是 要保证 start-low 也能被平分
                low -= offSet_Low;
            } else {
                //判断边界值是否偏移一格
                if ((high - low) / 4 < stock) {//无法偏移，高点与低点无法对称
                    // When a quarter of the range is under one tick, a fixed band of two ticks
                    // either side of the open is used.
                    high = start + stock * 2;
                    low = start - stock * 2;
                } else {
                    if (high / stock % 2 == 1) high += stock;//最高点产生偏移
                    if (low / stock % 2 == 1) low -= stock;//最低点产生偏移
                    // Mirrors the farther side around the open. For example, start 1000, high
                    // 1040, low 990 and stock 5 give avg_all 1015, which is above start, so low
                    // becomes 960.
                    int avg_all = (high + low) / 2;
                    if (avg_all > start) {
                        int maxMini = Math.abs(high - start);//最大值与小于值
                        low = start - maxMini;//产生小值偏移
                    } else if (avg_all < start) {
                        int maxMini = Math.abs(start - low);
                        high = start + maxMini;//产生大值偏移
                    }
                }
            }
            hightPrice = high / 100f;
            lowPrice = low / 100f;
        }
        // Pixels per unit of volume, used to scale bar heights into the volume area.
        amountSpace = (amountStartY - amountEndY) / (float) maxAmount;

    }

    /**
     * 是否要高低边界偏移
     *
     * @param offSetMaxMin  true 要偏移   false 不偏移
     */
    public void setHightLowOffset(boolean offSetMaxMin) {
        this.offSetMaxMin = offSetMaxMin;
    }

    private void setPriceText2(Canvas canvas) {//第二种绘制价格的格式
        String padrow = "";
        // Price step per grid gap, rounded up in hundredths.
        float pri_span = (float) Math.ceil((hightPrice * 100 - lowPrice * 100) / (level - 1));
        pri_span = pri_span / 100f;
        if (level == 5) {
            //计算出中间价格
            float Mpri = (hightPrice - lowPrice) / 4f;//两点之间的差距
            for (int i = 0; i < level; i++) {
                if (i == 0) {
                    padrow = DrawUtil.getDecimalFormat(lowPrice).format(lowPrice);
                } else if (i == 1) {
                    float ew = (int) (lowPrice * 100 + Mpri * 100 * 1) / 100f;
                    padrow = DrawUtil.getDecimalFormat(ew).format(ew);
                } else if (i == 2) {
                    float ee = (int) (lowPrice * 100 + Mpri * 100 * 2) / 100f;
                    padrow = DrawUtil.getDecimalFormat(ee).format(ee);
                } else if (i == 3) {
                    float ec = (int) (lowPrice * 100 + Mpri * 100 * 3) / 100f;
                    padrow = DrawUtil.getDecimalFormat(ec).format(ec);
                } else if (i == 4) {
                    padrow = DrawUtil.getDecimalFormat(hightPrice).format(hightPrice);
                }
                // Labels are right-aligned 3dp from the right edge and shifted down by half a
                // digit height so they sit centred on their lines.
                canvas.drawText(padrow, realViewX - DrawUtil.getWH(mContext, padrow, textSize)[0] - DrawUtil.dp2px(mContext, 3f), priceStartY - i * space + DrawUtil.getWH(mContext, "0", textSize)[1] / 2f, paintText);
            }
        } else {
            for (int i = 0; i < level; i++) {
                padrow = ((DecimalFormat) null).format(lowPrice + i * pri_span);
                canvas.drawText(padrow, realViewX - DrawUtil.getWH(mContext, padrow, textSize)[0], priceStartY - i * space, paintText);
            }
        }
        //累计量 默认只会有三条
        if (isShowAmount) {
            float ite_HW = DrawUtil.getWH(mContext, "000.0", textSize)[1] * 1.2f;
            // Three volume labels are spread evenly between the volume baseline and the time row.
            float spa = (amountStartY - timeStartY - ite_HW) / 2f;
            for (int i = 0; i < 3; i++) {
                String padvgo = "";
                if (itemData == null || itemData.getCount() == 0) {
                    padvgo = "0";
                } else {
                    // Integer division gives 0, half and full. For example, maxAmount 1001 gives
                    // 0, 500 and 1000.
                    padvgo = String.valueOf(maxAmount / 2 * i);
                }
                canvas.drawText(padvgo, realViewX - DrawUtil.getWH(mContext, padvgo, textSize)[0], amountStartY - i * spa, paintText);
            }
        }
    }

    private void drawPriceText(Canvas canvas) {
        String padrow = "";
        for (int i = 0; i < level; i++) {
            if (i == 0) {//最低价
                padrow = DrawUtil.getDecimalFormat(lowPrice).format(lowPrice);
            } else if (i == 1) {//最低价与开盘价 的中间价
                // Label 1 is halfway between the low and the open, and label 3 is halfway between
                // the open and the high, so the open is always the middle label.
                float ew = lowPrice + (startPrice - lowPrice) / 2f;
                padrow = DrawUtil.getDecimalFormat(ew).format(ew);
            } else if (i == 2) {//开盘价
                padrow = DrawUtil.getDecimalFormat(startPrice).format(startPrice);
            } else if (i == 3) {//开盘价 与 最高价 的中间价
                float ec = startPrice + (hightPrice - startPrice) / 2f;
                padrow = DrawUtil.getDecimalFormat(ec).format(ec);
            } else if (i == 4) {//最高价
                padrow = DrawUtil.getDecimalFormat(hightPrice).format(hightPrice);
            }
            canvas.drawText(padrow, realViewX - DrawUtil.getWH(mContext, padrow, textSize)[0] - DrawUtil.dp2px(mContext, 3f), priceStartY - i * space, paintText);
        }

        if (isShowAmount) {
            // The volume labels step up from amountStartY by half the distance to the time
            // baseline, so the top one lands on timeStartY.
            float av_res = (amountStartY - timeStartY) / 2f;
            for (int i = 0; i < 3; i++) {
                String nb = String.valueOf(maxAmount / 2 * i);
                canvas.drawText(nb, realViewX - DrawUtil.getWH(mContext, nb, textSize)[0], amountStartY - i * av_res, paintText);
            }
        }
    }

    /**
     * 是否显示时间
     *
     * @param isShow
     */
    public void showTime(boolean isShow) {
        isShowTime = isShow;
    }

    /**
     * 是否显示成交量
     *
     * @param isShow
     */
    public void showAmount(boolean isShow) {
        isShowAmount = isShow;
    }

    public void setStateType(int type) {
        StateType = type;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 计算价格离右边界距离
        paintText.setTextSize(DrawUtil.dp2px(mContext, textSize));
        // Reserves the width of "000.00" plus 2dp on the right for price labels; the grid lines
        // end at priceStartX.
        priceMarge = DrawUtil.getWH(mContext, "000.00", textSize)[0] + DrawUtil.dp2px(mContext, 2);
        priceStartX = realViewX - priceMarge;

        float ite_HW = DrawUtil.getWH(mContext, "000.0", textSize)[1] * 1.2f;
        if (isShowAmount) {
            // amountStart离右边界距离
            amountStartX = viewX - leftRightMarge - priceMarge;
            amountStartY = viewY - topBottonMarge;
            // The volume area takes the bottom quarter of the view, shortened by one text height
            // for the time row.
            amountEndY = viewY - viewY / 4f + ite_HW;//成交量高度
        } else {
            amountStartX = viewX - leftRightMarge - priceMarge;
            // Without volume, the volume area has zero height and the time row sits right on the
            // bottom margin.
            amountEndY = amountStartY = viewY - topBottonMarge;
        }
        timeStartX = leftRightMarge;
        // 计算出时间离成交量底部距离
        timeStartY = amountEndY - DrawUtil.dp2px(mContext, 3f);
        // The grid's bottom line sits one text height plus 5dp above the time baseline, which is
        // 3dp above the volume area.
        timeEndY = timeStartY - ite_HW - DrawUtil.dp2px(mContext, 5f);
        drawStartY = timeEndY;
        if (isShowAmount) {
            // With volume shown, price labels start half a text height above the lowest grid line.
            priceStartY = drawStartY - DrawUtil.getWH(mContext, "000.00", textSize)[1] * 0.5f;
        } else {
            priceStartY = drawStartY;
        }
    }
}
