/*
 * Row of selectable tags: setItems fills the row and selects item 0, and a tap asks the listener
 * through onItem. The highlight moves only when the listener returns true. listView keeps the item
 * views in order without the dividers, so a position indexes it directly. Highlights are drawn
 * only for positions 0, 1 and 2.
 */
package com.talrevex.orderplace.object.content.tag;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;

import java.util.ArrayList;
import java.util.List;

public class TagView extends LayoutHolder implements View.OnClickListener {
    private String[] itemArray;
    /**
     * Created only in setItems, so setIntPosition and taps need setItems to have run first.
     */
    private List<View> listView;
    private boolean isEnable = true;
    private int intPosition;
    
    private OnItemClickListener listener;
    
    public TagView(Context context) {
        super(context);
        init(context);
    }
    
    public TagView(Context context, AttributeSet attrs) {
        super(context,attrs);
        init(context);
    }
    
    public void init(Context context){
        super.init(context);
        
    }
    
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    
    public void setEnable(boolean enable){
        isEnable = enable;
    }
    
    public int getIntPosition() {
        return intPosition;
    }
    
    /**
     * Moves the highlight without calling the listener; the old item is made transparent first,
     * which also removes item 0's starting frame.
     */
    public void setIntPosition(int position) {
        listView.get(intPosition).setBackgroundColor(Color.TRANSPARENT);
        
        intPosition = position;
        View view = listView.get(position);
        // Positions past 2 get no highlight, so with more than three items a selected later item
        // just looks transparent.
        switch (intPosition){
            case 0:
                view.setBackgroundResource(R.drawable.bg_frame_gary_left);
                break;
                
            case 1:
                view.setBackgroundColor(ContextCompat.getColor(mContext,R.color.gary2));
                break;
                
            case 2:
                view.setBackgroundResource(R.drawable.bg_frame_gary_right);
                break;
        }
    }
    
    public void setItems(String[] items){
        itemArray = items;
        listView = new ArrayList<>();
        // The old views are cleared and the selection goes back to the first item.
        intPosition = 0;
        removeAllViews();
        for (int i=0;i<itemArray.length;i++){
            View view = setItemView(i,itemArray[i]);
            listView.add(view);
            view.setOnClickListener(this);
            addView(view);
            if(i < itemArray.length - 1){
                addView(setLineView());
            }
        }
    
        // The listener hears position 0 at once, so it must be set before setItems to receive
        // this; its return value is ignored here.
        if (listener != null) listener.onItem(intPosition);
    }
    
    @Override
    public void onClick(View v) {
        if (!isEnable) return;
        
        View temp = listView.get(intPosition);
        int position = (int) v.getTag();

        // With no listener, taps change nothing.
        if (listener != null) {
            
            if (listener.onItem(position)) {
                // Tapping the already selected item clears and then redraws the same highlight.
                temp.setBackgroundColor(Color.TRANSPARENT);

                intPosition = position;
                View view = listView.get(position);
                switch (intPosition) {
                    case 0:
                        view.setBackgroundResource(R.drawable.bg_frame_gary_left);
                        break;

                    case 1:
                        view.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gary2));
                        break;

                    case 2:
                        view.setBackgroundResource(R.drawable.bg_frame_gary_right);
                        break;
                }
            }
        }
    }
}
