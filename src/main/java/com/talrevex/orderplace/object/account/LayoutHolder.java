/*
 * Builds the account management screen in code. The root is a vertical LinearLayout with a
 * TitleView on top and a ScrollView holding an inner vertical layout, and every section is
 * appended to that inner layout. The constructors do nothing beyond the superclass, so a subclass
 * must call init. Inside init, setContentLayout has to run before the section builders, because
 * they all add to the layout it creates. Sections appear in call order: account heading and
 * account line, a hidden password heading and change row, the certificate heading and button row,
 * then the certificate-info heading and text. The fields are package-private so AccountView can
 * fill and wire them.
 */
package com.talrevex.orderplace.object.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.title.TitleView;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;

/**
 * layout 載入
 */
public class LayoutHolder extends LinearLayout {

    /**
     * Null until init runs, since neither constructor assigns it.
     */
    Context mContext;
    /**
     * Opened in init from the SetResolution.UserData preferences; AccountView reads
     * "member_account" from it.
     */
    SharedPreferences mPrefs;

    TitleView mTitleView;

    /**
     * The inner container inside the ScrollView. Every section view is added here, so the page
     * scrolls as one column beneath the fixed title.
     */
    LinearLayout layout;

    TextView account;

    TextView pwText;
    TextView certInfo;

    RelativeLayout changeLayout;

    /**
     * All three are created disabled with grey frames; AccountView enables apply or update
     * according to the certificate state.
     */
    Button applyButton, updateButton, cancelButton;

    /**
     * Neither constructor calls init, so a subclass must call it before touching any view field.
     */
    public LayoutHolder(Context context) {
        super(context);
    }

