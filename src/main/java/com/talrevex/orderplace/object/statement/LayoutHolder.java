/*
 * Builds a full-screen statement screen in code. A title bar sits at the top and a two-button bar
 * at the bottom, with a consent check box just above the buttons. A web view fills the space
 * between the title and the check box and loads the server domain plus the privacy URL string.
 * init must be called after construction, because the two constructors do nothing else. Placement
 * relies on RelativeLayout rules that name the title, check box and button bar ids.
 */
package com.talrevex.orderplace.object.statement;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.title.TitleView;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;
import com.project.util.web.EscapeWebView;

public class LayoutHolder extends RelativeLayout{
    /**
     * These fields are package-visible so that StatementView can attach listeners and read the
     * check box and preferences.
     */
    Context mContext;
    SharedPreferences mPrefs;

    TitleView mTitleView;
    EscapeWebView mWebView;

    Button cancel, check;

    CheckBox mCheckBox;

    public LayoutHolder(Context context) {
        super(context);
    }

    public LayoutHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context) {
        mContext = context;
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, 0);

        setBackgroundColor( ContextCompat.getColor(mContext, R.color.bg_color));

        setTitleView();

        setButtonLayout();
        setCheckBox();
        // The web view's BELOW and ABOVE rules point at the title and check box ids, which the
        // earlier calls set.
        setWebView();
    }

    private void setCheckBox() {
        mCheckBox = new CheckBox(mContext);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        rp.setMargins(Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10),
                Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10));
        // The ABOVE rule keeps the check box directly on top of the bottom button bar.
        rp.addRule(RelativeLayout.ABOVE, R.id.statement_button_layout_id);

        addView(mCheckBox, rp);
        mCheckBox.setId(R.id.statement_check_box_id);
        mCheckBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCheckBox.setTextColor(Color.WHITE);
        mCheckBox.setText(R.string.statement_check_box);

        // Both states get white, so the box tint stays white whether it is checked or not.
        ColorStateList colorStateList = createCheckedColorStateList(Color.WHITE, Color.WHITE);

        // setButtonTintList exists only from API 21, so older devices use the check_box_style
        // drawable instead.
        if(Build.VERSION.SDK_INT >= 21){
            mCheckBox.setButtonTintList(colorStateList);
        }else{
            mCheckBox.setButtonDrawable(R.drawable.check_box_style);
        }
    }

    private ColorStateList createCheckedColorStateList(int defaultColor, int checkedColor) {
        // ColorStateList uses the first state set that matches, so checked comes before unchecked
        // and the colors follow the same order.
        int[][] states = new int[][] { new int[] { android.R.attr.state_checked}, // checked
                new int[] { -android.R.attr.state_checked}, // unchecked
        };

        int[] colors = new int[] { checkedColor, defaultColor };

        return new ColorStateList(states, colors);
    }


    private void setWebView() {
        mWebView = new EscapeWebView(mContext);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        rp.addRule(RelativeLayout.BELOW, R.id.statement_title_id);
        rp.addRule(RelativeLayout.ABOVE, R.id.statement_check_box_id);
        addView(mWebView, rp);

        // The address is the string from ApiUtils.getServerDomain with the privacy_url resource
        // appended directly, with no separator added.
        mWebView.loadUrl( ApiUtils.getServerDomain(mContext)+ mContext.getString(R.string.privacy_url));
    }

    private void setButtonLayout() {
        LinearLayout buttonLayout = new LinearLayout(mContext);
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, (int)(mPrefs.getFloat(SetResolution.RateX, 0)*70));
        rp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        addView(buttonLayout, rp);
        // LinearLayout defaults to horizontal, so cancel and check sit side by side.
        buttonLayout.setId(R.id.statement_button_layout_id);

        // cancel button
        cancel = new Button(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        // With equal weight 1.0 on both buttons, each takes half of the bar's width.
        llp.weight = 1.0f;
        buttonLayout.addView(cancel, llp);

        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        cancel.setText(R.string.statement_cancel);
        cancel.setTextColor(Color.WHITE);
        cancel.setBackgroundColor(Color.BLACK);
        cancel.setPadding(0, 0, 0, 0);

        // next button
        check = new Button(mContext);
        llp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        llp.weight = 1.0f;
        buttonLayout.addView(check, llp);

        check.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        check.setTextColor(Color.WHITE);
        check.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green2));
        check.setPadding(0, 0, 0, 0);
        check.setText(R.string.statement_ok);
    }

    private void setTitleView() {
        mTitleView = new TitleView(mContext);

        // The title carries no placement rules, so it sits at the top; the web view is placed
        // below it by its id.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                 LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(mTitleView, llp);

        mTitleView.setTitle(mContext.getString(R.string.statement_title));
        mTitleView.setId(R.id.statement_title_id);
    }



}
