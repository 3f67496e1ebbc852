/*
 * Shows the deal query result in a web view by posting an encrypted request each time the fragment
 * resumes and each time the user pulls to refresh. getDealData builds the payload from the stored
 * member token, the decrypted login data and the selected account, passing each value through one
 * AppUtil instance before computing the checksum. Unlike AchieveWebFragment there is no date
 * range, so requests are never deferred. Scrolling down hides the shared order button, and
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
import com.talrevex.orderplace.domain.ItemResultDeal;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;
import com.project.util.web.EscapeWebView;
import com.project.util.web.OnScrollOnDownListener;

public class DealWebFragment extends BaseFragment implements OnScrollOnDownListener, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private SharedPreferences mPrefs;

    public static BaseFragment newInstance() {
        return new DealWebFragment();
    }

    private EscapeWebView mWebView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Source of the account_position and login_data values read in getDealData.
        mPrefs = context.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dealView = View.inflate(mContext, R.layout.fragment_webview, null);
        mWebView = (EscapeWebView) dealView.findViewById(R.id.fragment_webview);
        SwipeRefreshLayout swipteLayout = (SwipeRefreshLayout) dealView.findViewById(R.id.fragment_swipe_layout);
        swipteLayout.setOnRefreshListener(this);
        mWebView.setSwipeRefreshLayout(swipteLayout);
        mWebView.setOnScrollOnDownListener(this);

        // Shows the order button again if another screen left it hidden, and is skipped when no
        // button was set.
        if (orderBtn != null && orderBtn.getVisibility() == View.GONE) {
            orderBtn.setVisibility(View.VISIBLE);
        }
        return dealView;
    }

    @Override
    public void onResume() {
        super.onResume();
        String port = mContext.getString(R.string.spot_query_url);
        String domain = ApiUtils.getServerDomain(mContext);
        String query = mContext.getString(R.string.api_string_format);
        String api = mContext.getString(R.string.api_query_deal);
        // A null payload serializes to the string null and is still encrypted and posted.
        String result = new Gson().toJson(getDealData(api));
        String encrypt = AppUtil.Encrypt(result, api);
        String url = domain + port;
        // The format string takes the api name and the encrypted body, and the target is the
        // server domain plus the query path.
        mWebView.postUrl(url, String.format(query, api, encrypt));
    }

    private ItemResultDeal getDealData(String api) {
        AppUtil encrypt = new AppUtil();
        String token = AppUtil.getMemberToken(mContext);
        // An empty token means no member session, so no payload is built.
        if ("".equals(token)) {
            return null;
        }
        // -1 means no account has been selected; it is checked together with the decrypt result
        // below.
        int position = mPrefs.getInt("account_position", -1);
        String loginString = mPrefs.getString("login_data", null);
        String decryptLogin = null;
        try {
            // A failed decrypt is logged and leaves decryptLogin null, which becomes a null
            // payload below.
            decryptLogin = AppUtil.Decrypt(loginString, mContext.getString(R.string.app_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (decryptLogin == null || position == -1) {
            return null;
        }
        ItemRequestLogin itemLogin = new Gson().fromJson(decryptLogin, ItemRequestLogin.class);
        ItemResultDeal itemRes = new ItemResultDeal();
        itemRes.token = encrypt.addListValue(token);
        itemRes.sip = encrypt.addListValue(new Utils().getIPAddress());
        // broker_id and account come from the entry at the stored position in the parsed accounts
        // list.
        itemRes.bhno = encrypt.addListValue(itemLogin.data.accounts.get(position).broker_id);
        itemRes.cseq = encrypt.addListValue(itemLogin.data.accounts.get(position).account);
        // The default ttype 8 and ctype A are fed to the encryptor without keeping the returned
        // values, so they hold their place in the sequence before device_uid.
        encrypt.addListValue(itemRes.ttype);
        encrypt.addListValue(itemRes.ctype);
        itemRes.device_uid = encrypt.addListValue(Utils.getMacUUID(mContext));
        // The checksum is computed only after all values have been added to this instance.
        itemRes.checksum = encrypt.doEncrypt(api);
        return itemRes;
    }

    @Override
    public void onDown(boolean isDown) {
        // Hides a visible button on a downward scroll and shows a hidden one otherwise; orderBtn
        // is read without a null check.
        if (isDown)
            if (orderBtn.getVisibility() == View.VISIBLE) {
                orderBtn.setVisibility(View.GONE);
            } else ;
        else if (orderBtn.getVisibility() == View.GONE) {
            orderBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the same request that onResume sends.
        String port = mContext.getString(R.string.spot_query_url);
        String domain = ApiUtils.getServerDomain(mContext);
        String query = mContext.getString(R.string.api_string_format);
        String api = mContext.getString(R.string.api_query_deal);
        String result = new Gson().toJson(getDealData(api));
        String encrypt = AppUtil.Encrypt(result, api);
        String url = domain + port;
        mWebView.postUrl(url, String.format(query, api, encrypt));
    }
}