    public LayoutHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(Context context) {
        mContext = context;
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);

        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color));

        // Title first and content second. The title is then added directly to this view above the
        // ScrollView, and layout exists before the section builders below use it.
        setTitleView();
        setContentLayout();

        setTextView(mContext.getString(R.string.account_act_title));
        setActView();

        // The password heading and change row are created GONE; AccountView shows them only for
        // the logged-in member's own account.
        setPWTextView(mContext.getString(R.string.account_info_title));
        setChangePwdView();

        setTextView(mContext.getString(R.string.account_cert_title));
        setButtonLayout();

        setTextView(mContext.getString(R.string.account_cert_info_title));
        setCertInfoView();
    }

    private void setCertInfoView(){
        certInfo = new TextView(mContext);
        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values, so the text fills the width and
        // wraps its height.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        layout.addView(certInfo, params);
        // Sections share the same horizontal and vertical padding values, passed through
        // Utils.convertDpToPixel.
        certInfo.setPadding(Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10),
                Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10));
        certInfo.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color));
        certInfo.setTextColor(Color.WHITE);
        certInfo.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    private void setButtonLayout(){
        // The row keeps LinearLayout's default horizontal orientation, so the three buttons sit
        // side by side.
        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        layout.addView(linearLayout, params);
        linearLayout.setPadding(Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10),
                Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10));
        linearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color));

        //申請按鈕
        applyButton = new Button(mContext);
        // Each button has a base width plus weight 1, so the row's leftover width is split equally
        // among all three. Height -1 makes each button match the row.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
                Utils.convertDpToPixel(mContext, 50), -1
        );
        params1.weight = 1;
        linearLayout.addView(applyButton, params1);
        applyButton.setText(R.string.account_apply_button);
        applyButton.setTextColor(ContextCompat.getColor(mContext, R.color.gary2));
        applyButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        applyButton.setBackgroundResource(R.drawable.bg_frame_gary);
        applyButton.setEnabled(false);

        //更新按鈕
        updateButton = new Button(mContext);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                Utils.convertDpToPixel(mContext, 50), -1
        );
        // Only the middle button gets side margins, which spaces it from both neighbours.
        params2.setMargins(Utils.convertDpToPixel(mContext, 10), 0, Utils.convertDpToPixel(mContext, 10), 0);
        params2.weight = 1;
        linearLayout.addView(updateButton, params2);
        updateButton.setText(R.string.account_upodate_button);
        updateButton.setTextColor(ContextCompat.getColor(mContext, R.color.gary2));
        updateButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        updateButton.setBackgroundResource(R.drawable.bg_frame_gary);
        updateButton.setEnabled(false);

        //取消按鈕
        cancelButton = new Button(mContext);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
                Utils.convertDpToPixel(mContext, 50), -1
        );
        params3.weight = 1;
        linearLayout.addView(cancelButton, params3);
        cancelButton.setText(R.string.account_cancel_button);
        cancelButton.setTextColor(ContextCompat.getColor(mContext, R.color.gary2));
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelButton.setBackgroundResource(R.drawable.bg_frame_gary);
        cancelButton.setEnabled(false);
        // INVISIBLE still reserves the button's space, unlike GONE, so apply and update keep the
        // widths they would have with three visible buttons.
        cancelButton.setVisibility(INVISIBLE);
    }

    private void setChangePwdView(){
        changeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        layout.addView(changeLayout, params);
        changeLayout.setPadding(Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10),
                Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10));
        changeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color));
        // Hidden until AccountView decides the shown account is the logged-in member's.
        changeLayout.setVisibility(GONE);

        TextView textView = new TextView(mContext);
        RelativeLayout.LayoutParams parans0 = new RelativeLayout.LayoutParams(-1, -2);
        parans0.addRule(RelativeLayout.CENTER_VERTICAL);
        changeLayout.addView(textView, parans0);
        textView.setText(R.string.account_change_pwd);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

        View view = new View(mContext);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                Utils.convertDpToPixel(mContext, 30), Utils.convertDpToPixel(mContext, 30)
        );
        // The 30 by 30 arrow icon is pinned to the right edge and centred vertically, drawn over
        // the end of the full-width label.
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        changeLayout.addView(view, params1);
        view.setBackgroundResource(R.mipmap.btn_nextpage);
    }

    private void setActView(){
        account = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        layout.addView(account, params);
        // The placeholder text is the section title; setItemData replaces it with the real account
        // line.
        account.setText(R.string.account_act_title);
        account.setTextColor(Color.WHITE);
        account.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        account.setPadding(Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10),
                Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10));
        account.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color));
    }

    private void setContentLayout(){
        // The ScrollView fills the space left below the title, and its black background shows
        // between sections.
        ScrollView scrollView = new ScrollView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
        addView(scrollView, params);
        scrollView.setBackgroundColor(Color.BLACK);

        layout = new LinearLayout(mContext);
        // layout is added with the ScrollView's default child parameters, so it can grow taller
        // than the screen and scroll.
        scrollView.addView(layout);
        layout.setOrientation(VERTICAL);
    }

    /**
     * Builds the same heading style as setTextView but keeps a reference and starts GONE, so
     * AccountView can reveal it.
     */
    private void setPWTextView(String text){
        pwText = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        layout.addView(pwText, params);
        pwText.setText(text);
        pwText.setTextColor(Color.WHITE);
        pwText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        pwText.setBackgroundColor(Color.BLACK);
        pwText.setPadding(Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10),
                Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10));
        pwText.setVisibility(GONE);
    }

    /**
     * Section headings use 18sp on black, which sets them apart from the 16sp content rows on
     * bg_color.
     */
    private void setTextView(String text){
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        layout.addView(textView, params);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        textView.setBackgroundColor(Color.BLACK);
        textView.setPadding(Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10),
                Utils.convertDpToPixel(mContext, 15), Utils.convertDpToPixel(mContext, 10));
    }

    /**
     * Added to this view rather than to layout, so the title stays fixed while the content
     * scrolls.
     */
    private void setTitleView(){
        mTitleView = new TitleView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        addView(mTitleView, params);
        mTitleView.setTitle(mContext.getString(R.string.account_title));
    }

}
