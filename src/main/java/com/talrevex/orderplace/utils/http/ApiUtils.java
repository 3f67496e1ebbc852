/*
 * Builds and sends the app's API calls, all posted to the one URL from getServerDomainApi. Each
 * call reads a txid string resource and fills a request item through AppUtil.addListValue. It sets
 * checksum from doEncrypt(txid), turns the item into JSON with Gson, and passes that JSON and txid
 * to AppUtil.Encrypt. The result is posted as "data" beside a plain "txid" through a fresh
 * HttpUtils, which is given the reply class and the caller's listener. Several calls first read
 * the stored member token and send nothing when it is empty.
 */
package com.talrevex.orderplace.utils.http;

import android.content.Context;

import com.google.gson.Gson;
import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemRequestApplyCert;
import com.talrevex.orderplace.domain.ItemRequestChangePW;
import com.talrevex.orderplace.domain.ItemRequestDelete;
import com.talrevex.orderplace.domain.ItemRequestFnStatus;
import com.talrevex.orderplace.domain.ItemRequestGetCert;
import com.talrevex.orderplace.domain.ItemRequestGetCertState;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.domain.ItemRequestMargin;
import com.talrevex.orderplace.domain.ItemRequestOrder;
import com.talrevex.orderplace.domain.ItemRequestReNewCert;
import com.talrevex.orderplace.domain.ItemRequestinstallComplete;
import com.talrevex.orderplace.domain.ItemResultApplyCert;
import com.talrevex.orderplace.domain.ItemResultChangePW;
import com.talrevex.orderplace.domain.ItemResultDelete;
import com.talrevex.orderplace.domain.ItemResultGetCert;
import com.talrevex.orderplace.domain.ItemResultGetCertState;
import com.talrevex.orderplace.domain.ItemResultGetFnStatus;
import com.talrevex.orderplace.domain.ItemResultInstallComplete;
import com.talrevex.orderplace.domain.ItemResultLogin;
import com.talrevex.orderplace.domain.ItemResultMargin;
import com.talrevex.orderplace.domain.ItemResultOrder;
import com.talrevex.orderplace.domain.ItemResultReNewCert;
import com.talrevex.orderplace.utils.AppUtil;
import com.project.util.Utils;
import com.project.util.http.RequestParams;
import com.project.util.resolution.SetResolution;

public class ApiUtils {

    /**
     * Used for string resources, the device id, the stored token and each new HttpUtils.
     */
    private Context mContext;

    public ApiUtils(Context context){
        this.mContext=context;
    }

    /**
     *取得 API 完整路徑
     */
    public static String getServerDomainApi(Context context){
        // The two resources are joined with no separator, so any slash between them must be part
        // of the resource text.
        return getServerDomain(context)+context.getString(R.string.server_api);
    }

    /**
     *取得 伺服器網域
     */
    public static String getServerDomain(Context context){
        return context.getString(R.string.server_domain);
    }

