/*
 * An abstract Android chart view that holds price series, handles one-finger horizontal dragging
 * and two-finger pinch zoom, and leaves the actual drawing to subclasses through trendDraw and
 * updateDate. Callers pass data in through setItemOwlData and setMACDData and must set a nonzero
 * open price, because onDraw draws nothing while startPrice is 0. Each touch goes first to
 * getGestures, which rescales minuteSpace and translateX during a pinch. Otherwise onTouchEvent
 * shifts translateX and counts taps for double-click detection. A Handler-driven runnable repaints
 * every 500 ms for as long as mbloop is true.
 */
package com.talrevex.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.talrevex.graphview.utils.DrawUtil;

public abstract class GraphBase extends View {
    /**
     * Values for priceMode; setPriceMode stores any int without checking it against these two.
     */
    public final static int ByPriceForLevel5 = 0;
    public final static int ByMaxMinForLevel = 1;

    private ScrollView mScrollView;

    public Context mContext;

    public ItemOwlData itemData;
    public ItemOwlData halfData;
    public ItemOwlData tenData;
    public ItemOwlData hourData;
    public ItemOwlData fifthData;

    public ItemOwlData itemMACD;

    /**
     * Horizontal spacing per data point in pixels, starting at 15 dp. Pinch zoom scales it by 1.05
     * per step and checks minW or maxW only before each step, so it can end up one step past
     * either bound, for example 7.2 becomes about 6.86.
     */
    public float minuteSpace;
    // Width of one candle or volume bar: the k-line and trend views set it from minuteSpace.
    public float kColumnW;

    public float maxX;
    public float maxPrice;
    public float minPrice;
    public float maxW = 100;
    public float minW = 7;

    public float leftRightMarge;
    public float topBottonMarge;
    public int viewX;
    public int viewY;
    public float realViewX;
    public float realViewY;
    public float fifthMinute = 270;

    public int showItemCount = 30;
    public boolean isClear = false;

    public boolean haveScroll = false;
    public boolean isInit = false;

    /**
     * Horizontal content offset: a left drag never leaves it below maxX, a right drag never leaves
     * it above 0, and pinch zoom scales it together with minuteSpace.
     */
    public float translateX;
    /**
     * Finger distance at the start of a pinch; while it is nonzero, drag and tap handling is
     * skipped until ACTION_UP sets it back to 0.
     */
    public float valueReg;
    /**
     * Anchor X of the current drag; it moves only when a move passes the 10 px threshold.
     */
    public float regMoveX;

    // 1 = dragging right, 0 = dragging left, -1 = none
    public int isToRight = -1;
    public int defaltMinuteSpace = 15;
    public float startPrice;

    public float hightPrice = Float.MIN_VALUE;
    public float lowPrice = Float.MAX_VALUE;
    public boolean isBullBearRefPx = false;

    private OnTouchEventListener touchListener;
    private OnDoubleClickListener doubleListener;

    /**
     * Both handlers use the no-argument constructor, so they post to the Looper of the thread that
     * builds the view.
     */
    private Handler handler = new Handler();

    private Handler cycleHandler = new Handler();

    public GraphBase(Context context) {
        super(context);
        init(context);
    }

