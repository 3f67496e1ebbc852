/*
 * Wraps an AnimView in a horizontal scroll container so a row of tags wider than the screen can be
 * scrolled sideways. Construction inflates a layout, adds it as the only child and keeps the
 * AnimView found under its id. Every public setter forwards straight to that AnimView, so the
 * inflated layout is expected to hold an AnimView under that id.
 */
package com.project.object.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.melleno.developer.R;

public class AnimTagView extends HorizontalScrollView {

    private Context mContext;
    private AnimView mAnimView;

    public AnimTagView(Context context) {
        super(context);
        init(context);
    }

    public AnimTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        mContext=context;
        // Inflated with no parent, so it is attached only by the addView below; a
        // HorizontalScrollView takes a single direct child.
        View view=View.inflate(mContext, R.layout.view_anim_tag,null);
        addView(view);
        mAnimView=view.findViewById(R.id.view_anim_tag_animview);
        // Only the scroll bars are hidden; sideways scrolling still works.
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    public void setTagItems(String[] tagItems){
        mAnimView.setTagItems(tagItems);
    }

    public void setOnItemSelectListener(AnimView.OnItemSelectListener listener){
        mAnimView.setOnItemSelectListener(listener);
    }

    public void setSelectTextColor(int color){
        mAnimView.setSelectTextColor(color);
    }

    public void setTextColor(int color){
        mAnimView.setTextColor(color);
    }

    public void setFrameColor(int color){
        mAnimView.setFrameColor(color);
    }

    public void setSelectPosition(int position){
        mAnimView.setSelectPosition(position);
    }
}
