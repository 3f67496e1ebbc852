/*
 * Draws one row of text tags, puts a rounded frame around the selected one and slides that frame
 * to a newly tapped tag. setTagItems and onMeasure both run setViewSize, which derives the height
 * and baseline from the first item's text and fills two SparseArrays keyed by item index:
 * listRectF for where text is drawn, and listRect for the frame, which is also the tap target.
 * onTouchEvent finds the tapped frame and asks the listener. If the listener agrees, it sets the
 * sliding state, which onDraw advances every 10 ms until the frame reaches its target.
 */
package com.project.object.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

public class AnimView extends View {

    private Context mContext;
    private Paint mPaint;
    private TextPaint mTextPaint,mSelectTextPaint;
    /**
     * Pixel sizes set once in init: 15 dp side insets, 5 dp above and below the text, and
     * margeSize, the 30 dp gap added after each tag but the last.
     */
    private  int defultLeft,defultRight,defultTop,defultBotton,margeSize,baseLine;


    /** 自定义标志 ,是否铺满屏幕 */
    private boolean isFull=false;

    /** 视图宽高 */
    private int viewX,viewY;

    /** 选中的位置 */
    private int intPosition;

    private String[] tagItems;

    /**
     * Text size in dp, turned into px for both text paints and for every text size lookup.
     */
    private int intTextSize=18;

    /*** 开启 setTagItems 方法后 每个内容的 坐标系*/
    private SparseArray<RectF> listRectF=new SparseArray<>();

    /*** 每个内容的 坐标系 (包含边框)**/
    private SparseArray<RectF> listRect=new SparseArray<>();

    /*** 点链事件监听 **/
    private OnItemSelectListener selectListener;

    /**
     * Touch-down point, compared on ACTION_UP to tell a tap from a drag.
     */
    private float downX,downY;

    /**
     * isMove is true while the frame slides; addMove gives the direction, true meaning toward
     * larger x.
     */
    private boolean isMove=false,addMove;
    /**
     * Pixels the frame moves per 10 ms step; moveLeft and moveRight hold the frame's current edges
     * during the slide.
     */
    private float offSet;
    private float moveLeft,moveRight;
    /*** 移动的延迟时间 */
    private int moveMS=200;


