/*
 * Builds the login screen in code as a vertical LinearLayout: a title bar on top, then one
 * centered column with the account and password fields, two remember toggles, the login button, a
 * divider, a caption and two more buttons. Sizes in the column are design pixels multiplied by the
 * RateX float from the SetResolution.UserData preferences, so that one value scales the whole form
 * to the screen. Each builder in init appends to content, so the call order is the on-screen
 * order. The widget fields are package-visible so a subclass can attach listeners and restore
 * saved input.
 */
package com.talrevex.orderplace.object.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.object.title.TitleView;
import com.talrevex.orderplace.utils.LoginAccountMethod;
import com.project.object.textview.AutoResizeTextView;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;
import com.zcw.togglebutton.ToggleButton;

public class LayoutHolder extends LinearLayout{

	Context mContext;
	TitleView mTitleView;
	LinearLayout content;
	/**
	 * Built here without any listeners; LoginView wires them after this constructor returns.
	 */
	EditText accountEdit, passwordEdit;
	/**
	 * Source of RateX, which is read again on every size calculation rather than cached.
	 */
	SharedPreferences mPrefs;
	ToggleButton mRememberAccount, mRememberPassword;
	Button login, open, reservation;
	
	/**
	 * Both constructors run the same init; attrs only reach the superclass.
	 */
	public LayoutHolder(Context context) {
		super(context);
		init(context);
	}
	
	public LayoutHolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		// Loaded before any builder runs, because every builder reads RateX from it.
		mPrefs = context.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
		
