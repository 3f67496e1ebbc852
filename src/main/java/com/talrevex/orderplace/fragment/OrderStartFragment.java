/*
 * Shows the entry screen for ordering: a virtual-trading link, a start/login button and a logout
 * row. Buttons and icons are sized from the RateX scale factor kept in shared preferences. The
 * stock id, stock type and back-button flag passed to newInstance are read in onCreateView. On
 * each resume, if a member token exists, the logout row shows the stored account, and when a stock
 * id was given the fragment forwards to OrderContentActivity and finishes its host. The start
 * button's confirm dialog opens OrderLoginActivity when there is no token; otherwise it asks
 * TWCAApiUtils to check the certificate, and that check answers through onState. mContext is cast
 * to Activity in several places, so the host must be an Activity.
 */
package com.talrevex.orderplace.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.activity.OrderContentActivity;
import com.talrevex.orderplace.activity.OrderLoginActivity;
import com.talrevex.orderplace.activity.OrderMainActivity;
import com.talrevex.orderplace.activity.OrderStartActivity;
import com.talrevex.orderplace.utils.AccountTransformationMethod;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.OnCertStateListener;
import com.talrevex.orderplace.utils.TWCAApiUtils;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.project.util.AlertDialog;
import com.project.util.resolution.SetResolution;

public class OrderStartFragment extends Fragment implements View.OnClickListener, OnCertStateListener{
    private Context mContext;
    private Button backButton;
    private TextView logoutButton;
    /**
     * Stays null when no arguments were given; it decides whether onResume forwards to the order
     * page and whether stock extras go to the login screen.
     */
    private String stockId;
    private String stockType;
    private LinearLayout virtualButton, loginButton, logoutLayout;
    private SharedPreferences mPrefs;
    private boolean showBack = false;