    public AnimView(Context context) {
        super(context);
        init(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        mContext=context;

        setWillNotDraw(false);


        defultLeft=Utils.dp2px(mContext,15);
        defultRight=Utils.dp2px(mContext,15);
        defultTop=Utils.dp2px(mContext,5);
        defultBotton=Utils.dp2px(mContext,5);

        margeSize=Utils.dp2px(mContext,30);

        mPaint=new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(Utils.dp2px(mContext,1));

        mTextPaint=new TextPaint();
        mTextPaint.setTextSize(Utils.dp2px(mContext,intTextSize));
        mTextPaint.setColor(Color.BLACK);

        mSelectTextPaint=new TextPaint();
        mSelectTextPaint.setTextSize(Utils.dp2px(mContext,intTextSize));
        mSelectTextPaint.setColor(Color.BLACK);
    }

    public void setOnItemSelectListener(OnItemSelectListener listener){
        this.selectListener=listener;
    }

    public void setTagItems(String[] tagItems){
        if(tagItems==null){
            return ;
        }
        this.tagItems=tagItems;
        // Both arrays are cleared so entries for items beyond a shorter new list don't stay
        // behind; the array must hold at least one item, since setViewSize reads tagItems[0].
        listRectF.clear();
        listRect.clear();
        setViewSize();
    }

    public void setSelectTextColor(int color){
        this.mSelectTextPaint.setColor(color);
        postInvalidate();
    }

    public void setTextColor(int color){
        this.mTextPaint.setColor(color);
        postInvalidate();
    }

    public void setFrameColor(int color){
        this.mPaint.setColor(color);
        postInvalidate();
    }

    /**
     * Only redraws; slots are rebuilt in the new form at the next setViewSize, from setTagItems or
     * a measure pass.
     */
    public void setFull(boolean isFull) {
        this.isFull = isFull;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The text rect's bottom is passed as the baseline, so glyphs sit on it and descenders
        // fall below.
        for(int i=0;i<listRectF.size();i++){
            RectF rectF=listRectF.get(i);
            if(i==intPosition){
                canvas.drawText(tagItems[i],rectF.left,rectF.bottom,mSelectTextPaint);
            }else{
                canvas.drawText(tagItems[i],rectF.left,rectF.bottom,mTextPaint);
            }
        }

        // No frame is drawn when the selected index has none, such as before items are set.
        RectF rect=listRect.get(intPosition);
        if(rect==null){
            return;
        }
        // Each frame moves both edges by offSet toward the target. Once either edge is no longer
        // short of it, isMove is cleared without drawing, and the redraw posted below then draws
        // the target frame at rest.
        if(isMove){
            if(addMove){
                if(moveLeft<rect.left&&moveRight<rect.right){
                    moveLeft=moveLeft+offSet;
                    moveRight=moveRight+offSet;
                    canvas.drawRoundRect(new RectF(moveLeft,rect.top,moveRight,rect.bottom),
                            Utils.dp2px(mContext,3),Utils.dp2px(mContext,3),mPaint);
                }else{
                    isMove=false;
                }
            }else{
                if(moveLeft>rect.left&&moveRight>rect.right) {
                    moveLeft = moveLeft - offSet;
                    moveRight = moveRight - offSet;
                    canvas.drawRoundRect(new RectF(moveLeft,rect.top,moveRight,rect.bottom),
                            Utils.dp2px(mContext,3),Utils.dp2px(mContext,3),mPaint);
                }else{
                    isMove=false;
                }
            }
            // Posted on every sliding frame, including the one that ends the slide, which keeps
            // the loop at about 10 ms per step.
            postInvalidateDelayed(10);
        }else{
            canvas.drawRoundRect(rect,Utils.dp2px(mContext,3),Utils.dp2px(mContext,3),mPaint);
        }
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // In full form viewX comes from the first measure only and stays fixed; it excludes the 15
        // dp inset on each side. Slots laid out before this, with viewX still 0, have zero width
        // until the setViewSize below replaces them.
        if(isFull&&viewX==0){
            viewX=measureWidth(widthMeasureSpec)-defultLeft-defultRight;
        }
        // Overwritten by setViewSize whenever items are set.
        viewY=measureHeight(heightMeasureSpec);

        if(tagItems!=null){
            setViewSize();
        }
    }

    private void setViewSize(){
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Height is top padding plus item 0's text height, minus the font's negative top metric,
        // plus 5 dp above and below; every item is taken to share item 0's height.
        viewY=getPaddingTop()+Utils.getWH(tagItems[0],Utils.dp2px(mContext,intTextSize))[1]-(int)fm.top
                +defultTop+defultBotton;

        // baseLine serves as the height of every slot and frame and as the bottom of the text
        // rects.
        baseLine=viewY/ 2 + (Utils.getWH(tagItems[0],Utils.dp2px(mContext,intTextSize))[1]/ 2);

        if(isFull){
            setItemFullXY();
        }else{
            setItemTagXY();
        }

        if(!isFull){
            // In tag form the width is the last slot's right edge, which already includes the
            // right inset.
            viewX=(int)listRectF.get(listRectF.size()-1).right;
            if(getLayoutParams()!=null){
                getLayoutParams().width=viewX;
            }
        }
        if(getLayoutParams()!=null){
            getLayoutParams().height=viewY;
            // Writing the layout params directly needs requestLayout before the parent applies the
            // new size.
            requestLayout();
        }
    }


    /**
     * 铺满父布局
     */
    private void setItemFullXY(){
        // Each of the n items gets viewX/n px (integer division), laid end to end from the left
        // inset, with its frame centred vertically at height baseLine. With a 15 px inset, viewX
        // 600 and 3 items, the frames span 15–215, 215–415 and 415–615.
        for(int i=0;i<tagItems.length;i++){
            RectF rect;
            if(i==0){
                rect=new RectF(defultLeft,
                        (viewY/ 2)- (baseLine/ 2),
                        defultLeft+(viewX/tagItems.length) ,
                        (viewY/ 2)+ (baseLine/ 2));
            }else{
                RectF rectBackup=listRect.get(i-1);
                rect=new RectF(rectBackup.right,
                        (viewY/ 2)- (baseLine/ 2),
                        rectBackup.right+(viewX/tagItems.length) ,
                        (viewY/ 2)+ (baseLine/ 2));
            }

            // Text is centred in its slot, half its width either side of the midpoint, from y 0
            // down to baseLine.
            float x = rect.left+(rect.right-rect.left)/2f;

            RectF rectF=new RectF(x-Utils.getWH(tagItems[i],Utils.dp2px(mContext,intTextSize))[0]/2,0
                    ,x+Utils.getWH(tagItems[i],Utils.dp2px(mContext,intTextSize))[0]/2,baseLine);

            listRectF.put(i,rectF);
            listRect.put(i,rect);
        }
    }


    /**
     * 小标签形式
     */
    private void setItemTagXY(){
        // Slots are packed left to right, each as wide as its text plus margeSize, except the
        // last, which gets defultRight instead; a single item takes the first branch. Here
        // listRectF holds whole slots, so text is drawn at a slot's left edge.
        for(int i=0;i<tagItems.length;i++){
            RectF rect;
            if(i==0){
                rect=new RectF(defultLeft,
                        0,
                        defultLeft+Utils.getWH(tagItems[i],Utils.dp2px(mContext,intTextSize))[0]+margeSize,
                        baseLine);
            }else if(i==tagItems.length-1){
                RectF rectBackup=listRectF.get(i-1);
                rect=new RectF(rectBackup.right,
                        0,
                        rectBackup.right+Utils.getWH(tagItems[i],Utils.dp2px(mContext,intTextSize))[0]+defultRight,
                        baseLine);
            }else{
                RectF rectBackup=listRectF.get(i-1);
                rect=new RectF(rectBackup.right,
                        0,
                        rectBackup.right+Utils.getWH(tagItems[i],Utils.dp2px(mContext,intTextSize))[0]+margeSize,
                        baseLine);
            }


            RectF rectL;

            // The frame starts half an inset before the text and ends half the trailing gap after
            // it, centred on viewY/2 at the slot's height. At density 1 with text 40 px wide, the
            // first slot is 15–85 and its frame 8–70 (15/2 is 7), leaving 7 px before the text and
            // 15 after.
            if(i==tagItems.length-1){
                rectL=new RectF(rect.left-defultLeft/2,
                        viewY/2-(rect.bottom-rect.top)/2f,
                        rect.right-defultRight/2,
                        viewY/2+(rect.bottom-rect.top)/2f);
            }else{
                rectL=new RectF(rect.left-defultLeft/2,
                        viewY/2-(rect.bottom-rect.top)/2f,
                        rect.right-margeSize/2,
                        viewY/2+(rect.bottom-rect.top)/2f);
            }

            listRectF.put(i,rect);
            listRect.put(i,rectL);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x=event.getX();
        float y=event.getY();
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            downX=x;
            downY=y;
            // Claiming the press keeps this view receiving the rest of the gesture, including
            // ACTION_UP.
            return true;
        }else if(event.getAction()==MotionEvent.ACTION_MOVE){
            return false;
        }else if(event.getAction()==MotionEvent.ACTION_UP){

            // A release within 10 px horizontally of the press counts as a tap; vertical travel is
            // not checked. Frames are hit-tested with strict comparisons on every edge.
            if(Math.abs(downX-x)<10){
                for(int i=0;i<listRect.size();i++){
                    RectF rectF=listRect.get(i);

                    if(rectF.left<x&&rectF.top<y&&rectF.right>x&&rectF.bottom>y){
                        if(selectListener!=null){
                            //返回 true 进入滑动
                            if(selectListener.onSelect(i)){
                                isMove=true;

                                // The slide starts from the current frame, or from the tapped one
                                // if the old position has none.
                                RectF rectMe=listRect.get(intPosition,rectF);
                                moveLeft=rectMe.left;
                                moveRight=rectMe.right;

                                if(i>intPosition){
                                    addMove=true;
                                    // The distance is split into moveMS/10 = 20 steps: moving from
                                    // left 8 to left 208 gives 10 px per step, about 200 ms in
                                    // all. Tapping the current item gives offSet 0, and the slide
                                    // ends on its first frame.
                                    offSet=(rectF.left-rectMe.left)/(moveMS/10);
                                }else{
                                    addMove=false;
                                    offSet=(rectMe.left-rectF.left)/(moveMS/10);
                                }
                                intPosition=i;
                                postInvalidate();
                            }
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }




    private int measureWidth(int widthMeasureSpec) {
        // Falls back to 100 px: an exact spec is used as given, AT_MOST takes the smaller of 100
        // and the limit, and UNSPECIFIED keeps 100.
        int result = 100;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result =  Math.min(result, specSize);
        }
        return result;
    }

    private int measureHeight(int measureSpec) {
        // Same rule as measureWidth, applied to the height spec.
        int result = 100;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(result, specSize);
        }
        return result;
    }


    /**
     * Called with the tapped index; the selection changes only when it returns true.
     */
    public interface OnItemSelectListener{
        /** @return true 移动 */
        boolean onSelect(int position);
    }


    /**
     * Moves the frame at once with no slide; a position with no laid-out frame shows only the
     * text.
     */
    public void setSelectPosition(int position){
        this.intPosition=position;
        postInvalidate();
    }

}