    /**
     *登入
     */
    public void httpLogin(String account,String password, HttpUtils.OnHttpApiFinishListener listener){

        // A new HttpUtils per call keeps each listener tied to its own request; the listener is
        // set before the request is sent.
        HttpUtils httpUtils = new HttpUtils(this.mContext);
        // txid is used twice: it feeds doEncrypt and Encrypt, and it is also sent in plain as the
        // "txid" parameter.
        String txid = this.mContext.getString(R.string.api_login);
        AppUtil appUtil = new AppUtil();
        ItemResultLogin itemHttp = new ItemResultLogin();

        // The value returned by addListValue is what gets stored in the request field and then
        // sent.
        itemHttp.user_id = appUtil.addListValue(account);
        itemHttp.password = appUtil.addListValue(password);
        // domain is passed along as the item already holds it, and the return value is not stored
        // back.
        appUtil.addListValue(itemHttp.domain);
        // Every call in this class sends the same device id from Utils.getMacUUID.
        itemHttp.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
        // doEncrypt is called on the same appUtil after all addListValue calls, so a new field
        // must have its call added above this line.
        itemHttp.checksum = appUtil.doEncrypt(txid);
        RequestParams params = new RequestParams();
        // The JSON includes the checksum just set, so the checksum must be assigned before
        // serializing.
        String encodeData = AppUtil.Encrypt(new Gson().toJson(itemHttp), txid);
        params.put("data", encodeData);
        params.put("txid", txid);
        httpUtils.setOnHttpApiFinishListener(listener);
        // The reply is parsed into ItemRequestLogin; the two booleans are passed through to
        // HttpUtils unchanged.
        httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext),
                params, ItemRequestLogin.class, true, false);
    }

    /**
     * 取出保證金
     */
    public void httpMarginData(String stockId,HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_margin_data);
        AppUtil appUtil = new AppUtil();
        ItemResultMargin margin= new ItemResultMargin();

        margin.stock_id=appUtil.addListValue(stockId);
        margin.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
        margin.checksum = appUtil.doEncrypt(txid);
        RequestParams params = new RequestParams();
        String encodeData = AppUtil.Encrypt(new Gson().toJson(margin), txid);
        params.put("data", encodeData);
        params.put("txid", txid);
        httpUtils.setOnHttpApiFinishListener(listener);
        // Unlike the other calls, this one passes false as the first boolean flag to
        // httpRequestParams.
        httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestMargin.class, false, false);
    }

    /**
     * 下單 執行發單
     */
    public void httpOrderSand(ItemResultOrder order,final HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_order_sand);
        AppUtil appUtil = new AppUtil();

        // The caller's fields are passed in as they are and are not reassigned. Only device_uid
        // and checksum are written back, which changes the caller's order object.
        appUtil.addListValue(order.token);
        appUtil.addListValue(order.id);
        appUtil.addListValue(order.ip);
        appUtil.addListValue(order.broker_id);
        appUtil.addListValue(order.account);
        appUtil.addListValue(order.stock_id);
        appUtil.addListValue(order.ord_type);
        appUtil.addListValue(order.ord_cond);
        appUtil.addListValue(order.price_type);
        appUtil.addListValue(order.ord_price);
        appUtil.addListValue(order.ord_qty);
        appUtil.addListValue(order.ord_bs);
        appUtil.addListValue(order.web_id);
        appUtil.addListValue(order.sign);
        appUtil.addListValue(order.cert_hex_sn);
        appUtil.addListValue(order.sign_time);
        // In this call the device id comes between sign_time and is_first_sell in the addListValue
        // sequence.
        order.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
        appUtil.addListValue(order.is_first_sell);
        appUtil.addListValue(order.market_id);
        // The checksum is computed after market_id, the last value added.
        order.checksum = appUtil.doEncrypt(txid);

        RequestParams params = new RequestParams();
        // The whole caller object is serialized, including any fields that were not passed to
        // addListValue.
        String encodeData = AppUtil.Encrypt(new Gson().toJson(order), txid);
        params.put("data", encodeData);
        params.put("txid", txid);
        httpUtils.setOnHttpApiFinishListener(listener);
        httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestOrder.class, true, false);
    }

    /**
     * 刪除訂單
     */
    public void httpOrderDelete(ItemResultDelete delete,final HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_order_delete);
        AppUtil appUtil = new AppUtil();

        // This follows the same pattern as httpOrderSand: the caller's values are added unchanged,
        // and only device_uid and checksum are written back into delete.
        appUtil.addListValue(delete.token);
        appUtil.addListValue(delete.id);
        appUtil.addListValue(delete.ip);
        appUtil.addListValue(delete.broker_id);
        appUtil.addListValue(delete.account);
        appUtil.addListValue(delete.stock_id);
        appUtil.addListValue(delete.ord_type);
        appUtil.addListValue(delete.ord_cond);
        appUtil.addListValue(delete.ord_seq);
        appUtil.addListValue(delete.ord_no);
        appUtil.addListValue(delete.ord_bs);
        appUtil.addListValue(delete.web_id);
        appUtil.addListValue(delete.sign);
        appUtil.addListValue(delete.cert_hex_sn);
        appUtil.addListValue(delete.sign_time);
        appUtil.addListValue(delete.market_id);
        appUtil.addListValue(delete.is_preorder);
        // Here the device id is added after is_preorder, at the end of the sequence.
        delete.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
        delete.checksum = appUtil.doEncrypt(txid);

        RequestParams params = new RequestParams();
        String encodeData = AppUtil.Encrypt(new Gson().toJson(delete), txid);
        params.put("data", encodeData);
        params.put("txid", txid);
        httpUtils.setOnHttpApiFinishListener(listener);
        // The reply is parsed into ItemRequestDelete.
        httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestDelete.class, true, false);
    }

    /**
     * 變更密碼
     */
    public void httpChangePW(String token,
                             String userId,
                             String oldPwd,
                             String newPwd,
                             HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_pwd_change);
        AppUtil appUtil = new AppUtil();
        ItemResultChangePW changePw= new ItemResultChangePW();

        // The token is taken from the argument, not from stored member data, so this call has no
        // empty-token check.
        changePw.token = appUtil.addListValue(token);
        changePw.user_id = appUtil.addListValue(userId);
        changePw.old_password = appUtil.addListValue(oldPwd);
        changePw.new_password = appUtil.addListValue(newPwd);
        changePw.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
        // The checksum is computed after all five values have been added.
        changePw.checksum = appUtil.doEncrypt(txid);
        RequestParams params = new RequestParams();
        String encodeData = AppUtil.Encrypt(new Gson().toJson(changePw), txid);
        params.put("data", encodeData);
        params.put("txid", txid);
        httpUtils.setOnHttpApiFinishListener(listener);
        // The reply is parsed into ItemRequestChangePW.
        httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestChangePW.class, true, false);
    }

    /**
     * 取出交易狀態
     */
    public void httpGetFnStatus(String userID,HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_get_fn_status);
        AppUtil appUtil = new AppUtil();
        ItemResultGetFnStatus itemHttp = new ItemResultGetFnStatus();
        // The token is read from stored member data instead of being passed in.
        String token = AppUtil.justGetMemberToken(this.mContext);
        // With an empty token nothing is sent and the listener is never called, so callers must
        // not wait for a reply in that case.
        if(!"".equals(token)){
            itemHttp.token = appUtil.addListValue(token);
            itemHttp.id = appUtil.addListValue(userID);
            // The device_type code depends on SetResolution.isPad, and it is added after id and
            // before the device id.
            if(SetResolution.isPad(this.mContext)){
                itemHttp.device_type = appUtil.addListValue("AA");
            }else{
                itemHttp.device_type = appUtil.addListValue("GP");
            }
            itemHttp.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
            itemHttp.checksum = appUtil.doEncrypt(txid);
            RequestParams params = new RequestParams();
            String encodeData = AppUtil.Encrypt(new Gson().toJson(itemHttp), txid);
            params.put("data", encodeData);
            params.put("txid", txid);
            httpUtils.setOnHttpApiFinishListener(listener);
            // The reply is parsed into ItemRequestFnStatus.
            httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestFnStatus.class, true, false);
        }
    }

    /**
     * 取出申請證書
     */
    public void httpApplyCert(String userID,String csr,String cert,HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_apply_cert);
        AppUtil appUtil = new AppUtil();
        ItemResultApplyCert itemHttp = new ItemResultApplyCert();
        String token = AppUtil.justGetMemberToken(this.mContext);
        // As in httpGetFnStatus, an empty stored token means no request is sent and no callback is
        // made.
        if(!"".equals(token)){
            itemHttp.token = appUtil.addListValue(token);
            itemHttp.id = appUtil.addListValue(userID);
            if(SetResolution.isPad(this.mContext)){
                itemHttp.device_type = appUtil.addListValue("AA");
            }else{
                itemHttp.device_type = appUtil.addListValue("GP");
            }
            itemHttp.pwd = appUtil.addListValue("");
            // The csr field is filled from the cert argument.
            itemHttp.csr = appUtil.addListValue(cert);
            itemHttp.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
            // The checksum covers token, id, device_type, pwd, csr and the device id, added in
            // that order.
            itemHttp.checksum = appUtil.doEncrypt(txid);
            RequestParams params = new RequestParams();
            String encodeData = AppUtil.Encrypt(new Gson().toJson(itemHttp), txid);
            params.put("data", encodeData);
            params.put("txid", txid);
            httpUtils.setOnHttpApiFinishListener(listener);
            // The reply is parsed into ItemRequestApplyCert.
            httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestApplyCert.class, true, false);
        }
    }

    /**
     * 取出更新證書
     */
    public void httpReNewCert(ItemResultReNewCert renew,HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_re_new_cert);
        AppUtil appUtil = new AppUtil();

        // This call does not check the token; renew.token is added exactly as the caller set it.
        appUtil.addListValue(renew.token);
        appUtil.addListValue(renew.id);
        // device_type is the only caller field reassigned before the device id, and it overwrites
        // any value the caller put in renew.
        if(SetResolution.isPad(this.mContext)){
            renew.device_type = appUtil.addListValue("AA");
        }else{
            renew.device_type = appUtil.addListValue("GP");
        }
        appUtil.addListValue(renew.csr);
        appUtil.addListValue(renew.validator_sign);
        appUtil.addListValue(renew.sign_time);
        appUtil.addListValue(renew.cert_id);
        renew.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
        // The checksum is computed after cert_id and the device id.
        renew.checksum = appUtil.doEncrypt(txid);

        RequestParams params = new RequestParams();
        String encodeData = AppUtil.Encrypt(new Gson().toJson(renew), txid);
        params.put("data", encodeData);
        params.put("txid", txid);
        httpUtils.setOnHttpApiFinishListener(listener);
        // The reply is parsed into ItemRequestReNewCert.
        httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestReNewCert.class, true, false);
    }

    /**
     * 取出安裝完成
     */
    public void httpInstallComplete(String userID,HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_install_complete);
        AppUtil appUtil = new AppUtil();
        ItemResultInstallComplete itemHttp = new ItemResultInstallComplete();
        String token = AppUtil.justGetMemberToken(this.mContext);
        // An empty stored token again means nothing is sent and no callback is made.
        if(!"".equals(token)){
            itemHttp.token = appUtil.addListValue(token);
            itemHttp.id = appUtil.addListValue(userID);
            if(SetResolution.isPad(this.mContext)){
                itemHttp.device_type = appUtil.addListValue("AA");
            }else{
                itemHttp.device_type = appUtil.addListValue("GP");
            }
            itemHttp.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
            itemHttp.checksum = appUtil.doEncrypt(txid);
            RequestParams params = new RequestParams();
            String encodeData = AppUtil.Encrypt(new Gson().toJson(itemHttp), txid);
            params.put("data", encodeData);
            params.put("txid", txid);
            httpUtils.setOnHttpApiFinishListener(listener);
            // The reply is parsed into ItemRequestinstallComplete.
            httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestinstallComplete.class, true, false);
        }
    }

    /**
     * 取出證書狀態
     */
    public void httpGetCertState(String userID,HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_get_cert_state);
        AppUtil appUtil = new AppUtil();
        ItemResultGetCertState itemHttp = new ItemResultGetCertState();
        String token = AppUtil.justGetMemberToken(this.mContext);
        // This has the same token guard and field order as httpGetFnStatus, and only the txid and
        // reply class differ.
        if(!"".equals(token)){
            itemHttp.token = appUtil.addListValue(token);
            itemHttp.id = appUtil.addListValue(userID);
            if(SetResolution.isPad(this.mContext)){
                itemHttp.device_type = appUtil.addListValue("AA");
            }else{
                itemHttp.device_type = appUtil.addListValue("GP");
            }
            itemHttp.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
            itemHttp.checksum = appUtil.doEncrypt(txid);
            RequestParams params = new RequestParams();
            String encodeData = AppUtil.Encrypt(new Gson().toJson(itemHttp), txid);
            params.put("data", encodeData);
            params.put("txid", txid);
            httpUtils.setOnHttpApiFinishListener(listener);
            // The reply is parsed into ItemRequestGetCertState.
            httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestGetCertState.class, true, false);
        }
    }


    /**
     * 取出密鑰證書
     */
    public void httpGetCert(String userID,HttpUtils.OnHttpApiFinishListener listener){

        HttpUtils httpUtils = new HttpUtils(this.mContext);
        String txid = this.mContext.getString(R.string.api_get_cert);
        AppUtil appUtil = new AppUtil();
        ItemResultGetCert itemHttp = new ItemResultGetCert();
        String token = AppUtil.justGetMemberToken(this.mContext);
        // This has the same token guard and field order as httpGetCertState, and it is sent with
        // the api_get_cert txid.
        if(!"".equals(token)){
            itemHttp.token = appUtil.addListValue(token);
            itemHttp.id = appUtil.addListValue(userID);
            if(SetResolution.isPad(this.mContext)){
                itemHttp.device_type = appUtil.addListValue("AA");
            }else{
                itemHttp.device_type = appUtil.addListValue("GP");
            }
            itemHttp.device_uid = appUtil.addListValue(Utils.getMacUUID(mContext));
            itemHttp.checksum = appUtil.doEncrypt(txid);
            RequestParams params = new RequestParams();
            String encodeData = AppUtil.Encrypt(new Gson().toJson(itemHttp), txid);
            params.put("data", encodeData);
            params.put("txid", txid);
            httpUtils.setOnHttpApiFinishListener(listener);
            // The reply is parsed into ItemRequestGetCert.
            httpUtils.httpRequestParams(ApiUtils.getServerDomainApi(this.mContext), params, ItemRequestGetCert.class, true, false);
        }
    }
}
