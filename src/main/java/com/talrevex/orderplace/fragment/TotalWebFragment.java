/*
 * Shows account totals in an EscapeWebView by POSTing an encrypted api_query_total request to the
 * same spot query URL the order list uses. The request is sent both on resume and on
 * pull-to-refresh. getTotalData builds it from the stored token, the device IP, and the broker and
 * account of the selected entry in the decrypted login data, and returns null when the token,
 * decrypted data or position is missing. Scroll direction toggles the inherited orderBtn as in the
 * order list; there are no page events or delete flow here.
 */
package com.talrevex.orderplace.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.domain.ItemResultTotal;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;
import com.project.util.web.EscapeWebView;
import com.project.util.web.OnScrollOnDownListener;

public class TotalWebFragment extends BaseFragment implements OnScrollOnDownListener, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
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
        mWebView.setOnScrollOnDownListener(this);

        // orderBtn may be null here; a rebuilt view shows it again in case an earlier scroll hid
        // it.
        if(orderBtn!=null && orderBtn.getVisibility()==View.GONE) orderBtn.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        final String domain = ApiUtils.getServerDomain(mContext);
        final String url = domain + mContext.getString(R.string.spot_query_url);
        final String format = mContext.getString(R.string.api_string_format);
        final String function = mContext.getString(R.string.api_query_total);

        // The request travels as a totals item, serialised to JSON, encrypted with the function
        // name, and formatted with that name into the POST body.
        final ItemResultTotal item = getTotalData(function);
        final String data = new Gson().toJson(item);
        final String request = AppUtil.Encrypt(data, function);
        final String postdata = String.format(format, function, request);
        mWebView.postUrl(url, postdata);
    }

    private ItemResultTotal getTotalData(final String function){
        final AppUtil app = new AppUtil();

        final String token = AppUtil.getMemberToken(mContext);
        if("".equals(token)) {
            return null;
        }

        // -1 means no account is selected and makes getTotalData return null.
        final int position = mPrefs.getInt("account_position", -1);
        final String loginList = mPrefs.getString("login_data", null);
        String decryptList = null;

        try {
            // A decryption failure is only printed and leaves decryptList null for the check
            // below.
            decryptList = AppUtil.Decrypt(loginList, mContext.getString(R.string.app_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(decryptList == null || position == -1)
            return null;

        final ItemRequestLogin logindata = new Gson().fromJson(decryptList, ItemRequestLogin.class);
        final ItemResultTotal item = new ItemResultTotal();

        item.token = app.addListValue(token);
        // sip takes the device IP address, bhno the broker_id and cseq the account of the entry at
        // the stored position.
        item.sip = app.addListValue(new Utils().getIPAddress());
        item.bhno = app.addListValue(logindata.data.accounts.get(position).broker_id);
        item.cseq = app.addListValue(logindata.data.accounts.get(position).account);
        item.device_uid = app.addListValue(Utils.getMacUUID(mContext));
        // The checksum comes from the api_query_total function name passed in.
        item.checksum = app.doEncrypt(function);

        return item;
    }

    @Override
    public void onDown(boolean isDown) {

        // true hides the button while scrolling down and false shows it; the visibility checks
        // avoid redundant updates.
        if(isDown){
            if(orderBtn.getVisibility() == View.VISIBLE)
                orderBtn.setVisibility(View.GONE);
        } else {
            if(orderBtn.getVisibility() == View.GONE)
                orderBtn.setVisibility(View.VISIBLE);
        }
    }

    public  static  BaseFragment newInstance(){
        return  new TotalWebFragment();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh rebuilds and posts the same request as onResume.
        final String domain = ApiUtils.getServerDomain(mContext);
        final String url = domain + mContext.getString(R.string.spot_query_url);
        final String format = mContext.getString(R.string.api_string_format);
        final String function = mContext.getString(R.string.api_query_total);

        final ItemResultTotal item = getTotalData(function);
        final String data = new Gson().toJson(item);
        final String request = AppUtil.Encrypt(data, function);
        final String postdata = String.format(format, function, request);
        mWebView.postUrl(url, postdata);
    }
}
