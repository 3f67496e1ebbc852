/*
 * Base for TagView: a horizontal, gray-framed row into which equally weighted text items and 1dp
 * divider lines are added. init must run before setItemView or setLineView, since both build views
 * from mContext, which init sets.
 */
package com.talrevex.orderplace.object.content.tag;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;

public class LayoutHolder extends LinearLayout {
    Context mContext;
    SharedPreferences mPrefs;
    
    public LayoutHolder(Context context) {
        super(context);
    }
    
    public LayoutHolder(Context context, AttributeSet attrs) {
        super(context,attrs);
    }
    
    public void init(Context context){
        this.mContext = context;
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
    
        setOrientation(HORIZONTAL);
    
        setBackgroundResource(R.drawable.bg_frame_gary);
    }

    View setItemView(int position, String data){
        TextView view = new TextView(mContext);
        // Width MATCH_PARENT with weight 1 on every item gives all items equal shares of the row.
        LayoutParams textParam = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        view.setLayoutParams(textParam);
        LayoutParams.class.cast(view.getLayoutParams()).weight = 1;
    
        view.setText(data);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        view.setGravity(Gravity.CENTER);
        // TagView.onClick reads this position tag back to know which item was tapped.
        view.setTag(position);

        // Item 0 starts with the left-frame background, matching TagView's default selection of 0.
        if(position == 0) view.setBackgroundResource(R.drawable.bg_frame_gary_left);
        
        return view;
    }

    View setLineView(){
        View view = new View(mContext);
        LayoutParams viewParam = new LayoutParams(Utils.convertDpToPixel(mContext, 1), LayoutParams.MATCH_PARENT);
        view.setLayoutParams(viewParam);
        view.setBackgroundColor(ContextCompat.getColor(mContext,R.color.gary2));
    
        return view;
    }

}
