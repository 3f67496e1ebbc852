/*
 * Draws a candlestick chart from rows of open, high, low, close and volume. Each row also gets a
 * volume bar, a point on 5-, 20- and 60-period close averages, axis time labels and, optionally,
 * boxed labels at the highest and lowest prices on screen. StateType picks the dataset: 0 is the
 * raw rows, and 1 to 4 are sets built on demand by merging raw HHMM rows into 5-, 10-, 30- or
 * 60-minute buckets, cached in fifthData, tenData, halfData and hourData. initData must run for
 * the current dataset before drawing, because it sets minuteSpace, kColumnW, showItemCount and
 * maxX. trendDraw reads those values and recomputes the per-frame price scale and average-line
 * state.
 */
package com.talrevex.graphview.k_line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.talrevex.graphview.ItemOwlData;
import com.talrevex.graphview.MaxMinReg;
import com.talrevex.graphview.R;
import com.talrevex.graphview.utils.DrawUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * A tap steps StateType through 0, 1, 2, 3, 4 and back to 0, rebuilding spacing for the chosen
 * dataset each time.
 */
public class KLineView extends BgHandler implements View.OnClickListener {

    //均線上一點的座標
    private DataReg mDataReg;
    //最高最低價
    private MaxMinReg mMaxMinReg;
    /**
     * Shared paints created once in init. paintFrame's colour is reset before each max/min box is
     * drawn, so its colour at any moment is whichever box was drawn last.
     */
    Paint paintFrame, paint5AVG, paint20AVG, paint60AVG, paintRise, paintFallen, paintWhite;
    //drawType 第一行title
    private float maTextY;
    /**
     * Spacing saved by updateDate or by a scroll-mode initData, so a later initData with fenshi
     * true can restore it instead of resetting to 30 columns.
     */
    private float minuteSpaceReg;
    /**
     * Pixels per unit of price, recomputed at the start of each frame. Every price-to-y conversion
     * in this class multiplies by it.
     */
    float priceSpace;

    /**
     * When true, onClick returns at once, so the grade can no longer be changed by tapping.
     */
    private boolean isClickClose = false;
    /**
     * When true, a row handed to setItemData before any dataset exists is appended by the next
     * setItemOwlData call.
     */
    private boolean isDay = false;
    /**
     * Holds only the latest such pending row; a second early call to setItemData replaces the
     * first.
     */
    private ArrayList<String> itemPK;

    public KLineView(Context context) {
        super(context);
        init();
    }