    public GraphBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        setFocusable(true);
        setKeepScreenOn(true);
        minuteSpace = DrawUtil.dp2px(mContext, defaltMinuteSpace);
        // Posts one repaint after 500 ms; cycleRun posts itself again only if mbloop is true at
        // that moment, otherwise the loop restarts only on a later attach with mbloop set.
        cycleHandler.postDelayed(cycleRun, 500);
    }

    /**
     * Sets isClear and drops itemData before redrawing; setItemOwlData clears the flag again.
     */
    public void clearDraw() {
        isClear = true;
        itemData = null;
        postInvalidate();
    }

    public void setMaxMinW(float max, float min) {
        maxW = max;
        minW = min;
    }

    /**
     * Zeroing startPrice makes onDraw skip drawing until setOpenPrice receives a nonzero price.
     */
    public void setReset() {
        startPrice = 0;
        hightPrice = 0;
        lowPrice = 0;
        itemData = null;
    }

    public void setOpenPrice(float price) {
        setOpenPrice(price, 0, 0, false);
    }

    public void setOpenPrice(float price, float max, float min, boolean bHb) {
        // An unchanged price returns here, so bHb, max and min are ignored in that case; max and
        // min replace the range only when both are nonzero.
        if (startPrice == price) {
            return;
        }
        startPrice = price;
        isBullBearRefPx = bHb;
        if (max != 0 && min != 0) {
            this.maxPrice = max;
            this.minPrice = min;
        }
        postInvalidate();
    }

    public boolean mbloop = false;

    public void setCycleRun(boolean loop) {
        mbloop = loop;
    }

    private Runnable cycleRun = new Runnable() {
        @Override
        public void run() {
            postInvalidate();
            if (mbloop) {
                cycleHandler.postDelayed(cycleRun, 500);
            }
        }
    };

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mbloop) {
            cycleHandler.removeCallbacks(cycleRun);
            cycleHandler.postDelayed(cycleRun, 500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing pending callbacks stops the repaint loop while the view is detached.
        cycleHandler.removeCallbacks(cycleRun);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (startPrice == 0) {
            return;
        }

        trendDraw(canvas);
    }

    public abstract void updateDate();

    public abstract void trendDraw(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events with two or more pointers go to pinch handling and never reach the listener or
        // the drag and tap logic.
        if (getGestures(event)) {
            return true;
        }

        if (touchListener != null) {
            touchListener.onEvent(true, -1);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging works only when scrolling is on and no pinch is active. Moves of 10 px
                // or less leave regMoveX unchanged, so small moves add up until they pass the
                // threshold; for example regMoveX 100 and x 130 give space 30 and isToRight 1, so
                // translateX grows by 30 and is cut back to 0 if it becomes positive.
                if (haveScroll && valueReg == 0) {
                    if (Math.abs(event.getX() - regMoveX) > 10) {
                        float space = event.getX() - regMoveX;
                        if (space > 10)
                            isToRight = 1;
                        else if (space < -10)
                            isToRight = 0;
                        else
                            isToRight = -1;

                        if (isToRight != -1) {
                            translateX += event.getX() - regMoveX;
                            regMoveX = event.getX();
                            if (isToRight == 0 && translateX < maxX) {
                                translateX = maxX;
                            }
                            if (isToRight == 1 && translateX > 0) {
                                translateX = 0;
                            }
                        }
                    }
                    postInvalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // The final ACTION_UP after a pinch clears valueReg instead of ending a drag.
                if (valueReg == 0) {
                    if (haveScroll) {
                        isToRight = -1;
                        if (mScrollView != null)
                            mScrollView.requestDisallowInterceptTouchEvent(false);
                    }
                } else
                    valueReg = 0;
                break;
            case MotionEvent.ACTION_DOWN:
                if (valueReg == 0) {
                    if (haveScroll) {
                        // Stopping the parent ScrollView from intercepting keeps vertical
                        // scrolling from taking over a horizontal drag; ACTION_UP hands control
                        // back.
                        regMoveX = event.getX();
                        if (mScrollView != null)
                            mScrollView.requestDisallowInterceptTouchEvent(true);
                    }
                    if (doubleListener != null) {
                        // Each down adds one to the counter, and the first down schedules
                        // clickRunnable to reset it after 250 ms, so a second down inside that
                        // window fires onDouble.
                        doubleClick++;
                        if (doubleClick >= 2) {
                            doubleClick = 0;
                            doubleListener.onDouble();
                        } else {
                            handler.postDelayed(clickRunnable, 250);
                        }
                    }
                }
                break;
        }

        // With scrolling on, the view consumes every event; otherwise View's default handling
        // decides.
        if (haveScroll) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    private int doubleClick;
    private Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            doubleClick = 0;
        }
    };

    /**
     * Returns true for any event with two or more pointers while scrolling is on. The first such
     * event stores the finger distance, and later events compare against that fixed start
     * distance, so every move event scales again while the gap differs by more than 10 px. For
     * example, a start of 300 and a current distance of 280 give e 20, so minuteSpace 30 becomes
     * about 28.57 and translateX shrinks by the same factor, keeping the visible position
     * proportional before updateDate runs.
     */
    private boolean getGestures(MotionEvent event) {
        if (event.getPointerCount() >= 2) {
            if (!haveScroll) {
                return false;
            }
            float xlen = event.getX(0) - event.getX(1);
            float ylen = event.getY(0) - event.getY(1);
            float temp = (float) Math.sqrt(xlen * xlen + ylen * ylen);
            if (valueReg == 0) {
                valueReg = temp;
            } else {
                float e = valueReg - temp;
                if (e > 10) {
                    if (minuteSpace > minW) {
                        minuteSpace /= 1.05F;
                        translateX /= 1.05F;
                        updateDate();
                    }
                }
                if (e < -10) {
                    if (minuteSpace < maxW) {
                        minuteSpace *= 1.05F;
                        translateX *= 1.05F;
                        updateDate();
                    }
                }
            }
            return true;
        }
        return false;
    }

    public void setScrollView(ScrollView view) {
        this.mScrollView = view;
    }

    public void setHaveScroll(boolean b) {
        this.haveScroll = b;
    }

    public int priceMode = ByPriceForLevel5;

    public void setPriceMode(int mode) {
        this.priceMode = mode;
    }

    public void setItemOwlData(ItemOwlData data) {
        isClear = false;
        this.itemData = data;
    }

    public void setMACDData(ItemOwlData data) {
        this.itemMACD = data;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewX = DrawUtil.measureWidth(widthMeasureSpec);
        viewY = DrawUtil.measureHeight(heightMeasureSpec);
        // margins scale with width relative to a 1080px reference
        topBottonMarge = viewX * 5.0F / 1080.0F;
        leftRightMarge = viewX * 5.0F / 1080.0F;
        realViewX = viewX - leftRightMarge;
        realViewY = viewY - topBottonMarge;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        this.touchListener = listener;
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.doubleListener = listener;
    }
}
