/*
 * Adds login behavior to the form built by LayoutHolder. The two-argument constructor restores the
 * remembered account and password, and listeners keep the two toggles in step and color the login
 * button by whether both fields have text. A login click sends the uppercased account and the
 * password through ApiUtils.httpLogin; onFinish parses the reply, keeps only accounts of type S,
 * stores the token, account and login data, saves or clears the remembered values, and then asks
 * TWCAApiUtils for the certificate state. onState then picks the next activity from a per-account
 * first-time flag, needChangePW and stockId.
 */
package com.talrevex.orderplace.object.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import com.google.gson.Gson;
import com.privovio.crypto.tink.SecureAesPreferences;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.activity.OrderChangePWAcrtivity;
import com.talrevex.orderplace.activity.OrderContentActivity;
import com.talrevex.orderplace.activity.OrderMainActivity;
import com.talrevex.orderplace.activity.OrderStatementActivity;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.OnCertStateListener;
import com.talrevex.orderplace.utils.TWCAApiUtils;
import com.talrevex.orderplace.utils.http.AnalyzeJson;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.talrevex.orderplace.utils.http.HttpUtils;
import com.project.util.AlertDialog;
import com.zcw.togglebutton.ToggleButton;

import java.util.Locale;

public class LoginView extends LayoutHolder implements HttpUtils.OnHttpApiFinishListener, OnCertStateListener {

	/** The encrypted preferences file that keeps a remembered password out of the plain one. */
	private static final String SECURE_PREFS = "order_login_secure";

	/**
	 * Set in onFinish from status -20007 and read in onState, so it carries the login result
	 * across the certificate check.
	 */
	private boolean needChangePW = false;
	/**
	 * Follow the two toggles; they are read only in onFinish when deciding what to save.
	 */
	private boolean actFlag = false;
	private boolean pwdFlag = false;
	/**
	 * Optional target stock set through setStockData; when stockId is null, a normal login opens
	 * the main screen.
	 */
	private String stockId, stockType;
	
	/**
	 * This constructor attaches the listeners but restores nothing from preferences; only the
	 * AttributeSet constructor does.
	 */
	public LoginView(Context context) {
		super(context);
		initListener();
	}

