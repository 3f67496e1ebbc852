/*
 * Shows the member's order list in an EscapeWebView by POSTing an encrypted api_query_order
 * request to the spot query URL. The same request is sent on resume, on pull-to-refresh and after
 * a successful delete. The page can raise an event under the delete scheme key; its JSON becomes
 * itemDelete, and after the user confirms, deleteOrder adds the token, account, timestamp and
 * certificate signature and sends it through ApiUtils. onFinish then parses the reply, reloads the
 * list and shows a success alert. The steps share itemDelete, which getEvent sets and deleteOrder
 * completes, and the preference keys member_account, account_position and login_data. Scrolling
 * down hides the inherited orderBtn and scrolling back shows it.
 */
package com.talrevex.orderplace.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemRequestDelete;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.domain.ItemResultDelete;
import com.talrevex.orderplace.domain.ItemResultQuery;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.TWCAUtil;
import com.talrevex.orderplace.utils.http.AnalyzeJson;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.talrevex.orderplace.utils.http.HttpUtils;
import com.project.util.AlertDialog;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;
import com.project.util.web.EscapeWebView;
import com.project.util.web.OnScrollOnDownListener;

import java.util.Date;

public class OrderWebFragment extends BaseFragment
        implements EscapeWebView.OnGetEventListener, HttpUtils.OnHttpApiFinishListener, OnScrollOnDownListener,
        SwipeRefreshLayout.OnRefreshListener{
    private Context mContext;
    /**
     * Holds the order from the most recent delete event; deleteOrder fills in its remaining fields
     * in place before sending it.
     */
    private ItemResultDelete itemDelete;
    private EscapeWebView mWebView;
    private SharedPreferences mPrefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_webview, null);

        mWebView = view.findViewById(R.id.fragment_webview);
        final SwipeRefreshLayout refreshLayout = view.findViewById(R.id.fragment_swipe_layout);

        refreshLayout.setOnRefreshListener(this);
        mWebView.setSwipeRefreshLayout(refreshLayout);
        // Only page events whose key matches the sheme_delete_key string reach getEvent.
        mWebView.setOnGetEventListener(mContext.getString(R.string.sheme_delete_key), OrderWebFragment.this);
        mWebView.setOnScrollOnDownListener(this);

        // orderBtn comes from BaseFragment and may be null here. A rebuilt view shows the button
        // again in case scrolling had hidden it.
        if(orderBtn!=null && orderBtn.getVisibility()==View.GONE) orderBtn.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final String domain = ApiUtils.getServerDomain(mContext);
        final String url = domain + mContext.getString(R.string.spot_query_url);
        final String format = mContext.getString(R.string.api_string_format);
        final String function = mContext.getString(R.string.api_query_order);

        // The request travels as a query item, serialised to JSON, passed to AppUtil.Encrypt with
        // the function name, and then formatted with that name into the POST body.
        final ItemResultQuery item = getQueryData(function);
        final String data = new Gson().toJson(item);
        final String request = AppUtil.Encrypt(data, function);
        final String tpostdata = String.format(format, function, request);
        mWebView.postUrl(url, tpostdata);
    }

    /**
     * Returns null when there is no token, the login data cannot be decrypted, or no account
     * position is stored.
     */
    private ItemResultQuery getQueryData(final String function){
        // An instance is needed because addListValue and doEncrypt are instance methods, unlike
        // the static helpers.
        final AppUtil app = new AppUtil();

        final String token = AppUtil.getMemberToken(mContext);
        if("".equals(token)) {
            return null;
        }

        final String id = mPrefs.getString("member_account", "");
        // -1 is the sentinel for no selected account.
        final int position = mPrefs.getInt("account_position", -1);
        final String loginList = mPrefs.getString("login_data", null);
        String decryptList = null;

        // A decryption failure is only printed; decryptList stays null and the check below
        // returns.
        try {
            decryptList = AppUtil.Decrypt(loginList, mContext.getString(R.string.app_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(decryptList == null || position == -1)
            return  null;

        // The stored position indexes the decrypted account list and must be inside it; for
        // example, position 1 picks the second account.
        final ItemRequestLogin logindata = new Gson().fromJson(decryptList, ItemRequestLogin.class);
        final ItemResultQuery item = new ItemResultQuery();

        item.token = app.addListValue(token);
        item.action = app.addListValue("account");
        item.user_id = app.addListValue(id);
        item.broker_id = app.addListValue(logindata.data.accounts.get(position).broker_id);
        item.account = app.addListValue(logindata.data.accounts.get(position).account);
        item.device_uid = app.addListValue(Utils.getMacUUID(mContext));
        // The checksum comes from the function name, so it changes with the API being called.
        item.checksum = app.doEncrypt(function);

        return item;
    }

    @Override
    public void getEvent(String data) {
        // The page sends the order as JSON; its stock_id fills the confirmation message.
        itemDelete = new Gson().fromJson(data, ItemResultDelete.class);
        final String msg = String.format(mContext.getString(R.string.alert_check_delete), itemDelete.stock_id);

        final AlertDialog alertDialog = new AlertDialog();
        alertDialog.showAlartDialog(mContext, mContext.getString(R.string.alert_cancel), new AlertDialog.OnAlertClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }, mContext.getString(R.string.alert_delete), new AlertDialog.OnAlertClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                deleteOrder();
            }
        }, msg);
    }

    /**
     * Repeats the login-data lookup from getQueryData. Here it returns without sending anything
     * when the token, decrypted data or account position is missing.
     */
    private void deleteOrder() {
        final String token = AppUtil.getMemberToken(mContext);
        if("".equals(token)) return;

        final String id = mPrefs.getString("member_account", "");
        final int position = mPrefs.getInt("account_position", -1);
        final String loginList = mPrefs.getString("login_data", "");
        String decryptList = null;

        try {
            decryptList = AppUtil.Decrypt(loginList, mContext.getString(R.string.app_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(decryptList == null || position == -1)
            return ;

        final TWCAUtil twcaUtil = new TWCAUtil(mContext, id);
        final ItemRequestLogin login = new Gson().fromJson(decryptList, ItemRequestLogin.class);
        final ItemRequestLogin.ItemAccount account = login.data.accounts.get(position);

        // Merges the logged-in identity and the selected broker and account into the order that
        // came from the page.
        itemDelete.token = token;
        itemDelete.id = id;
        itemDelete.ip = new Utils().getIPAddress();
        itemDelete.broker_id = account.broker_id;
        itemDelete.account = account.account;
        // sign_time is a 14-digit local timestamp in yyyyMMddHHmmss form.
        itemDelete.sign_time = AppUtil.dateToString(new Date(), "yyyyMMddHHmmss");
        // The signature covers the id followed by sign_time, so both values are sent exactly as
        // signed.
        itemDelete.sign = twcaUtil.getSign(id + itemDelete.sign_time);
        itemDelete.cert_hex_sn = twcaUtil.getSN();

        // An empty certificate serial number stops the delete: an alert is shown and no request is
        // sent.
        if("".equals(itemDelete.cert_hex_sn)){
            final AlertDialog dialog = new AlertDialog();
            dialog.showAlartDialog(mContext, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }, null, null, mContext.getString(R.string.order_cert_empty));
            return;
        }

        final ApiUtils api = new ApiUtils(mContext);
        // The reply comes back to onFinish on this fragment.
        api.httpOrderDelete(itemDelete, this);
    }

    @Override
    public void onFinish(Object object, HttpUtils http) {

        // Only delete replies are handled; any other result object is ignored.
        if(object instanceof ItemRequestDelete){
            ItemRequestDelete deleteData = (ItemRequestDelete)object;
            final String function = mContext.getString(R.string.api_order_delete);
            final AnalyzeJson json = new AnalyzeJson(http.getHttpClient());
            // A null parse result ends handling: no reload and no success alert.
            final ItemRequestDelete delete = json.analyzeJsonObject(deleteData.response_data, function, ItemRequestDelete.class);
            if(delete == null) return;

            final String domain = ApiUtils.getServerDomain(mContext);
            final String url = domain + mContext.getString(R.string.spot_query_url);
            final String format = mContext.getString(R.string.api_string_format);
            final String functionQ = mContext.getString(R.string.api_query_order);

            // The list is reloaded with a fresh query so the deleted order no longer appears.
            final ItemResultQuery item = getQueryData(functionQ);
            final String data = new Gson().toJson(item);
            final String request = AppUtil.Encrypt(data, functionQ);
            final String postdata = String.format(format, functionQ, request);
            mWebView.postUrl(url, postdata);

            final AlertDialog dialog = new AlertDialog();
            dialog.showAlartDialog(mContext, mContext.getString(R.string.alert_ok), new AlertDialog.OnAlertClickListener() {
                @Override
                public void onClick(Dialog dialog) {
                    dialog.dismiss();
                }
            }, null, null, mContext.getString(R.string.alert_delete_ok));
        }

    }

    @Override
    public void onDown(boolean isDown) {

        // true means scrolling down, which hides the button; false shows it. The visibility checks
        // skip redundant changes.
        if(isDown){
            if(orderBtn.getVisibility() == View.VISIBLE)
                orderBtn.setVisibility(View.GONE);
        } else {
            if(orderBtn.getVisibility() == View.GONE)
                orderBtn.setVisibility(View.VISIBLE);
        }
    }

    public  static  BaseFragment newInstance(){
        return  new OrderWebFragment();
    }

    @Override
    public void onRefresh() {
        // Rebuilds and posts the same encrypted query as onResume.
        final String domain = ApiUtils.getServerDomain(mContext);
        final String url = domain + mContext.getString(R.string.spot_query_url);
        final String format = mContext.getString(R.string.api_string_format);
        final String function = mContext.getString(R.string.api_query_order);

        final ItemResultQuery item = getQueryData(function);
        final String data = new Gson().toJson(item);
        final String request = AppUtil.Encrypt(data, function);
        final String postdata = String.format(format, function, request);
        mWebView.postUrl(url, postdata);
    }
}
