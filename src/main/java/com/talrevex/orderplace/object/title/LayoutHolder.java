/*
 * Builds a simple title bar in code: a centered white title, a back button at the left and a thin
 * gray line under the title. The title height and button size scale with the RateX float stored in
 * the SetResolution.UserData preferences. Both constructors run the same init, and the fields stay
 * package-visible so a subclass here can attach behaviour.
 */
package com.talrevex.orderplace.object.title;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;

public class LayoutHolder extends RelativeLayout {

    TextView title;
    Button back;
    Context mContext;

    SharedPreferences mPrefs;

    public LayoutHolder(Context context) {
        super(context);
        init(context);
    }

    public LayoutHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext=context;
        // Mode 0 is Context.MODE_PRIVATE; RateX defaults to 0.0f, so if it was never saved every
        // scaled size below is 0 px.
        mPrefs= mContext.getSharedPreferences(SetResolution.UserData, 0);

        title = new TextView(mContext);
        // Height is RateX times 100, truncated to int: at RateX 1.5 the title is 150 px tall, and
        // its width wraps the text.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,(int)(mPrefs.getFloat(SetResolution.RateX,0.0f)*100));
        titleParams.addRule(CENTER_IN_PARENT);
        addView(title, titleParams);

        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setTextColor(Color.WHITE);
        // The divider's BELOW rule refers to this id.
        title.setId(R.id.titleview_title_id);

        back=new Button(mContext);
        // Square side of RateX times 40, e.g. 60 px at RateX 1.5; with no horizontal rule it sits
        // at the parent's left.
        LayoutParams backParams=new LayoutParams((int)(mPrefs.getFloat(SetResolution.RateX,0.0f)*40), (int)(mPrefs.getFloat(SetResolution.RateX,0.0f)*40));
        backParams.setMargins(Utils.convertDpToPixel(mContext,5), 0, Utils.convertDpToPixel(mContext,5), 0);
        backParams.addRule(CENTER_VERTICAL);
        addView(back,backParams);
        back.setBackgroundResource(R.mipmap.btn_back);

        View line=new View(mContext);
        LayoutParams lineParams=new LayoutParams(LayoutParams.MATCH_PARENT, Utils.convertDpToPixel(mContext,1));
        lineParams.addRule(RelativeLayout.BELOW, R.id.titleview_title_id);
        addView(line,lineParams);
        line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gary));
    }

}