	public LoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initListener();
		if(mPrefs.getBoolean("keep_account", false)){
			mRememberAccount.setToggleOn();
			actFlag = true;
			// The restored account is the uppercased form written at the last successful login.
			accountEdit.setText(mPrefs.getString("member_account", ""));
		}else{
			mRememberAccount.setToggleOff();
		}
		if(mPrefs.getBoolean("keep_password", false)){
			mRememberPassword.setToggleOn();
			pwdFlag = true;
			// A password still held in the plain file from before is filled in too; the next login
			// moves it to the encrypted file.
			passwordEdit.setText(new SecureAesPreferences(mContext, SECURE_PREFS)
					.getString("member_password", mPrefs.getString("member_password", "")));
		}else{
			mRememberPassword.setToggleOff();
		}
	}

	private void initListener(){
		// Both outer buttons ask for confirmation first, and only the OK choice opens a browser at
		// a URL taken from string resources.
		reservation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog().showAlartDialog(mContext, mContext.getString(R.string.alert_cancel), new AlertDialog.OnAlertClickListener() {
					
					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
					}
				}, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
					
					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
						Uri uri = Uri.parse(mContext.getString(R.string.reservation_account));
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(i);
					}
				}, mContext.getString(R.string.login_reservation_text));
			}
		});
		
		open.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog().showAlartDialog(mContext, mContext.getString(R.string.alert_cancel), new AlertDialog.OnAlertClickListener() {
					
					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
					}
				}, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
					
					@Override
					public void onClick(Dialog dialog) {
						dialog.dismiss();
						Uri uri;
						// The test signup URL is used only when the server domain equals the test
						// domain string exactly; any other domain gets the production URL.
						if(ApiUtils.getServerDomain(mContext).equals(mContext.getString(R.string.server_domain_test))){
							uri = Uri.parse(mContext.getString(R.string.open_account_test));
						}else{
							uri = Uri.parse(mContext.getString(R.string.open_account));
						}
						Intent i = new Intent(Intent.ACTION_VIEW, uri);
						mContext.startActivity(i);
					}
				}, mContext.getString(R.string.login_open_text));
			}
		});
		
		mRememberAccount.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean on) {
				// Switching remember-account off also asks the password toggle to switch off, and
				// the listener below does the reverse, so the screen does not offer a remembered
				// password without its account.
				if (!on) {
					mRememberPassword.toggleOff();
				}
				actFlag = on;
			}
		});
		
		mRememberPassword.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
			
			@Override
			public void onToggle(boolean on) {
				if (on) {
					mRememberAccount.toggleOn();
				}
				pwdFlag = on;
			}
		});
		
		// Both watchers run the same check on every edit, coloring the login button gray while
		// either field is empty and orange once both have text.
		accountEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String act = accountEdit.getText().toString().toUpperCase(Locale.ENGLISH);
				String pwd = passwordEdit.getText().toString();
				if("".equals(act) || "".equals(pwd)){
					login.setBackgroundResource(R.drawable.bg_button_gary2);
				}else{
					login.setBackgroundResource(R.drawable.bg_button_orange);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		passwordEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String act = accountEdit.getText().toString().toUpperCase(Locale.ENGLISH);
				String pwd = passwordEdit.getText().toString();
				if("".equals(act) || "".equals(pwd)){
					login.setBackgroundResource(R.drawable.bg_button_gary2);
				}else{
					login.setBackgroundResource(R.drawable.bg_button_orange);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		login.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uppercasing with Locale.ENGLISH makes the account sent, stored and compared with
				// idno the same on every device locale.
				String act = accountEdit.getText().toString().toUpperCase(Locale.ENGLISH);
				String pwd = passwordEdit.getText().toString();
				if("".equals(act) || "".equals(pwd)){
					new AlertDialog().showAlartDialog(mContext, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
						
						@Override
						public void onClick(Dialog dialog) {
							dialog.dismiss();
						}
					}, null, null, mContext.getString(R.string.login_act_pwd_empty));
				}else{
					// The reply comes back through onFinish, because this view is passed as the
					// listener.
					new ApiUtils(mContext).httpLogin(act, pwd, LoginView.this);
				}
			}
		});
	}
	
	@Override
	public void onFinish(Object obj, HttpUtils api) {
		// Only ItemRequestLogin results are handled; any exception while parsing or saving is
		// printed and the user stays on this screen.
		if(obj instanceof ItemRequestLogin){
			try{
				ItemRequestLogin method = (ItemRequestLogin)obj;
				String apiName = mContext.getString(R.string.api_login);
				AnalyzeJson json = new AnalyzeJson(api.getHttpClient());
				// The raw response_data is parsed again here; a null result ends the method with
				// nothing saved.
				method = json.analyzeJsonObject(method.response_data, apiName, ItemRequestLogin.class);
				if(method != null){
					if("-20007".equals(method.data.status)){
						needChangePW = true;
					}else{
						needChangePW = false;
					}
					// All writes go through one editor that is committed only near the end, so the
					// early return for an empty account list leaves the token and account
					// unwritten.
					SharedPreferences.Editor edit = mPrefs.edit();
					edit.putString("member_token", method.data.token);
					String account = accountEdit.getText().toString().toUpperCase(Locale.ENGLISH);
					String pwd = passwordEdit.getText().toString();
					edit.putString("member_account", account);
					if(method.data.accounts != null){
						// Walks backwards so each removal does not shift entries still to be
						// checked; for example, types [S, F, S] become [S, S].
						for(int i = method.data.accounts.size()-1;i >= 0;i--){
							if(!"S".equals(method.data.accounts.get(i).accttype)){
								method.data.accounts.remove(i);
							}
						}
						if(method.data.accounts.size() == 0){
							showAccountEmpty();
							return;
						}
						// login_data is written after filtering, so later readers see only type S
						// accounts.
						edit.putString("login_data", AppUtil.Encrypt(new Gson().toJson(method), mContext.getString(R.string.app_public_key)));
						
						if (actFlag) {
							edit.putBoolean("keep_account", true);
						}else{
							edit.remove("keep_account");
						}
						if (pwdFlag) {
							edit.putBoolean("keep_password", true);
							edit.remove("member_password");
							new SecureAesPreferences(mContext, SECURE_PREFS).edit().putString("member_password", pwd).commit();
						}else{
							edit.remove("keep_password");
							edit.remove("member_password");
							new SecureAesPreferences(mContext, SECURE_PREFS).edit().remove("member_password").commit();
						}
						// Records the index of the first account whose idno equals the typed
						// account; if none matches, account_position keeps its earlier value.
						for(int i = 0;i < method.data.accounts.size();i++){
							if(account.equals(method.data.accounts.get(i).idno)){
								edit.putInt("account_position", i);
								break;
							}
						}
					}
					// When accounts is null, the filtering and remember settings are skipped, but
					// the token and account are still committed and the certificate check still
					// runs.
					AppUtil.setTokenTime(mContext);
					edit.commit();
					// onState is called back from this check; its state argument is not used
					// there.
					new TWCAApiUtils(mContext, account).checkCertState(this);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	private void showAccountEmpty(){
		new AlertDialog().showAlartDialog(mContext, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
			
			@Override
			public void onClick(Dialog dialog) {
				dialog.dismiss();
			}
		}, null, null, mContext.getString(R.string.login_account_empty));
	}
	
	@Override
	public void onState(boolean state) {
		Intent i;
		String account = mPrefs.getString("member_account", "");
		// A per-account flag that defaults to true, so an account with no stored flag goes to
		// OrderStatementActivity first, carrying needChangePW and the stock along; nothing in this
		// class writes it.
		if(mPrefs.getBoolean("first_state_"+account, true)){
			i = new Intent(mContext, OrderStatementActivity.class);
			i.putExtra("need_change_pw", needChangePW);
			i.putExtra("stock_id", stockId);
			i.putExtra("stock_type", stockType);
		}else{
			// Otherwise a required password change comes before anything else, and goto_login is
			// set for that screen.
			if(needChangePW){
				i = new Intent(mContext, OrderChangePWAcrtivity.class);
				i.putExtra("stock_id", stockId);
				i.putExtra("stock_type", stockType);
				i.putExtra("goto_login", true);
			}else{
				if(stockId == null){
					i = new Intent(mContext, OrderMainActivity.class);
				}else{
					i = new Intent(mContext, OrderContentActivity.class);
					i.putExtra("stock_id", stockId);
					i.putExtra("stock_type", stockType);
				}
			}
		}
		mContext.startActivity(i);
		// With a password change pending, this screen stays open with both fields cleared;
		// otherwise the host activity is finished, which requires the view's context to be an
		// Activity.
		if (needChangePW) {
			accountEdit.setText("");
			passwordEdit.setText("");
		}else{
			((Activity)mContext).finish();
		}
	}

	/**
	 * Must be called before the login flow reaches onState, which reads both fields when it builds
	 * the next intent.
	 */
	public void setStockData(String stockId, String stockType) {
		this.stockId = stockId;
		this.stockType = stockType;
	}
}
