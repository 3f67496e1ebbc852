/*
 * Shows the achieve query result in a web view by posting an encrypted request whenever a date
 * range is picked, the user pulls to refresh, or the fragment resumes with a range already set.
 * onTime stores the range in startTime and endTime, and onResume and onRefresh skip the request
 * until that has happened. getDealAchieve builds the payload from the stored token, the decrypted
 * login data and the selected account, passing each value through one AppUtil instance before
 * computing the checksum. Scrolling down in the web view hides the shared order button, and
 * scrolling up shows it again.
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
import com.talrevex.orderplace.domain.ItemResultAchieve;
import com.talrevex.orderplace.object.achieve.AchieveTimeView;
import com.talrevex.orderplace.object.achieve.OnOrderTimeListener;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;
import com.project.util.web.EscapeWebView;
import com.project.util.web.OnScrollOnDownListener;

public class AchieveWebFragment extends BaseFragment implements OnScrollOnDownListener, OnOrderTimeListener,
        SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private SharedPreferences mPrefs;
    private String startTime;
    private String endTime;

    public static BaseFragment newInstance() {
        return new AchieveWebFragment();
    }

    private EscapeWebView mWebView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // getDealAchieve reads account_position and login_data from these preferences.
        mPrefs = context.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View achieveView = View.inflate(mContext, R.layout.fragment_achieve_webview, null);
        mWebView = (EscapeWebView) achieveView.findViewById(R.id.fragment_webview);
        SwipeRefreshLayout swipteLayout = (SwipeRefreshLayout) achieveView.findViewById(R.id.fragment_swipe_layout);
        swipteLayout.setOnRefreshListener(this);
        mWebView.setSwipeRefreshLayout(swipteLayout);
        AchieveTimeView timeView = achieveView.findViewById(R.id.fragment_achieve_tiemview);
        // Picking a date range calls back into onTime, which is what first makes a query possible.
        timeView.setOnOrderTimeListener(this);
        mWebView.setOnScrollOnDownListener(this);

        // Brings the order button back if an earlier screen left it hidden, and does nothing when
        // no button was set.
        if (orderBtn != null && orderBtn.getVisibility() == View.GONE) {
            orderBtn.setVisibility(View.VISIBLE);
        }
        return achieveView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // No range has been picked yet, so there is nothing to query; the first request comes from
        // onTime.
        if (startTime == null || endTime == null) {
            return;
        }
        String port = mContext.getString(R.string.spot_query_url);
        String domain = ApiUtils.getServerDomain(mContext);
        String query = mContext.getString(R.string.api_string_format);
        String api = mContext.getString(R.string.api_query_achieve);
        // If getDealAchieve returns null, Gson serializes it as the string null, which is still
        // encrypted and posted.
        String result = new Gson().toJson(getDealAchieve(api, startTime, endTime));
        String encrypt = AppUtil.Encrypt(result, api);
        String url = domain + port;
        // The format string receives the api name and the encrypted body, and the post goes to the
        // server domain plus the query path.
        mWebView.postUrl(url, String.format(query, api, encrypt));
    }

    private ItemResultAchieve getDealAchieve(String api, String bDate, String eDate) {
        AppUtil encrypt = new AppUtil();
        String token = AppUtil.getMemberToken(mContext);
        // An empty token means there is no member session, so no payload is built.
        if ("".equals(token)) {
            return null;
        }
        // -1 means no account has been chosen; it is checked after decryption below.
        int position = mPrefs.getInt("account_position", -1);
        String loginString = mPrefs.getString("login_data", null);
        String decryptLogin = null;
        try {
            // A failed decrypt is logged and leaves decryptLogin null, which the check below turns
            // into a null payload.
            decryptLogin = AppUtil.Decrypt(loginString, mContext.getString(R.string.app_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decryptLogin == null || position == -1) {
            return null;
        }
        ItemRequestLogin itemLogin = new Gson().fromJson(decryptLogin, ItemRequestLogin.class);
        ItemResultAchieve itemRes = new ItemResultAchieve();
        // Every field value goes through this same AppUtil instance, in this order, before
        // doEncrypt is called on it for the checksum.
        itemRes.token = encrypt.addListValue(token);
        itemRes.sip = encrypt.addListValue(new Utils().getIPAddress());
        // position indexes the account list parsed from the login data, so it has to be a valid
        // index into accounts.
        itemRes.bhno = encrypt.addListValue(itemLogin.data.accounts.get(position).broker_id);
        itemRes.cseq = encrypt.addListValue(itemLogin.data.accounts.get(position).account);
        // ttype and ctype keep their defaults; their return values are discarded, but they are
        // still fed to the encryptor before bdate and edate.
        encrypt.addListValue(itemRes.ttype);
        encrypt.addListValue(itemRes.ctype);
        itemRes.bdate = encrypt.addListValue(bDate);
        itemRes.edate = encrypt.addListValue(eDate);
        itemRes.device_uid = encrypt.addListValue(Utils.getMacUUID(mContext));
        // Called last, after every value has been added to this instance.
        itemRes.checksum = encrypt.doEncrypt(api);
        return itemRes;
    }

    @Override
    public void onDown(boolean isDown) {
        // isDown true hides a visible button, and false shows a hidden one. orderBtn is read
        // without a null check, so it has to be set before the web view reports scrolling.
        if (isDown)
            if (orderBtn.getVisibility() == View.VISIBLE) {
                orderBtn.setVisibility(View.GONE);
            } else ;
        else if (orderBtn.getVisibility() == View.GONE) {
            orderBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onTime(String bDate, String eDate) {
        // Stored so that later resumes and refreshes repeat the query for the same range.
        startTime = bDate;
        endTime = eDate;
        String port = mContext.getString(R.string.spot_query_url);
        String domain = ApiUtils.getServerDomain(mContext);
        String query = mContext.getString(R.string.api_string_format);
        String api = mContext.getString(R.string.api_query_achieve);
        String result = new Gson().toJson(getDealAchieve(api, bDate, eDate));
        String encrypt = AppUtil.Encrypt(result, api);
        String url = domain + port;
        mWebView.postUrl(url, String.format(query, api, encrypt));
    }

    @Override
    public void onRefresh() {
        // With no range set, this stops the spinner started by the pull gesture and skips the
        // request.
        if (startTime == null || endTime == null) {
            ((SwipeRefreshLayout) getView().findViewById(R.id.fragment_swipe_layout)).setRefreshing(false);
            return;
        }
        String port = mContext.getString(R.string.spot_query_url);
        String domain = ApiUtils.getServerDomain(mContext);
        String query = mContext.getString(R.string.api_string_format);
        String api = mContext.getString(R.string.api_query_achieve);
        String result = new Gson().toJson(getDealAchieve(api, startTime, endTime));
        String encrypt = AppUtil.Encrypt(result, api);
        String url = domain + port;
        mWebView.postUrl(url, String.format(query, api, encrypt));
    }
}
