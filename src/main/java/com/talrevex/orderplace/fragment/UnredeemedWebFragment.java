/*
 * Shows the server's unredeemed-items page in an EscapeWebView and turns page events into order
 * screens. On every resume and on every pull-to-refresh, it builds an authentication object from
 * the stored login data and member token. That object is serialized with Gson, encrypted and
 * formatted together with the query string into a POST body for the server's spot query URL.
 * Scrolling down hides the inherited orderBtn and scrolling back shows it. An order event from the
 * page opens OrderContentActivity with the stock id and quantity. mContext and mPrefs are set in
 * onAttach, so they exist before onCreateView and onResume use them.
 */
package com.talrevex.orderplace.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.activity.OrderContentActivity;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.domain.ItemResultUnredeemed;
import com.talrevex.orderplace.utils.AppUtil;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.project.util.Utils;
import com.project.util.resolution.SetResolution;
import com.project.util.web.EscapeWebView;
import com.project.util.web.OnScrollOnDownListener;

public class UnredeemedWebFragment extends BaseFragment implements OnScrollOnDownListener,
        SwipeRefreshLayout.OnRefreshListener, EscapeWebView.OnGetEventListener {

    public static BaseFragment newInstance() {
        return new UnredeemedWebFragment();
    }

    private EscapeWebView mWebView;

    private Context mContext;

    private SharedPreferences mPrefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        // getUnredeemedData reads "account_position" and "login_data" from these preferences.
        mPrefs = mContext.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(mContext, R.layout.fragment_webview, null);

        mWebView = view.findViewById(R.id.fragment_webview);

        SwipeRefreshLayout swipeLayout = view.findViewById(R.id.fragment_swipe_layout);
        swipeLayout.setOnRefreshListener(this);
        
        mWebView.setSwipeRefreshLayout(swipeLayout);
        // Only page events matching the sheme_order_key string are delivered to getEvent.
        mWebView.setOnGetEventListener(mContext.getString(R.string.sheme_order_key), this);
        mWebView.setOnScrollOnDownListener(this);

        // orderBtn comes from BaseFragment and may be hidden by onDown, so a freshly created view
        // starts with it visible again.
        if(orderBtn != null)
            if(orderBtn.getVisibility() == View.GONE)
                orderBtn.setVisibility(View.VISIBLE);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        String url = ApiUtils.getServerDomain(mContext) + mContext.getString(R.string.spot_query_url);
        String format = mContext.getString(R.string.api_string_format);

        String query = mContext.getString(R.string.api_query_unredeemed);
        // When getUnredeemedData returns null, Gson serializes it as the JSON text "null", and
        // that text is still encrypted and posted.
        String api_data = new Gson().toJson(getUnredeemedData(query));
        // The query string is passed as the second argument here, so the same query value drives
        // the format, the encryption and the checksum.
        api_data = AppUtil.Encrypt(api_data, query);

        // The format receives the query first and the encrypted payload second.
        String result = String.format(format, query, api_data);

        mWebView.postUrl(url, result);
    }

    /**
     * Returns null when the member token is empty, when the stored login data cannot be decrypted,
     * or when no account position has been saved. Otherwise it fills the fields for the account at
     * the saved position.
     */
    private ItemResultUnredeemed getUnredeemedData(String query) {
        AppUtil appUtil = new AppUtil();

        String token = AppUtil.getMemberToken(mContext);
        if("".equals(token)) return null;

        int position = mPrefs.getInt("account_position", -1);
        String account = mPrefs.getString("login_data", null);

        String dataString = null;
        try {
            dataString = AppUtil.Decrypt(account, mContext.getString(R.string.app_public_key));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both null checks come after the decrypt attempt, so a decrypt exception is printed and
        // then ends in null here.
        if(dataString == null) return null;
        if(position == -1) return null;

        ItemRequestLogin itemRequestLogin = new Gson().fromJson(dataString, ItemRequestLogin.class);

        ItemResultUnredeemed authentication = new ItemResultUnredeemed();

        authentication.token = appUtil.addListValue(token);
        authentication.sip = appUtil.addListValue(new Utils().getIPAddress());
        // position indexes the decrypted accounts list, so a saved position past the list's end
        // throws IndexOutOfBoundsException.
        authentication.bhno = appUtil.addListValue(itemRequestLogin.data.accounts.get(position).broker_id);
        authentication.cseq = appUtil.addListValue(itemRequestLogin.data.accounts.get(position).account);
        appUtil.addListValue(authentication.ttype);
        appUtil.addListValue(authentication.ctype);
        authentication.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));

        // The checksum is taken from the same AppUtil instance that every field above was passed
        // through, so it follows all of those addListValue calls.
        authentication.checksum = appUtil.doEncrypt(query);

        return authentication;
    }

    @Override
    public void onDown(boolean down) {
        // Visibility is checked first so setVisibility runs only when the state actually changes.
        if(down){
            if(orderBtn.getVisibility() == View.VISIBLE)
                orderBtn.setVisibility(View.GONE);
        }else {
            if(orderBtn.getVisibility() == View.GONE)
                orderBtn.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {
        // Posts the same request as onResume, so a pull-to-refresh reloads the page with a freshly
        // built payload.
        String url = ApiUtils.getServerDomain(mContext) + mContext.getString(R.string.spot_query_url);
        String format = mContext.getString(R.string.api_string_format);

        String query = mContext.getString(R.string.api_query_unredeemed);
        String api_data = new Gson().toJson(getUnredeemedData(query));
        api_data = AppUtil.Encrypt(api_data, query);

        String result = String.format(format, query, api_data);

        mWebView.postUrl(url, result);
    }

    @Override
    public void getEvent(String json) {
        // Gson maps the event JSON's "stock" and "real_qty" keys onto EventData; both are passed
        // on as strings.
        EventData data = new Gson().fromJson(json, EventData.class);
        Intent intent = new Intent(mContext, OrderContentActivity.class);
        intent.putExtra("stock_id", data.stock);
        intent.putExtra("stock_num", data.real_qty);
        mContext.startActivity(intent);
    }

    /**
     * Field names must match the keys in the page's event JSON, because Gson binds them by name.
     */
    class EventData {
        public String real_qty;
        public String stock;

    }
}