    public KLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each constructor calls this once. Besides building the paints, it registers the layout
     * listener and makes the view its own click listener.
     */
    private void init() {
        //畫邊框
        paintFrame = new Paint();
        paintFrame.setAntiAlias(true);
        paintFrame.setDither(true);
        paintFrame.setStyle(Paint.Style.STROKE);
        paintFrame.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paintFrame.setTextSize(DrawUtil.dp2px(mContext, textSize));
        //畫紅k長方形
        paintRise = new Paint();
        paintRise.setAntiAlias(true);
        paintRise.setDither(true);
        paintRise.setStyle(Paint.Style.FILL);
        paintRise.setColor(Color.RED);
        paintRise.setStrokeWidth(3);
        //畫綠k長方形
        paintFallen = new Paint();
        paintFallen.setAntiAlias(true);
        paintFallen.setDither(true);
        paintFallen.setStyle(Paint.Style.FILL);
        paintFallen.setColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
        paintFallen.setStrokeWidth(3);
        //畫白色
        paintWhite = new Paint();
        paintWhite.setAntiAlias(true);
        paintWhite.setDither(true);
        paintWhite.setStyle(Paint.Style.FILL);
        paintWhite.setColor(Color.WHITE);
        paintWhite.setStrokeWidth(3);
        //畫5日線
        paint5AVG = new Paint();
        paint5AVG.setAntiAlias(true);
        paint5AVG.setDither(true);
        paint5AVG.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paint5AVG.setStyle(Paint.Style.FILL);
        paint5AVG.setColor(Color.YELLOW);
        //畫20日線
        paint20AVG = new Paint();
        paint20AVG.setAntiAlias(true);
        paint20AVG.setDither(true);
        paint20AVG.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paint20AVG.setStyle(Paint.Style.FILL);
        paint20AVG.setColor(ContextCompat.getColor(mContext, R.color.draw_10_line));

        //畫60日線
        paint60AVG = new Paint();
        paint60AVG.setAntiAlias(true);
        paint60AVG.setDither(true);
        paint60AVG.setStrokeWidth(DrawUtil.dp2px(mContext, 1));
        paint60AVG.setStyle(Paint.Style.FILL);
        paint60AVG.setColor(ContextCompat.getColor(mContext, R.color.draw_20_line));

        // Runs on every layout pass. It resets minuteSpace to minW and re-lays out the current
        // dataset with fenshi true, so scroll mode keeps the saved spacing. It builds no missing
        // aggregated set; initData returns early if that set is still null.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (itemData != null) {
                    minuteSpace = minW;
                    switch (StateType) {
                        case 0:
                            initData(itemData, true);

                            break;
                        case 1:
                            initData(fifthData, true);
                            break;
                        case 2:
                            initData(tenData, true);
                            break;
                        case 3:
                            initData(halfData, true);
                            break;
                        case 4:
                            initData(hourData, true);
                            break;
                    }
                    postInvalidate();
                }

            }
        });
        setOnClickListener(this);
    }

    /**
     * The base class draws the frame first. Any exception during the candle pass is caught and
     * dropped, so the rest of that frame's chart is not drawn.
     */
    @Override
    public void trendDraw(Canvas canvas) {
        super.trendDraw(canvas);
        try {


            if (itemData != null && itemData.getCount() != 0) {

                //每單位價格對應的高度 (圖高/價格區間)
                priceSpace = ((linesY.get(0) - linesY.get(level - 1)) / (hightPrice - lowPrice));
                // A fresh register each frame gives all three average lines a zero 'no previous
                // point' state, so no segment joins a point from an earlier frame.
                mDataReg = new DataReg();
                switch (StateType) {
                    case 0:
                        drawKType(canvas, "1");
                        drawKLine(canvas, itemData);
                        break;
                    case 1:
                        drawKType(canvas, "5");
                        drawKLine(canvas, fifthData);
                        break;
                    case 2:
                        drawKType(canvas, "10");
                        drawKLine(canvas, tenData);
                        break;
                    case 3:
                        drawKType(canvas, "30");
                        drawKLine(canvas, halfData);
                        break;
                    case 4:
                        drawKType(canvas, "60");
                        drawKLine(canvas, hourData);
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Lays out the legend row left to right. The grade text is drawn only when not scrolling, yet
     * its slot is always as wide as "00". Then come three 5dp coloured strokes, each followed by
     * its label, with 2dp gaps. maTextY becomes the baseline for the whole row and later the upper
     * limit for the max-price box.
     */
    private void drawKType(Canvas canvas, String text) {
        maTextY = DrawUtil.getWH(mContext, text, textSize)[1] + DrawUtil.dp2px(mContext, 2);
        float x = 0;
        if (!haveScroll) canvas.drawText(text, x, maTextY, paintText);
        x += DrawUtil.getWH(mContext, "00", textSize)[0] + DrawUtil.dp2px(mContext, 2);
        canvas.drawLine(x, maTextY, x + DrawUtil.dp2px(mContext, 5), maTextY, paint5AVG);
        x += DrawUtil.dp2px(mContext, 5) + DrawUtil.dp2px(mContext, 2);
        canvas.drawText("5MA", x, maTextY, paintText);
        x += (DrawUtil.getWH(mContext, "5MA", textSize)[0] + DrawUtil.dp2px(mContext, 2));
        canvas.drawLine(x, maTextY, x + DrawUtil.dp2px(mContext, 5), maTextY, paint20AVG);
        x += DrawUtil.dp2px(mContext, 5) + DrawUtil.dp2px(mContext, 2);
        canvas.drawText("20MA", x, maTextY, paintText);
        x += (DrawUtil.getWH(mContext, "20MA", textSize)[0] + DrawUtil.dp2px(mContext, 2));
        canvas.drawLine(x, maTextY, x + DrawUtil.dp2px(mContext, 5), maTextY, paint60AVG);
        x += DrawUtil.dp2px(mContext, 5) + DrawUtil.dp2px(mContext, 2);
        canvas.drawText("60MA", x, maTextY, paintText);
    }

    /**
     * Draws one candle per row from rangeStart + firstIndex up to rangeStart + showItemCount
     * inclusive. For each row it also draws the wick, volume bar, average-line segments and time
     * label, and updates the running extremes. It stops early at the first null row.
     */
    private void drawKLine(Canvas canvas, ItemOwlData data) {
        if (data == null) return;
        Paint paint = null;
        float kColEnd = 0, kColstart = 0, kEnd = 0, kStart = 0, fx = 0;
        boolean recover = false;

        // Applies only while scrolling with a non-zero rangeStart, when the window would run past
        // the last row.
        if ((rangeStart + showItemCount) > (data.getCount() - 1) && rangeStart != 0 && haveScroll) {
            recover = true;
        }
        // In that case the start index turns negative to pull the window back. Example: 100 rows,
        // rangeStart 80, showItemCount 30 gives i = 99 - 110 = -11, so rows 69 onward are read.
        int i = recover ? (data.getCount() - 1) - (rangeStart + showItemCount) : 0;
        // Kept so the max/min tracker is seeded from the first candle actually drawn, which is not
        // always index 0.
        final int firstIndex = i;
        for (; i <= showItemCount; i++) {

            ArrayList<String> sp = data.getPosition(rangeStart + i);
            if (null == sp) {
                break;
            }


            // The body colour compares the row's own close and open: red when close is above open,
            // the fallen colour when below, and a new white paint when they are equal.
            if (data.getClose(sp) > data.getOpen(sp)) {
                paint = paintRise;

            } else if (data.getClose(sp) < data.getOpen(sp)) {
                paint = paintFallen;

            } else {
                Paint open = new Paint();
                open.setAntiAlias(true);
                open.setDither(true);
                open.setStyle(Paint.Style.FILL);
                open.setColor(Color.WHITE);
                open.setStrokeWidth(3);
                paint = open;
            }
            String date = data.getDate(sp);
            // Unscrolled rows with an HHMM key are placed by clock time, not by index. Example:
            // "1030" gives 10*60 + 30 - 540 = 90 minute slots, so x = drawStartX + 90 *
            // minuteSpace.
            if (date.length() <= 4 && !haveScroll) {
                int time = Integer.valueOf(date);
                //以九點為起點換算成分鐘位置
                kColstart = drawStartX + minuteSpace * ((time / 100 * 60 + time % 100) - 9 * 60);
            } else {
                // Scrolling, or a longer date key, places rows evenly by their offset inside the
                // window.
                kColstart = drawStartX + minuteSpace * (i);
            }

            // Grades 0 to 3 centre the body on x. The 60-minute grade starts its body at x.
            if (StateType != 4) kColstart -= kColumnW / 2;
            kColEnd = kColstart + kColumnW;

            // Prices map upward from the bottom line. Example: lowPrice 100, priceSpace 30, close
            // 105 gives y = linesY.get(0) - 150.
            kEnd = linesY.get(0) - (((data.getClose(sp) - lowPrice)) * priceSpace);

            kStart = linesY.get(0) - (((data.getOpen(sp) - lowPrice)) * priceSpace);
              // The wick runs at the body's horizontal centre from the high's y to the low's y.
              fx = kColstart + (kColEnd - kColstart) / 2;
            float fy = linesY.get(0) - (((data.getHeight(sp) - lowPrice)) * priceSpace);
            float lx = kColstart + (kColEnd - kColstart) / 2;
            float ly = linesY.get(0) - (((data.getLow(sp) - lowPrice)) * priceSpace);
            canvas.drawLine(fx, fy, lx, ly, paintWhite);
            // An open equal to the close gives a zero-height body, so a horizontal line is drawn
            // in its place.
            if (kEnd == kStart)
                canvas.drawLine(kColstart, kEnd, kColEnd, kStart, paint);
            else {
                canvas.drawRect(kColstart, kEnd, kColEnd, kStart, paint);
            }

            // The volume colour compares this close with the previous row's close, not with the
            // open. When i is 0, startPrice stands in for the previous close.
            float openPrice;
            if (i == 0) {
                openPrice = startPrice;
            } else {
                openPrice = data.getClose(rangeStart + (i - 1));
            }

            Paint volumePaint = null;
            if (data.getClose(sp) > openPrice) {
                volumePaint = paintRise;
            } else if (data.getClose(sp) < openPrice) {
                volumePaint = paintFallen;
            } else {

                Paint open = new Paint();
                open.setAntiAlias(true);
                open.setDither(true);
                open.setStyle(Paint.Style.FILL);
                open.setColor(Color.WHITE);
                open.setStrokeWidth(3);
                volumePaint = open;
            }
            // The three average calls must run in row order, because each one joins the point
            // stored in mDataReg by the previous row.
            drawAmount(canvas, sp, kColstart, kColEnd, volumePaint, data);
            draw5AVG(canvas, rangeStart + i, kColstart, kColEnd, data);
            draw20AVG(canvas, rangeStart + i, kColstart, kColEnd, data);
            draw60AVG(canvas, rangeStart + i, kColstart, kColEnd, data);
            drawTimeText(canvas, rangeStart + i, data);

            // Tracks the highest high and lowest low among the drawn candles, with their pixel
            // positions. The <= tests let a later candle with an equal extreme replace an earlier
            // one.
            if (showMaxMin) {
                if (i == firstIndex) {
                    mMaxMinReg = new MaxMinReg();
                    mMaxMinReg.maxPrice = data.getHeight(sp);
                    mMaxMinReg.minPrice = data.getLow(sp);
                    mMaxMinReg.maxPriceX = fx;
                    mMaxMinReg.maxPriceY = fy;
                    mMaxMinReg.minPriceX = lx;
                    mMaxMinReg.minPriceY = ly;
                } else {
                    boolean percentage = mMaxMinReg.maxPrice <= data.getHeight(sp);
                    if (percentage) {
                        mMaxMinReg.maxPrice = data.getHeight(sp);
                        mMaxMinReg.maxPriceX = fx;
                        mMaxMinReg.maxPriceY = fy;
                    }
                    if (data.getLow(sp) <= mMaxMinReg.minPrice) {
                        mMaxMinReg.minPrice = data.getLow(sp);
                        mMaxMinReg.minPriceX = lx;
                        mMaxMinReg.minPriceY = ly;
                    }
                }
            }
        }

        // The labels are drawn after the loop so they sit on top of the candles and use the final
        // extremes.
        if (showMaxMin) setDrawMaxMin(canvas);
    }

    /**
     * priceSeek -1 draws both labels. When max equals min, only one label is drawn: above the
     * point (0) if that price is at or above startPrice, otherwise below it (1).
     */
    private void setDrawMaxMin(Canvas canvas) {
        int priceSeek = -1;

        if (mMaxMinReg.maxPrice == mMaxMinReg.minPrice) {
            if (mMaxMinReg.maxPrice >= startPrice) priceSeek = 0;
            if (mMaxMinReg.maxPrice < startPrice) priceSeek = 1;
        }

        // The pattern is replaced by "0.00", so prices always show two decimals, e.g. 12.5 becomes
        // "12.50".
        DecimalFormat df = new DecimalFormat("#.##");
        df.applyPattern("0.00");

        if (priceSeek == -1 || priceSeek == 0) {
            // The max label's baseline is raised 10dp above the high point. The box adds 3dp of
            // padding on the left, top and bottom and 4dp on the right.
            mMaxMinReg.maxPriceY -= DrawUtil.dp2px(mContext, 10);
            float maxWidth = DrawUtil.getWH(mContext, df.format(mMaxMinReg.maxPrice), textSize)[0];
            float maxHeight = DrawUtil.getWH(mContext, df.format(mMaxMinReg.maxPrice), textSize)[1];

            float left = (mMaxMinReg.maxPriceX - maxWidth / 2) - DrawUtil.dp2px(mContext, 3);

            // Left clamp: a box starting at x 2 with leftRightMarge 10 moves 8 px right, and the
            // text anchor moves with it.
            if (left < leftRightMarge) {
                float minMarge = leftRightMarge - left;
                left += minMarge;
                mMaxMinReg.maxPriceX += minMarge;
            }

            //會超出到上方
            float top = (mMaxMinReg.maxPriceY - maxHeight) - DrawUtil.dp2px(mContext, 3);

            // Keeps the box below the legend baseline plus 2dp by pushing it, and the text with
            // it, downward.
            if (top < (maTextY + DrawUtil.dp2px(mContext, 2))) {
                float marge = (maTextY + DrawUtil.dp2px(mContext, 2)) - top;
                top += marge;
                mMaxMinReg.maxPriceY += marge;
            }

            float right = (mMaxMinReg.maxPriceX + maxWidth / 2) + DrawUtil.dp2px(mContext, 4);
            // Right clamp to realViewX. The whole box and its anchor shift left by the overflow.
            if (right > realViewX) {
                float minMarge = right - realViewX;
                right -= minMarge;
                left -= minMarge;
                mMaxMinReg.maxPriceX -= minMarge;
            }

            float bottom = mMaxMinReg.maxPriceY + DrawUtil.dp2px(mContext, 3);
            paintFrame.setColor(Color.RED);
            canvas.drawRect(left, top, right, bottom, paintFrame);
            // The text is centred on the possibly shifted anchor x and drawn on the adjusted
            // baseline.
            float priceWtiX = mMaxMinReg.maxPriceX - maxWidth / 2;
            float priceWtiY = mMaxMinReg.maxPriceY;
            canvas.drawText(df.format(mMaxMinReg.maxPrice), priceWtiX, priceWtiY, paintText);
        }

        if (priceSeek == -1 || priceSeek == 1) {
            // The min label is placed 10dp below the low point, with its text hanging below that y
            // (baseline at minPriceY + minHeight).
            mMaxMinReg.minPriceY += DrawUtil.dp2px(mContext, 10);
            float minWidth = DrawUtil.getWH(mContext, df.format(mMaxMinReg.minPrice), textSize)[0];
            float minHeight = DrawUtil.getWH(mContext, df.format(mMaxMinReg.minPrice), textSize)[1];

            float left = (mMaxMinReg.minPriceX - minWidth / 2) - DrawUtil.dp2px(mContext, 3);

            if (left < leftRightMarge) {
                float minMarge = leftRightMarge - left;
                left += minMarge;
                mMaxMinReg.minPriceX += minMarge;
            }

            float top = mMaxMinReg.minPriceY - DrawUtil.dp2px(mContext, 3);

            float right = mMaxMinReg.minPriceX + minWidth / 2 + DrawUtil.dp2px(mContext, 4);
            if (right > realViewX) {
                float minMarge = right - realViewX;
                right -= minMarge;
                left -= minMarge;
                mMaxMinReg.minPriceX -= minMarge;
            }

            float bottom = mMaxMinReg.minPriceY + minHeight + DrawUtil.dp2px(mContext, 3);
            //會超出到下方
            if (bottom > linesY.get(0)) {
                // Bottom clamp against the lowest grid line: the box and text are lifted by the
                // overflow.
                float minMarge = bottom - (linesY.get(0));
                bottom -= minMarge;
                top -= minMarge;
                mMaxMinReg.minPriceY -= minMarge;
            }

            // The min box is outlined in the fallen colour, and the max box in red.
            paintFrame.setColor(ContextCompat.getColor(mContext, R.color.price_fallen2));
            canvas.drawRect(left, top, right, bottom, paintFrame);
            float priceWtiX = mMaxMinReg.minPriceX - minWidth / 2;
            float priceWtiY = mMaxMinReg.minPriceY + minHeight;
            canvas.drawText(df.format(mMaxMinReg.minPrice), priceWtiX, priceWtiY, paintText);
        }
    }

    //報表時間
    private void drawTimeText(Canvas canvas, int index, ItemOwlData data) {
        // Labels the axis only where a group changes from the previous row: the year for
        // six-character year-month keys, the hour for HHMM keys, and the month (or the year for
        // January) for eight-character yyyyMMdd keys. Index 0 always gets a label.
        if (!isShowTime) return;
        if (data.haveYear()) {
            // A six-character key is split by integer division: /100 is the year and %100 the
            // month.
            if (data.getYear(index).length() == 6) {
                int time = Integer.valueOf(data.getYear(index));
                int year = time / 100, month = time % 100;
                int beforeYear = -1;
                if (index != 0) {
                    // The previous key is parsed with no length check of its own.
                    beforeYear = Integer.valueOf(data.getYear(index - 1)) / 100;
                }
                if (beforeYear != year) {
                    canvas.drawText(String.valueOf(year), timeStartX + minuteSpace * (index - rangeStart), timeStartY, paintText);
                }
            }
        } else {
            // For keys like "1005" the hour is 10. It is drawn only when the previous key's hour
            // differs, e.g. after "0959".
            if (data.getDate(index).length() <= 4) {
                int hour = Integer.valueOf(data.getDate(index)) / 100;
                int before = -1;
                if (index != 0) {
                    before = Integer.valueOf(data.getDate(index - 1)) / 100;
                }
                if (before != hour) {
                    //不滾動時以九點為起點計算位置
                    float startX;
                    if (haveScroll) {
                        startX = timeStartX + minuteSpace * (index - rangeStart);
                    } else {
                        // Without scrolling, the label sits at the hour's start in minutes from
                        // 9:00. Hour 10 gives 60 * minuteSpace past timeStartX.
                        startX = timeStartX + minuteSpace * ((hour * 60 + 0) - 9 * 60);
                    }
                    canvas.drawText(String.format("%02d", hour), startX, timeStartY, paintText);
                }
            } else if (data.getDate(index).length() == 8) {
                // A new parser is built on each call. A key that fails to parse is printed and
                // skipped without a label.
                SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
                try {
                    Calendar time = Calendar.getInstance();
                    time.setTime(format.parse(data.getDate(index)));
                    Calendar before = null;
                    if (index != 0) {
                        before = Calendar.getInstance();
                        before.setTime(format.parse(data.getDate(index - 1)));
                    }
                    if (before == null || before.get(Calendar.MONTH) != time.get(Calendar.MONTH)) {
                        float startX = timeStartX + minuteSpace * (index - rangeStart);
                        // Calendar.MONTH is zero-based, so 0 is January and prints the year. Other
                        // months print month + 1 as two digits.
                        if (time.get(Calendar.MONTH) == 0) {
                            canvas.drawText(String.valueOf(time.get(Calendar.YEAR)), startX, timeStartY, paintText);
                        } else {
                            canvas.drawText(String.format("%02d", time.get(Calendar.MONTH) + 1), startX, timeStartY, paintText);
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Simple average of the 60 closes ending at index, drawn as one segment from the point stored
     * for the previous row. It draws nothing until 60 rows exist, and nothing when the average is
     * below lowPrice.
     */
    private void draw60AVG(Canvas canvas, int index, float kStart, float kColumnEnd, ItemOwlData data) {
        int avgCount = 60;
        int startIndex = index + 1 - avgCount;
        if (startIndex < 0) return;
        float total = 0;
        for (; startIndex <= index; startIndex++) {
            total += data.getClose(startIndex);
        }
        float avgClose = total / (float) avgCount - lowPrice;
        if (avgClose < 0) return;
        float x, y;

        // A stored (0, 0) means no previous point: this call only records its point, and the next
        // call draws the first segment.
        if (mDataReg.first60X == 0 && mDataReg.first60Y == 0) {
            x = kStart + (kColumnEnd - kStart) / 2;
            y = linesY.get(0) - (avgClose * priceSpace);
            mDataReg.first60X = x;
            mDataReg.first60Y = y;
        } else {
            x = kStart + (kColumnEnd - kStart) / 2;
            y = linesY.get(0) - (avgClose * priceSpace);

            canvas.drawLine(mDataReg.first60X, mDataReg.first60Y, x, y, paint60AVG);
            mDataReg.first60X = x;
            mDataReg.first60Y = y;
        }
    }

    /**
     * Same steps as draw60AVG over 20 closes, with its own stored point in mDataReg.
     */
    private void draw20AVG(Canvas canvas, int index, float kStart, float kColumnEnd, ItemOwlData data) {
        int avgCount = 20;
        int startIndex = index + 1 - avgCount;
        if (startIndex < 0) return;
        float total = 0;
        for (; startIndex <= index; startIndex++) {
            total += data.getClose(startIndex);
        }
        float avgClose = total / (float) avgCount - lowPrice;
        if (avgClose < 0) return;
        float x, y;

        if (mDataReg.first20X == 0 && mDataReg.first20Y == 0) {
            x = kStart + (kColumnEnd - kStart) / 2;
            y = linesY.get(0) - (avgClose * priceSpace);
            mDataReg.first20X = x;
            mDataReg.first20Y = y;
        } else {
            x = kStart + (kColumnEnd - kStart) / 2;
            y = linesY.get(0) - (avgClose * priceSpace);

            canvas.drawLine(mDataReg.first20X, mDataReg.first20Y, x, y, paint20AVG);
            mDataReg.first20X = x;
            mDataReg.first20Y = y;
        }
    }

    //畫5日線
    private void draw5AVG(Canvas canvas, int index, float kStart, float kColumnEnd, ItemOwlData data) {
        // Same steps over 5 closes. Example: index 7 sums closes 3 to 7 and divides by 5. Index 3
        // or less returns before any drawing.
        int avgCount = 5;
        int startIndex = index + 1 - avgCount;
        if (startIndex < 0) return;
        float total = 0;
        for (; startIndex <= index; startIndex++) {
            total += data.getClose(startIndex);
        }
        float avgClose = total / (float) avgCount - lowPrice;
        if (avgClose < 0) return;
        float x, y;
        if (mDataReg.first5X == 0 && mDataReg.first5Y == 0) {
            x = kStart + (kColumnEnd - kStart) / 2;
            y = linesY.get(0) - (avgClose * priceSpace);
            mDataReg.first5X = x;
            mDataReg.first5Y = y;
        } else {
            x = kStart + (kColumnEnd - kStart) / 2;
            y = linesY.get(0) - (avgClose * priceSpace);

            canvas.drawLine(mDataReg.first5X, mDataReg.first5Y, x, y, paint5AVG);
            mDataReg.first5X = x;
            mDataReg.first5Y = y;
        }
    }

    //畫成交量
    private void drawAmount(Canvas canvas, ArrayList<String> itemDaccccta, float start, float end, Paint paint, ItemOwlData data) {
        // The bar rises from amountStartY by amountSpace per unit of volume.
        canvas.drawRect(start, amountStartY - amountSpace * data.getAmount(itemDaccccta), end, amountStartY, paint);
    }

    public void setClickClose(boolean clickClose) {
        isClickClose = clickClose;
    }

    /**
     * Advances the grade, wrapping from 4 to 0. An aggregated set is built only the first time its
     * grade is chosen after the cache is cleared.
     */
    @Override
    public void onClick(View v) {
        if (isClickClose) return;
        if (StateType == 4) {
            StateType = 0;
        } else {
            StateType++;
        }
        //曲線切換都會改變grade
        clearData();
        switch (StateType) {
            case 0:
                initData(itemData);
                break;
            case 1:
                if (null == fifthData) {
                    fifthData = minuteToHour(5);
                }
                initData(fifthData);
                break;
            case 2:
                if (null == tenData) {
                    tenData = minuteToHour(10);
                }
                initData(tenData);
                break;
            case 3:
                if (null == halfData) {
                    halfData = minuteToHour(30);
                }
                initData(halfData);
                break;
            case 4:
                if (null == hourData) {
                    hourData = minuteToHour(60);
                }
                initData(hourData);
                break;
        }
        postInvalidate();
    }

    private ItemOwlData minuteToHour(int grade) {
        // Returns null for missing or empty raw data, and initData then returns without changes.
        if (itemData == null || itemData.getCount() == 0) return null;
        ItemOwlData pathData = new ItemOwlData();
        pathData.addTitle("日期");
        pathData.addTitle("開盤價");
        pathData.addTitle("最高價");
        pathData.addTitle("最低價");
        pathData.addTitle("收盤價");
        pathData.addTitle("成交量");
        //取出第一筆時間
        String time = itemData.getDate(0);
        // Seeds the first bucket with row 0, its HHMM key converted to minutes after midnight.
        // Example: "0931" gives 9*60 + 31 = 571. Merging continues from row 1.
        pathData = sumData(grade, Integer.valueOf(time) / 100 * 60 + Integer.valueOf(time) % 100, itemData.getOpen(0), itemData.getHeight(0), itemData.getLow(0), itemData.getClose(0), itemData.getAmount(0), 1, pathData);
        return pathData;
    }

    /**
     * Each call consumes row i and keeps one open bucket: its first open, highest high, lowest
     * low, latest close and summed volume. The call depth grows by one frame per raw row.
     */
    private ItemOwlData sumData(int grade, int beforeTime, float startPrice, float max, float min, float endPrice, int amount, int i, ItemOwlData pathData) {
        // After the last row, the open bucket is flushed as the final output row.
        if (i == itemData.getCount()) {
            ArrayList<String> pathick = new ArrayList();
            ;
            // The bucket label rounds the last row's minute up to a multiple of grade. Example:
            // grade 5 and 9:31 give 7*5 = 35, so "0935". 30-minute buckets ending at 9:31 round to
            // 60, which rolls over to "1000".
            int date = beforeTime / 60, minute = beforeTime % 60;
            if (StateType != 4) {
                int count = minute / grade;
                if (minute % grade != 0) count++;
                minute = count * grade;
                if (minute == 60) {
                    date++;
                    minute = 0;
                }
            } else {
                // With StateType 4, the label is the last row's hour with minute 00, e.g. 9:31
                // gives "0900".
                minute = 0;
            }
            pathick.add(String.format("%02d", date) + String.format("%02d", minute));
            pathick.add(String.valueOf(startPrice));
            pathick.add(String.valueOf(max));
            pathick.add(String.valueOf(min));
            pathick.add(String.valueOf(endPrice));
            pathick.add(String.valueOf(amount));
            pathData.addItem(pathick);
            return pathData;
        }
        String time = itemData.getDate(i);
        int timeHour = Integer.valueOf(time) / 100;
        int timeMinute = Integer.valueOf(time) % 100;
        int countNum = (timeHour * 60 + timeMinute);
        // A new bucket starts when the minute count crosses a grade boundary. Example: grade 5
        // puts 574 in group 114 and 575 in group 115, so 9:35 opens a new bucket.
        if ((beforeTime / grade) != (countNum / grade)) {
            ArrayList<String> pathick = new ArrayList();
            ;
            int date = beforeTime / 60, minute = beforeTime % 60;
            if (StateType != 4) {
                int count = minute / grade;
                if (minute % grade != 0) count++;
                minute = count * grade;
                if (minute == 60) {
                    date++;
                    minute = 0;
                }
            } else {
                minute = 0;
            }
            pathick.add(String.format("%02d", date) + String.format("%02d", minute));
            pathick.add(String.valueOf(startPrice));
            pathick.add(String.valueOf(max));
            pathick.add(String.valueOf(min));
            pathick.add(String.valueOf(endPrice));
            pathick.add(String.valueOf(amount));
            pathData.addItem(pathick);
            // Flushes the finished bucket and starts the next one from row i's own values.
            return sumData(grade, countNum, itemData.getOpen(i), itemData.getHeight(i), itemData.getLow(i), itemData.getClose(i), itemData.getAmount(i), i + 1, pathData);
        } else {
            // Same bucket: keeps the first open, widens high and low, takes this close and adds
            // this volume.
            return sumData(grade, countNum, startPrice, max > itemData.getHeight(i) ? max : itemData.getHeight(i), min < itemData.getLow(i) ? min : itemData.getLow(i), itemData.getClose(i), amount + itemData.getAmount(i), i + 1, pathData);
        }
    }

    public void setIsDay(boolean isDay) {
        this.isDay = isDay;
    }

    @Override
    public void setItemOwlData(ItemOwlData itemData) {
        super.setItemOwlData(itemData);
        // A row saved while no dataset existed is appended here, but only when isDay is set.
        if (null != itemPK && isDay) {
            this.itemData.addItem(itemPK);
            itemPK = null;
        }
        // The cached aggregated sets are dropped because they came from the old raw data.
        fifthData = tenData = halfData = hourData = null;
        // Until the view has a width, only the raw data is stored. onMeasure and the layout
        // listener rebuild the layout later.
        if (realViewX != 0) {
            clearData();
            switch (StateType) {
                case 0:
                    initData(this.itemData);
                    break;
                case 1:
                    fifthData = minuteToHour(5);
                    initData(fifthData);
                    break;
                case 2:
                    tenData = minuteToHour(10);
                    initData(tenData);
                    break;
                case 3:
                    halfData = minuteToHour(30);
                    initData(halfData);
                    break;
                case 4:
                    hourData = minuteToHour(60);
                    initData(hourData);
                    break;
            }
            postInvalidate();
        }
    }

    /**
     * maxX 0 tells initData to jump translateX to the end. minuteSpace goes back to the base minW.
     */
    private void clearData() {
        maxX = 0;
        minuteSpace = minW;
    }

    /**
     * Appends one row to the raw data and re-lays out the current grade with fenshi false. The
     * aggregated sets are not rebuilt here, so grades 1 to 4 are laid out from the rows they
     * already hold.
     */
    public void setItemData(ArrayList<String> itemData) {
        if (this.itemData == null) {
            itemPK = itemData;
        } else {
            this.itemData.addItem(itemData);
            if (StateType == 0) {
                initData(this.itemData, false);
            }
            if (StateType == 4) {
                initData(hourData, false);
            }
            if (StateType == 1) {
                initData(fifthData, false);
            }
            if (StateType == 2) {
                initData(tenData, false);
            }
            if (StateType == 3) {
                initData(halfData, false);
            }
            postInvalidate();
        }
    }

    @Override
    public void updateDate() {
        // Saves the current spacing so the fenshi-true initData keeps it in scroll mode.
        minuteSpaceReg = minuteSpace;
        if (StateType == 0) {
            initData(this.itemData, true);
        }
        if (StateType == 4) {
            initData(hourData, true);
        }
        if (StateType == 1) {
            initData(fifthData, true);
        }
        if (StateType == 2) {
            initData(tenData, true);
        }
        if (StateType == 3) {
            initData(halfData, true);
        }
        postInvalidate();
    }

    /**
     * Shorthand for a layout that, in scroll mode, resets the spacing to 30 columns.
     */
    private void initData(ItemOwlData data) {
        initData(data, false);

    }

    /**
     * Sets minuteSpace (pixels per slot), kColumnW (body width), showItemCount and maxX for the
     * given dataset. The spacing differs between scroll and fixed mode.
     */
    private void initData(ItemOwlData data, boolean fenshi) {
        if (data == null) return;
        float maxMinuteCount = fifthMinute;

        // priceMode 1 sizes columns by the dataset's own row count instead of fifthMinute.
        if (priceMode == 1) {
            maxMinuteCount = data.getCount();
        }
        if (haveScroll) {
            if (fenshi && 0 != minuteSpaceReg) {
                minuteSpace = minuteSpaceReg;
            } else {
                // Scroll mode fits 30 items across the plot. Example: width 1080 minus margins 30
                // and 150 gives 900 / 30 = 30 px, and the body becomes 30 - 10 = 20 px.
                minuteSpace = (realViewX - leftRightMarge - priceMarge) / 30.0F;
                minuteSpaceReg = minuteSpace;
            }
            kColumnW = minuteSpace - (minuteSpace / 3);
        } else {
            // Fixed mode divides the slot count by the grade's minutes. Example: 270 slots at
            // grade 5 gives 54 columns.
            float count = (maxMinuteCount / ((StateType == 0) ? 1 : (StateType == 1) ? 5 : (StateType == 2) ? 10 : (StateType == 3) ? 30 : (StateType == 4) ? 60 : 0));
            // One slot per minute over 270 minutes, matching the clock-time x placement in
            // drawKLine.
            minuteSpace = (realViewX - leftRightMarge - priceMarge) / 270;
            // The body takes two thirds of the column width, capped at 4dp. Example: 900 / 54 =
            // 16.7 px, then 11.1 px, then capped.
            kColumnW = (realViewX - leftRightMarge - priceMarge) / count;
            kColumnW = kColumnW - (kColumnW / 3);
            if (kColumnW > DrawUtil.dp2px(mContext, 4)) kColumnW = DrawUtil.dp2px(mContext, 4);
        }
        // An empty dataset clears the window and scroll so nothing is drawn.
        if (data == null || data.getCount() == 0) {
            showItemCount = 0;
            maxX = 0;
            translateX = 0;
            return;
        }

        if (priceMode == 1) {
            // priceMode 1 shows as many items as fit before priceStartX. Otherwise it shows every
            // row, since drawKLine's loop bound is inclusive.
            showItemCount = (int) ((priceStartX - leftRightMarge) / minuteSpace);
        } else {
            showItemCount = data.getCount() - 1;
        }


        // maxX is the negative full content width, e.g. 100 rows at 30 px give -3000. translateX
        // jumps to it only right after clearData, so otherwise the user's scroll position is kept.
        if (maxX == 0) {
            maxX = minuteSpace * data.getCount() * -1;
            //初始滾動到最後一筆
            translateX = maxX;
        } else {
            maxX = minuteSpace * data.getCount() * -1;
        }
    }

    public void showMaxMinPrice(boolean showMaxMin) {
        this.showMaxMin = showMaxMin;
    }

    /**
     * When true, drawKLine tracks the extremes and setDrawMaxMin draws their labels.
     */
    boolean showMaxMin = false;

    /**
     * On every measure pass, resets the scroll to the newest row and builds any missing aggregated
     * set for the current grade. It lays out with fenshi true so a saved spacing is kept.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (itemData != null) {
            clearData();
            switch (StateType) {
                case 0:
                    initData(itemData, true);
                    break;
                case 1:
                    if (null == fifthData) {
                        fifthData = minuteToHour(5);
                    }
                    initData(fifthData, true);
                    break;
                case 2:
                    if (null == tenData) {
                        tenData = minuteToHour(10);
                    }
                    initData(tenData, true);
                    break;
                case 3:
                    if (null == halfData) {
                        halfData = minuteToHour(30);
                    }
                    initData(halfData, true);
                    break;
                case 4:
                    if (null == hourData) {
                        hourData = minuteToHour(60);
                    }
                    initData(hourData, true);
                    break;
            }
        }
    }

    /**
     * Holds the last drawn point of each average line. A (0, 0) pair means the line has no point
     * yet in this frame.
     */
    private class DataReg {
        public float first5X, first5Y;
        public float first20X, first20Y;
        public float first60X, first60Y;

        public DataReg() {
        }
    }
}
