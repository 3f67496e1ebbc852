/*
 * Draws a vertical line across the view's full height at a chosen x and, once a date has been set,
 * a filled box holding that date beside the line. changePosition stores the x and reformats a
 * compact digit date into slash-separated text, and onDraw reads both fields. The label box goes
 * to the left of the line when there is room and to the right otherwise. Its height on screen
 * depends on the mode flag given at construction, which picks one of the two formulas in
 * getTextPosition.
 */
package com.privovio.chipk.screen.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.privovio.mobilebackend.generalTools.Tools;

public class HighlightLineView extends View {

    private Paint mLinePaint = new Paint();
    private Paint mTextPaint = new Paint();
    private Paint mRectPaint = new Paint();
    private Rect mRectangleRect = new Rect();
    /**
     * Stays null until changePosition gets a date of a length it accepts, and until then onDraw
     * draws only the line.
     */
    private String mDate;
    private float mStartX = 0;

    /**
     * Passed to getTextPosition on every draw, so it fixes the label's height for the view's
     * lifetime; only the two-argument constructor can set it to true.
     */
    private boolean mIsDateLabelMid = false;

    public HighlightLineView(Context context) {
        super(context);
        init();
    }

    public HighlightLineView(Context context, boolean isDateLabelMid) {
        super(context);
        mIsDateLabelMid = isDateLabelMid;
        init();
    }

    public HighlightLineView(Context context, AttributeSet attrs, Paint mCandleLinePaint, float candlePaddingSpace) {
        super(context, attrs);
        init();
    }

    public HighlightLineView(Context context, AttributeSet attrs, int defStyleAttr, Paint mCandleLinePaint, float candlePaddingSpace) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Log.d("touch", String.format("onDraw: %f", mStartX));
        // getBottom() is used as the line's end, so the line runs from the top edge down by that
        // many pixels.
        canvas.drawLine(mStartX, 0, mStartX, getBottom(), mLinePaint);
        if (mDate != null) {
            float textSpace = 2;
            // Text starts 66dp left of the line, inside a 68dp box, which leaves 2dp of padding; a
            // positive textX means the whole box fits left of the line. At a density of 2, 66dp is
            // 132px, so startX 200 gives textX 68 and a left label, while startX 100 gives -32 and
            // a right label.
            float textX = mStartX - Tools.convertDpToPixel(66, getContext());
            //区分绘制mDate的背景位置
            if (textX > 0) {
                // Box spans from 68dp left of the line up to the line, and from 10dp above the
                // text baseline to 2dp below it, so the text sits inside the filled area.
                mRectangleRect.set((int) (mStartX - Tools.convertDpToPixel(68, getContext())), getTextPosition(mIsDateLabelMid) - (int) Tools.convertDpToPixel(10, getContext()), (int) mStartX, getTextPosition(mIsDateLabelMid) + (int) Tools.convertDpToPixel(textSpace, getContext()));
                canvas.drawRect(mRectangleRect, mRectPaint);
                canvas.drawText(mDate, textX, getTextPosition(mIsDateLabelMid), mTextPaint);
            } else {
                //显示在直线右边
                mRectangleRect.set((int) mStartX + 1, getTextPosition(mIsDateLabelMid) - (int) Tools.convertDpToPixel(10, getContext()), (int) (mStartX + Tools.convertDpToPixel(68, getContext())), getTextPosition(mIsDateLabelMid) + (int) Tools.convertDpToPixel(textSpace, getContext()));
                canvas.drawRect(mRectangleRect, mRectPaint);
                canvas.drawText(mDate, mStartX + 2, getTextPosition(mIsDateLabelMid), mTextPaint);
            }
        }
    }

    /**
     * 修改绘制直线的水平位置
     *
     * @param startX 水平位置
     * @param date   需要显示在直线上的日期
     */
    public void changePosition(float startX, String date) {
        // Position is stored before the date is parsed; if the date length matches neither branch
        // below, the previous label text is kept.
        mStartX = startX;
        Log.d("touch", String.format("ACTION_UP: %f", mStartX));
        invalidate();
        // An eight-or-longer string abcdefgh is shown as abcd/ef/gh, with any extra characters
        // dropped, and a six-character string abcdef as abcd/ef. A null date throws
        // NullPointerException from length().
        if (date.length() >= 8) {
            mDate = String.format("%s/%s/%s", date.substring(0, 4), date.substring(4, 6), date.substring(6, 8));
        } else if (date.length() == 6) {
            mDate = String.format("%s/%s", date.substring(0, 4), date.substring(4, 6));
        }
    }

    /**
     * 修改绘制直线的水平位置
     *
     * @param startX      水平位置
     * @param date        需要显示在直线上的日期
     * @param isDateOfMid 是否在中间顯示日期
     */
    public void changePosition(float startX, String date, boolean isDateOfMid) {
        // True delegates to the full year/month/day form and leaves mIsDateLabelMid unchanged, so
        // the label's height still follows the constructor's setting.
        if (isDateOfMid) {
            changePosition(startX, date);
        } else {
            mStartX = startX;
            Log.d("touch", String.format("ACTION_UP: %f", mStartX));
            invalidate();
            // Shows only characters 4–6 and 6–8 with two leading spaces, so abcdefgh becomes "
            // ef/gh". A string shorter than 8 throws StringIndexOutOfBoundsException.
            mDate = String.format("  %s/%s", date.substring(4, 6), date.substring(6, 8));
        }
    }

    /**
     * White 1px line, white anti-aliased 12dp text and a black label box; each constructor calls
     * this once.
     */
    private void init() {
        mLinePaint.setColor(Color.parseColor("#ffffff"));
        mLinePaint.setStrokeWidth(1.0f);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(Tools.convertDpToPixel(12, getContext()));
        mTextPaint.setAntiAlias(true);
        mRectPaint.setColor(Color.parseColor("#000000"));
    }

    private int getTextPosition(boolean isDateOfMid) {
        // Multiplication runs first, so a height of 350px gives 350*51/100 = 178, about 51%;
        // the result is then raised by 6dp. The other branch places the baseline near 3/7 of the
        // height.
        return isDateOfMid ? ((getBottom() * 51) / 100) - (int) Tools.convertDpToPixel(6, getContext())
                : ((getBottom() / 7) * 3) - (int) Tools.convertDpToPixel(6, getContext());
    }

}