		setOrientation(VERTICAL);
		setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color));
		
		// The title is added to this view itself, and setContentView must run before the remaining
		// builders because they all add to content; running one of them first would find content
		// still null.
		setTitleView();
		setContentView();
		setEditView();
		setCheckView();
		setLoginButton();
		setLineView();
		setTextView();
		setOpenButton();
		setReservationButton();
	}
	
	private void setReservationButton(){
		reservation = new Button(mContext);
        // Example: with RateX 1.5 the button is 750 x 135 px with a 45 px top margin; if RateX was
        // never stored, getFloat returns 0 and all three sizes become 0.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
        		(int) (500 * mPrefs.getFloat(SetResolution.RateX, 0)), 
        		(int) (90*mPrefs.getFloat(SetResolution.RateX, 0)));
        llp.setMargins(0, (int) (30*mPrefs.getFloat(SetResolution.RateX, 0)), 0, 0);
        content.addView(reservation, llp);
        
        reservation.setText(R.string.login_button_reservation);
        reservation.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        reservation.setBackgroundResource(R.drawable.bg_button_white);
        reservation.setTextColor(Color.WHITE);
	}

	private void setOpenButton(){
		open = new Button(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
        		(int) (500 * mPrefs.getFloat(SetResolution.RateX, 0)), 
        		(int) (90*mPrefs.getFloat(SetResolution.RateX, 0)));
        llp.setMargins(0, (int) (30*mPrefs.getFloat(SetResolution.RateX, 0)), 0, 0);
        content.addView(open, llp);
        
        open.setText(R.string.login_button_open);
        open.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        open.setBackgroundResource(R.drawable.bg_button_white);
        open.setTextColor(Color.WHITE);
	}
	
	private void setTextView(){
		// A caption between the divider and the open and reservation buttons; its width follows
		// RateX while its height wraps the text.
		TextView text = new TextView(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
        		(int) (500 * mPrefs.getFloat(SetResolution.RateX, 0)), 
        		LinearLayout.LayoutParams.WRAP_CONTENT);
        llp.setMargins(0, (int) (30*mPrefs.getFloat(SetResolution.RateX, 0)), 0, 0);
        content.addView(text, llp);
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        text.setText(R.string.login_text);
        text.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
	}
	
	private void setLineView(){
		View line = new View(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
        		(int) (500 * mPrefs.getFloat(SetResolution.RateX, 0)), 
        		Utils.convertDpToPixel(mContext, 1));
        llp.setMargins(0, (int) (30*mPrefs.getFloat(SetResolution.RateX, 0)), 0, 0);
        content.addView(line, llp);
        line.setBackgroundColor(Color.WHITE);
	}
	
	private void setLoginButton(){
		login = new Button(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
        		(int) (500 * mPrefs.getFloat(SetResolution.RateX, 0)), 
        		(int) (90*mPrefs.getFloat(SetResolution.RateX, 0)));
        llp.setMargins(0, (int) (30*mPrefs.getFloat(SetResolution.RateX, 0)), 0, 0);
        content.addView(login, llp);
        
        login.setText(R.string.login_button_text);
        login.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Starts gray; LoginView switches it to orange once both fields contain text.
        login.setBackgroundResource(R.drawable.bg_button_gary2);
        login.setTextColor(Color.WHITE);
	}
	
	private void setCheckView(){
		// A row split into two equal halves (weight 1 each), each a RelativeLayout with a toggle
		// pinned to the right and a label filling the space to its left.
		LinearLayout layout = new LinearLayout(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
        		(int) (500 * mPrefs.getFloat(SetResolution.RateX, 0)), 
        		(int) (50*mPrefs.getFloat(SetResolution.RateX, 0)));
        llp.setMargins(0, (int) (30*mPrefs.getFloat(SetResolution.RateX, 0)), 0, 0);
        content.addView(layout, llp);
        layout.setOrientation(HORIZONTAL);
        
        RelativeLayout include1 = new RelativeLayout(mContext);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp1.weight = 1;
        layout.addView(include1, llp1);
        
        // Inflating with a null parent gives a new toggle each time, so the two halves hold
        // separate ToggleButton instances found by the same inner id.
        View view1 = View.inflate(mContext, R.layout.view_toggle_button, null);
        RelativeLayout.LayoutParams llp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        include1.addView(view1, llp2);
        // The outer view needs its own id so the label's LEFT_OF rule can point at it; the inner
        // id is shared by both inflations, which is why each half gets a different outer id.
        view1.setId(R.id.login_account_toggle_id);
        mRememberAccount = (ToggleButton)view1.findViewById(R.id.view_toggle_button);
        // The height is overridden after inflation so the toggle matches the 50*RateX row height.
        mRememberAccount.getLayoutParams().height = (int) (50*mPrefs.getFloat(SetResolution.RateX, 0));
        
        AutoResizeTextView text1 = new AutoResizeTextView(mContext);
        RelativeLayout.LayoutParams llp3 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llp3.addRule(RelativeLayout.LEFT_OF, R.id.login_account_toggle_id);
        llp3.setMargins(Utils.convertDpToPixel(mContext, 0), 0, Utils.convertDpToPixel(mContext, 10), 0);
        include1.addView(text1, llp3);
        text1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text1.setTextColor(Color.WHITE);
        text1.setText(mContext.getString(R.string.login_remember_account));
        text1.setGravity(Gravity.CENTER_VERTICAL);
        
        RelativeLayout include2 = new RelativeLayout(mContext);
        LinearLayout.LayoutParams llp4 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        llp4.weight = 1;
        layout.addView(include2, llp4);
        
        View view2 = View.inflate(mContext, R.layout.view_toggle_button, null);
        RelativeLayout.LayoutParams llp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        llp5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        include2.addView(view2, llp5);
        view2.setId(R.id.login_password_toggle_id);
        mRememberPassword = (ToggleButton)view2.findViewById(R.id.view_toggle_button);
        mRememberPassword.getLayoutParams().height = (int) (50*mPrefs.getFloat(SetResolution.RateX, 0));
        
        AutoResizeTextView text2 = new AutoResizeTextView(mContext);
        RelativeLayout.LayoutParams llp6 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llp6.addRule(RelativeLayout.LEFT_OF, R.id.login_password_toggle_id);
        // Unlike the first label's 0 dp left margin, this one has 10 dp on the left, which keeps
        // it clear of the first toggle.
        llp6.setMargins(Utils.convertDpToPixel(mContext, 10), 0, Utils.convertDpToPixel(mContext, 10), 0);
        include2.addView(text2, llp6);
        text2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        text2.setTextColor(Color.WHITE);
        text2.setText(mContext.getString(R.string.login_remember_password));
        text2.setGravity(Gravity.CENTER_VERTICAL);
	}
	
	private void setContentView(){
		 // Fills the space under the title and centers its children, so the fixed-width form sits
		 // in the middle of the screen.
		 content = new LinearLayout(mContext);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(content, llp);
        content.setOrientation(VERTICAL);
        content.setGravity(Gravity.CENTER);
	}
	
	private void setEditView(){
		LinearLayout edit = new LinearLayout(mContext);
        // The 178*RateX box is shared by weight between the two fields after the 2 px divider; at
        // RateX 1 each field gets 88 px.
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
        		(int) (500 * mPrefs.getFloat(SetResolution.RateX, 0)), 
        		(int) (178*mPrefs.getFloat(SetResolution.RateX, 0)));
        content.addView(edit, llp);
        edit.setOrientation(VERTICAL);
        edit.setBackgroundResource(R.drawable.bg_edittext_white);
        
        accountEdit = new EditText(mContext);
        LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llp1.weight = 1;
        edit.addView(accountEdit, llp1);
        accountEdit.setTextColor(Color.BLACK);
        accountEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        accountEdit.setHint(R.string.login_act_hint);
        accountEdit.setGravity(Gravity.CENTER_VERTICAL);
        // Limits the account to 10 characters; LoginAccountMethod is a TransformationMethod, so it
        // changes only how the text is shown, not what getText returns.
        accountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
        accountEdit.setSingleLine();
        // Transparent field backgrounds let the white box drawable show through, so the two fields
        // look like one panel.
        accountEdit.setBackgroundResource(android.R.color.transparent);
        accountEdit.setTransformationMethod(new LoginAccountMethod());
        accountEdit.setPadding(Utils.convertDpToPixel(mContext, 10), 0, Utils.convertDpToPixel(mContext, 10), 0);
        
        View line = new View(mContext);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2);
        line.setBackgroundColor(Color.BLACK);
        edit.addView(line, llp2);
        
        passwordEdit = new EditText(mContext);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llp3.weight = 1;
        edit.addView(passwordEdit, llp3);
        passwordEdit.setPadding(Utils.convertDpToPixel(mContext, 10), 0, Utils.convertDpToPixel(mContext, 10), 0);
        passwordEdit.setTextColor(Color.BLACK);
        passwordEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        passwordEdit.setHint(R.string.login_pws_hint);
        passwordEdit.setGravity(Gravity.CENTER_VERTICAL);
        passwordEdit.setSingleLine();
        passwordEdit.setBackgroundResource(android.R.color.transparent);
        // The input type selects the password keyboard variation, while the transformation method
        // is what masks the typed characters.
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
	}
	
	private void setTitleView(){
		mTitleView = new TitleView(mContext);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(mTitleView, llp);
		mTitleView.setTitle(mContext.getString(R.string.login_title));
	}
	
}