    /**
     * Shorthand that keeps the back button hidden.
     */
    public static Fragment newInstance(final String stockId, final String stockType){ return newInstance(stockId, stockType, false); }
    public static Fragment newInstance(final String stockId, final String stockType, final boolean showBack){
        final Fragment fragment = new OrderStartFragment();
        final Bundle bundle = new Bundle();
        // These keys must match the ones read back in onCreateView.
        bundle.putString("stock_id", stockId);
        bundle.putString("stock_type", stockType);
        bundle.putBoolean("show_back", showBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        // Mode 0 is Context.MODE_PRIVATE; the same UserData file holds the token, account and
        // scale values used below.
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A SetResolution is set up with a 640 by 1136 reference size before the sizes below read
        // the RateX preference.
        final SetResolution resolution = new SetResolution();
        resolution.setDefXY(640, 1136);
        resolution.getResolution(mContext, false);

        // Without arguments, stockId and stockType stay null and showBack stays false.
        if(getArguments() != null){
            this.stockId = getArguments().getString("stock_id");
            this.stockType = getArguments().getString("stock_type");
            this.showBack = getArguments().getBoolean("show_back");
        }

        View view = View.inflate(mContext, R.layout.fragment_order_start, null);

        virtualButton = view.findViewById(R.id.order_start_button_virtual);
        loginButton = view.findViewById(R.id.order_start_button_login);
        logoutLayout = view.findViewById(R.id.order_start_logout);
        logoutButton = view.findViewById(R.id.order_start_button_logout);
        final View startIcon = view.findViewById(R.id.order_start_icon);
        final View virtualIcon = view.findViewById(R.id.order_virtual_icon);
        backButton = view.findViewById(R.id.order_start_back);

        //Set display width & height
        virtualButton.getLayoutParams().width = (int)(250* mPrefs.getFloat(SetResolution.RateX, 0));
        // Height also uses RateX rather than a Y factor, so the buttons stay square: with RateX
        // 1.5 each side is (int)(250*1.5) = 375 px. If RateX was never stored, the default 0 gives
        // a size of 0.
        virtualButton.getLayoutParams().height = (int)(250* mPrefs.getFloat(SetResolution.RateX, 0));
        loginButton.getLayoutParams().width = (int)(250* mPrefs.getFloat(SetResolution.RateX, 0));
        loginButton.getLayoutParams().height = (int)(250* mPrefs.getFloat(SetResolution.RateX, 0));

        startIcon.getLayoutParams().width = (int)(80* mPrefs.getFloat(SetResolution.RateX, 0));
        startIcon.getLayoutParams().height = (int)(80* mPrefs.getFloat(SetResolution.RateX, 0));

        // The virtual icon keeps a 200 by 80 shape, so with RateX 1.5 it becomes 300 by 120.
        virtualIcon.getLayoutParams().width = (int)(200* mPrefs.getFloat(SetResolution.RateX, 0));
        virtualIcon.getLayoutParams().height = (int)(80* mPrefs.getFloat(SetResolution.RateX, 0));

        backButton.getLayoutParams().width = (int)(80* mPrefs.getFloat(SetResolution.RateX, 0));
        backButton.getLayoutParams().height = (int)(80* mPrefs.getFloat(SetResolution.RateX, 0));

        logoutButton.setTransformationMethod(new AccountTransformationMethod());

        // Must run after every findViewById above, because it sets listeners on those four views.
        initListener();

        if(showBack) backButton.setVisibility(View.VISIBLE);
        else backButton.setVisibility(View.GONE);

        final TextView modeText = view.findViewById(R.id.order_start_text_mode);
        // The mode label appears only when the current server domain equals the test domain
        // string.
        if(ApiUtils.getServerDomain(mContext).equals(mContext.getString(R.string.server_domain_test))) modeText.setVisibility(View.VISIBLE);
        else modeText.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty token means no one is logged in. In that case the logout row is hidden and the
        // user stays on this screen.
        if("".equals(AppUtil.getMemberToken(mContext, false))){
            logoutLayout.setVisibility(View.GONE);
        } else {
            final String id = mPrefs.getString("member_account", null);
            String text = mContext.getString(R.string.start_order_button_logout);
            // The logout label's format string takes the stored account id as its argument.
            logoutButton.setText(String.format(text, id));
            logoutLayout.setVisibility(View.VISIBLE);

            // Being logged in with a stock id skips this screen entirely. So it stays visible only
            // when logged out, or when no stock id was passed.
            gotoOrderPage();
        }
    }

    private void gotoOrderPage() {
        // Without a stock id there is no order page to open, so the user stays here.
        if(stockId == null) return;

        Intent intent = new Intent(mContext, OrderContentActivity.class);
        intent.putExtra("stock_id", stockId);
        intent.putExtra("stock_type", stockType);
        mContext.startActivity(intent);
        ((Activity)mContext).finish();
    }

    private void initListener() {
        virtualButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // The checks are separate ifs keyed on view id, and each click matches at most one of
        // them.
        if(v.getId() == R.id.order_start_back)
            ((Activity)mContext).finish();

        if(v.getId() == R.id.order_start_button_virtual)
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mContext.getString(R.string.monopoly_url))));

        if(v.getId() == R.id.order_start_button_login){
            final AlertDialog dialog = new AlertDialog();
            // The dialog takes the cancel label and listener, then the confirm label and listener,
            // then the message.
            dialog.showAlartDialog(mContext, mContext.getString(R.string.alert_cancel), new AlertDialog.OnAlertClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();

                    // The token is checked again at confirm time, since login state may have
                    // changed after the dialog opened.
                    if("".equals(AppUtil.getMemberToken(mContext, false))){
                        final Intent intent = new Intent(mContext, OrderLoginActivity.class);
                        if(stockId != null) {
                            intent.putExtra("stock_id", stockId);
                            intent.putExtra("stock_type", stockType);
                        }
                        mContext.startActivity(intent);

                        // The host is finished only when a stock id was passed or the host is
                        // OrderStartActivity; any other host stays open under the login screen.
                        if(stockId != null || mContext instanceof OrderStartActivity)
                            ((Activity)mContext).finish();
                    } else {
                        final String id = mPrefs.getString("member_account", "");
                        final TWCAApiUtils twcaApiUtils = new TWCAApiUtils(mContext, id);
                        // This fragment is the listener, so the result of the certificate check
                        // arrives in onState.
                        twcaApiUtils.checkCertState(OrderStartFragment.this);
                    }
                }
            }, mContext.getString(R.string.start_order_text));

        }

        if(v.getId() == R.id.order_start_button_logout){
            final AlertDialog dialog = new AlertDialog();
            dialog.showAlartDialog(mContext, mContext.getString(R.string.alert_cancel), new AlertDialog.OnAlertClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }, mContext.getString(R.string.alert_logout), new AlertDialog.OnAlertClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                    // Only the token, account position and login data are removed; member_account
                    // stays in preferences. commit writes synchronously, so the next onResume
                    // already sees no token.
                    final SharedPreferences.Editor editor = mPrefs.edit();
                    editor.remove("member_token");
                    editor.remove("account_position");
                    editor.remove("login_data");
                    editor.commit();
                    logoutLayout.setVisibility(View.GONE);
                }
            }, mContext.getString(R.string.start_order_logout));

        }
    }

    @Override
    public void onState(boolean state) {
        // Opens OrderMainActivity for either value of state, and the host is not finished here.
        Intent intent = new Intent(mContext, OrderMainActivity.class);
        mContext.startActivity(intent);
    }
}
