/*
 * Builds the main screen's title bar: a back button at the left, a text button at the right, and
 * between them a content box holding an auto-resizing account label and a down-arrow button, with
 * a thin gray line below the box. The constructors build nothing; a subclass must call the public
 * init, which reads the RateX scale factor from the SetResolution.UserData preferences and creates
 * every view. RelativeLayout id rules tie the pieces together, so the content box stretches across
 * whatever width the two side buttons leave.
 */
package com.talrevex.orderplace.object.title.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;
import com.project.object.textview.AutoResizeTextView;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;

public class LayoutHolder extends RelativeLayout {

    Button management, back, select;
    AutoResizeTextView account;
    Context mContext;

    RelativeLayout content;

    SharedPreferences mPrefs;

    public LayoutHolder(Context context) {
        super(context);

    }

    public LayoutHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Must run once before any field is used; a second call would add another full set of
     * children. mContext and mPrefs are assigned first because every builder below reads them.
     */
    public void init(Context context) {
        mContext=context;
        mPrefs= mContext.getSharedPreferences(SetResolution.UserData, 0);

        // The side buttons carry the ids that the content box's RIGHT_OF and LEFT_OF rules refer
        // to, and the box carries the id the line's BELOW rule uses; RelativeLayout resolves these
        // when it measures, so all ids must be set by then.
        setBackButton();
        setManagementButton();
        setContentLayout();
        setLineView();
    }

    private void setContentLayout(){
        content=new RelativeLayout(mContext);
        // Spans the width the two rules leave and is RateX times 80 tall, e.g. 120 px at RateX
        // 1.5.
        LayoutParams contentlayoutParams=new LayoutParams(LayoutParams.MATCH_PARENT, (int)(mPrefs.getFloat(SetResolution.RateX,0.0f)*80));
        contentlayoutParams.setMargins(Utils.convertDpToPixel(mContext, 5),Utils.convertDpToPixel(mContext, 10), Utils.convertDpToPixel(mContext, 10), Utils.convertDpToPixel(mContext, 5));
        contentlayoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.title_main_button_back_id);
        contentlayoutParams.addRule(RelativeLayout.LEFT_OF,R.id.title_main_button_management_id);
        addView(content,contentlayoutParams);
        content.setId(R.id.title_main_layout_content);
        content.setBackgroundResource(R.drawable.bg_button_black2);
        content.setPadding(Utils.convertDpToPixel(mContext,10),0,Utils.convertDpToPixel(mContext,10),0);

        // Both children are added to content, so it must already be assigned.
        setArrowView();
        setAccountView();
    }

    private void setArrowView(){
        select=new Button(mContext);
        // RateX times 40 square, pinned to the right inside the box's side padding.
        LayoutParams btnParams=new LayoutParams((int) (mPrefs.getFloat(SetResolution.RateX, 0.0f) * 40), (int) (mPrefs.getFloat(SetResolution.RateX, 0.0f) * 40));
        btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        content.addView(select, btnParams);
        select.setBackgroundResource(R.mipmap.btn_down);
    }

    private void setAccountView(){
        account = new AutoResizeTextView(mContext);
        // Fills the content box minus a margin on each side, so it spans the area where the arrow
        // also sits.
        LayoutParams accountParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        accountParams.setMargins(Utils.convertDpToPixel(mContext,5),Utils.convertDpToPixel(mContext,5),Utils.convertDpToPixel(mContext,5),Utils.convertDpToPixel(mContext,5));
        content.addView(account, accountParams);
        account.setTextColor(ContextCompat.getColor(mContext, R.color.yellow));
        account.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        account.setGravity(Gravity.CENTER);
    }

    private void setManagementButton(){
        management=new Button(mContext);
        // Width RateX times 120 and height RateX times 60, e.g. 180 by 90 px at RateX 1.5.
        LayoutParams managementParams=new LayoutParams((int)(mPrefs.getFloat(SetResolution.RateX,0.0f)*120), (int)(mPrefs.getFloat(SetResolution.RateX,0.0f)*60));
        managementParams.setMargins(0, 0, Utils.convertDpToPixel(mContext, 5), 0);
        managementParams.addRule(CENTER_VERTICAL);
        managementParams.addRule(ALIGN_PARENT_RIGHT);
        addView(management,managementParams);
        management.setBackgroundColor(Color.TRANSPARENT);
        management.setTextColor(Color.WHITE);
        management.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        management.setText(R.string.main_title_managment);
        // Clearing padding gives the text the whole button area.
        management.setPadding(0,0,0,0);
        // The content box's LEFT_OF rule points at this id.
        management.setId(R.id.title_main_button_management_id);
    }

    private void setLineView(){
        View line=new View(mContext);
        LayoutParams lineParams=new LayoutParams(LayoutParams.MATCH_PARENT,Utils.convertDpToPixel(mContext,1));
        // Anchored under the content box through the id set in setContentLayout.
        lineParams.addRule(RelativeLayout.BELOW,R.id.title_main_layout_content);
        addView(line,lineParams);
        line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gary));
    }

    private void setBackButton(){
        back=new Button(mContext);
        LayoutParams btnParams=new LayoutParams((int) (mPrefs.getFloat(SetResolution.RateX, 0.0f) * 40), (int) (mPrefs.getFloat(SetResolution.RateX, 0.0f) * 40));
        btnParams.setMargins(Utils.convertDpToPixel(mContext, 5), 0, 0, 0);
        btnParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(back, btnParams);
        back.setBackgroundResource(R.mipmap.btn_back);
        // The content box's RIGHT_OF rule points at this id.
        back.setId(R.id.title_main_button_back_id);
    }
}
