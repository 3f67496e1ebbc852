/*
 * Builds a vertical form of a title, three masked password fields and a send button, checks the
 * input locally, and posts the change with the stored member token and account through ApiUtils,
 * with this view as the reply listener. The reply is checked by AnalyzeJson, and on success
 * onFinish reads the flags and stock data set through setGotoMain and setStockData to choose the
 * next screen. Those setters must therefore run before the reply arrives. In every success case
 * the hosting activity is finished.
 */
package com.talrevex.orderplace.object.change;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.project.util.AlertDialog;
import com.project.util.resolution.SetResolution;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.activity.OrderContentActivity;
import com.talrevex.orderplace.activity.OrderMainActivity;
import com.talrevex.orderplace.domain.ItemRequestChangePW;
import com.talrevex.orderplace.object.title.TitleView;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.http.AnalyzeJson;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.talrevex.orderplace.utils.http.HttpUtils;

/**
 * The change-password screen: old password, new password twice, sent through
 * {@link ApiUtils#httpChangePW}. After a change the member goes on to the main or order page, or
 * back to the login (with the token dropped) when the change was forced by the login.
 */
public class ChangePWView extends LinearLayout implements HttpUtils.OnHttpApiFinishListener {

    /**
     * Must be an Activity: onFinish casts it to finish the screen, and any other Context would
     * throw ClassCastException there.
     */
    private Context mContext;
    private SharedPreferences mPrefs;
    private EditText oldEdit, newEdit, confirmEdit;
    /**
     * Read only in onFinish, where gotoLogin is checked first, so it outranks both stockId and
     * gotoMain.
     */
    private boolean gotoMain, gotoLogin;
    private String stockId, stockType;

    public ChangePWView(Context context) {
        super(context);
        init(context);
    }

    public ChangePWView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
        setOrientation(VERTICAL);

        TitleView title = new TitleView(context);
        addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        title.setTitle(context.getString(R.string.account_change_pwd));

        oldEdit = addPassword(R.string.change_pw_old_hint);
        newEdit = addPassword(R.string.change_pw_new_hint);
        confirmEdit = addPassword(R.string.change_pw_confirm_hint);

        Button send = new Button(context);
        send.setText(R.string.order_confirm);
        send.setOnClickListener(v -> sendChange());
        addView(send, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private EditText addPassword(int hint) {
        EditText edit = new EditText(mContext);
        edit.setHint(hint);
        edit.setSingleLine();
        // The password variation masks each field; the three fields differ only in their hint.
        edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return edit;
    }

    private void sendChange() {
        String oldPwd = oldEdit.getText().toString();
        String newPwd = newEdit.getText().toString();
        // Only the old and new fields are tested for empty; an empty confirm field still fails the
        // match test below, e.g. new "abc" against confirm "" shows the not-match message.
        if ("".equals(oldPwd) || "".equals(newPwd)) {
            showMessage(mContext.getString(R.string.login_act_pwd_empty));
        } else if (!newPwd.equals(confirmEdit.getText().toString())) {
            showMessage(mContext.getString(R.string.change_pw_not_match));
        } else {
            // The login that forces a change has only just stored the token: use it whatever its age.
            new ApiUtils(mContext).httpChangePW(AppUtil.justGetMemberToken(mContext),
                    mPrefs.getString("member_account", ""), oldPwd, newPwd, this);
        }
    }

    private void showMessage(String message) {
        new AlertDialog().showAlartDialog(mContext, mContext.getString(R.string.alert_ok),
                dialog -> dialog.dismiss(), null, null, message);
    }

    @Override
    public void onFinish(Object response, HttpUtils httpUtils) {
        // Replies of any other type are ignored, so nothing happens and the screen stays.
        if (!(response instanceof ItemRequestChangePW)) return;
        ItemRequestChangePW result = (ItemRequestChangePW) response;
        String api = mContext.getString(R.string.api_pwd_change);
        // A failure is shown by AnalyzeJson itself; the screen stays for another try.
        if (!new AnalyzeJson(httpUtils.getHttpClient()).analyzeJsonSand(result.response_data, api)) return;

        // Stays null when gotoLogin is set or when no target was given, so the activity just
        // finishes and the user returns to the screen below it.
        Intent intent = null;
        if (gotoLogin) {
            // The old token was issued for the old password: the login below this screen starts again.
            mPrefs.edit().remove("member_token").commit();
        } else if (stockId != null) {
            // A set stockId wins over gotoMain, and the stock type is passed along even when it is
            // null.
            intent = new Intent(mContext, OrderContentActivity.class);
            intent.putExtra("stock_id", stockId);
            intent.putExtra("stock_type", stockType);
        } else if (gotoMain) {
            intent = new Intent(mContext, OrderMainActivity.class);
        }
        if (intent != null) mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * Both flags are replaced together; with both false and no stock data, a successful change
     * only closes the screen.
     */
    public void setGotoMain(boolean gotoMain, boolean gotoLogin) {
        this.gotoMain = gotoMain;
        this.gotoLogin = gotoLogin;
    }

    /**
     * Any non-null stockId routes a successful change to the order page of that stock unless
     * gotoLogin is set.
     */
    public void setStockData(String stockId, String stockType) {
        this.stockId = stockId;
        this.stockType = stockType;
    }
}
