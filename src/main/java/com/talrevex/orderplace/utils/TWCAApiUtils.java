/*
 * Drives the certificate lifecycle for one account against the server: it checks status, issues a
 * new certificate, renews one that is near or past expiry, and reports the outcome to a listener.
 * checkCertState starts the chain by requesting the function status. Every server reply comes back
 * through onFinish, which picks a branch by the reply's type, re-parses its JSON and chooses the
 * next request or dialog. Issuance runs showCreateAlert, createCert, the apply request,
 * importCert, the install-complete request and then onState(true). Renewal runs showUpdataAlert,
 * updataCert, the renew request and importCert. Key and certificate data live in the preferences
 * that TWCAUtil manages, and each step reaches them through a fresh TWCAUtil instance. The
 * listener hears onState(false) only when the user cancels a dialog.
 */
package com.talrevex.orderplace.utils;

import android.app.Dialog;
import android.content.Context;

import com.talrevex.orderplace.R;
import com.talrevex.orderplace.domain.ItemCertData;
import com.talrevex.orderplace.domain.ItemRequestApplyCert;
import com.talrevex.orderplace.domain.ItemRequestCAvalidator;
import com.talrevex.orderplace.domain.ItemRequestFnStatus;
import com.talrevex.orderplace.domain.ItemRequestGetCert;
import com.talrevex.orderplace.domain.ItemRequestReNewCert;
import com.talrevex.orderplace.domain.ItemRequestinstallComplete;
import com.talrevex.orderplace.domain.ItemResultReNewCert;
import com.talrevex.orderplace.utils.http.AnalyzeJson;
import com.talrevex.orderplace.utils.http.ApiUtils;
import com.talrevex.orderplace.utils.http.HttpUtils;
import com.project.util.AlertDialog;
import com.project.util.Utils;

import java.io.UnsupportedEncodingException;
import java.util.Date;

/**
 * Implements the HTTP finish listener so that every request started here with `this` reports back
 * to onFinish.
 */
public class TWCAApiUtils implements HttpUtils.OnHttpApiFinishListener {
    private Context mContext;
    private String account;
    /**
     * Set only by checkCertState, so it stays null if a flow starts through getCert or updataCert
     * alone; that is why every call on it is null-checked.
     */
    private OnCertStateListener stateListener;

    public TWCAApiUtils(Context context, String account) {
        this.mContext = context;
        this.account = account;
    }

    /**
     * Stores the listener before sending the request, so the status reply handled in onFinish can
     * report to it.
     */
    public void checkCertState(OnCertStateListener stateListener) {
        this.stateListener = stateListener;
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpGetFnStatus(account, this);
    }

    /**
     * Sends a certificate fetch for the account; the reply is routed to onFinish as an
     * ItemRequestGetCert.
     */
    public void getCert(){
        ApiUtils apiUtils = new ApiUtils(mContext);
        apiUtils.httpGetCert(account, this);
    }

    /**
     * Shown when the stored certificate is within 15 days of expiry (isExpired false) or already
     * past it (true). The message embeds that certificate's notAfter date, parsed as
     * yyyyMMddHHmmss and reformatted for display.
     */
    private void showUpdataAlert(boolean isExpired){

        TWCAUtil twcaUtil = new TWCAUtil(mContext, account);
        // Passing null makes TWCAUtil read the certificate stored for this account rather than a
        // supplied one.
        String strDate = twcaUtil.getAfterData(null);

        String msg = String.format(isExpired? mContext.getString(R.string.twca_cret_expired): mContext.getString(R.string.twca_cret_updata),
                AppUtil.dateToString(AppUtil.stringToDate(strDate,"yyyyMMddHHmmss"),"yyyy年MM月dd日"));

        AlertDialog alertDialog = new AlertDialog();
        alertDialog.showAlartDialog(mContext, mContext.getString(R.string.alert_cert_updata＿cancel), new AlertDialog.OnAlertClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if(stateListener != null)
                    stateListener.onState(false);
            }
        }, mContext.getString(R.string.alert_cert_updata), new AlertDialog.OnAlertClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                // updataCert declares UnsupportedEncodingException; this catch only prints it, so
                // the listener is not called when renewal fails here.
                try {

                    updataCert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, msg);
    }

    /**
     * Imports a server-issued certificate into the key set that produced its CSR. On success it
     * confirms installation with the server, and that reply ends the flow with onState(true). On
     * failure it clears the stored UUID and both certificate records, then restarts issuance
     * through createCert without asking the user.
     */
    private void importCert(String keyset, String cert){
        TWCAUtil twcaUtil = new TWCAUtil(mContext, account);
        ApiUtils apiUtils = new ApiUtils(mContext);
        if(twcaUtil.imporeCert(account, keyset, cert)){
            apiUtils.httpInstallComplete(account, this);
        }else{
            Utils.getClearUUID(mContext);
            twcaUtil.resetTWCACert();

            createCert(account);
        }
    }

    /**
     * Shown when no usable certificate exists: cancel reports false, and apply starts createCert.
     */
    private void showCreateAlert(){
        AlertDialog alertDialog = new AlertDialog();
        alertDialog.showAlartDialog(mContext, mContext.getString(R.string.alert_cert_cancel), new AlertDialog.OnAlertClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if(stateListener != null)
                    stateListener.onState(false);
            }
        }, mContext.getString(R.string.alert_cert_apply), new AlertDialog.OnAlertClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                createCert(account);
            }
        }, mContext.getString(R.string.twca_cret_empty));
    }

    /**
     * Starts renewal and returns silently when no member token is stored. The validator signature
     * over account plus sign time is computed first with the current account key, because
     * TWCAUtil.updataCert then loads the newly generated key into the same twcalib instance. The
     * account string is passed as both CN and PIN, as in createCert. The returned value only gates
     * the request: the CSR sent is the one updataCert saved in the pending record, and cert_id is
     * the serial of the certificate currently stored.
     */
    public void updataCert() throws UnsupportedEncodingException {

        String token = AppUtil.getMemberToken(mContext);
        if("".equals(token)){
            return;
        }

        TWCAUtil twcaUtil = new TWCAUtil(mContext, account);

        ItemResultReNewCert reNewCert = new ItemResultReNewCert();
        reNewCert.sign_time = AppUtil.dateToString(new Date(),"yyyyMMddHHmmss");
        reNewCert.validator_sign = twcaUtil.getSign(account + reNewCert.sign_time);
        String csr = twcaUtil.updataCert(account, account);

        ItemCertData certData = TWCAUtil.getCertUpdata(mContext);

        if(csr != null){
            reNewCert.token = token;
            reNewCert.id = account;
            reNewCert.csr = certData.csr;
            reNewCert.cert_id = twcaUtil.getSN();

            ApiUtils apiUtils = new ApiUtils(mContext);
            apiUtils.httpReNewCert(reNewCert, this);
        }
    }

    /**
     * Generates a 2048-bit key and CSR with id as both CN and PIN, saves them in the account
     * record, then sends the apply request. A false result from createCert stops the flow with no
     * callback.
     */
    private void createCert(String id){
        TWCAUtil twcaUtil = new TWCAUtil(mContext, account);
        if(twcaUtil.createCert(id, id)){
            ApiUtils apiUtils = new ApiUtils(mContext);
            apiUtils.httpApplyCert(id, id, twcaUtil.getCSR(), this);
        }
    }

    @Override
    public void onFinish(Object data, HttpUtils httpUtils) {

        if(data instanceof ItemRequestFnStatus){
            ItemRequestFnStatus temp = (ItemRequestFnStatus)data;
            String apiName = mContext.getString(R.string.api_get_fn_status);
            AnalyzeJson aj = new AnalyzeJson(httpUtils.getHttpClient());
            temp = aj.analyzeJsonObject(temp.response_data, apiName, ItemRequestFnStatus.class);
            if(temp != null){

                // return_message is a numeric status: the tens digit gives the issuance state and
                // the units digit the renewal state. For example, "12" yields CREATE_CERT_NEED_KEY
                // and goes straight to showCreateAlert, while "02" yields 0 and then
                // UPDATE_CERT_NOT_KEY. Non-numeric text makes Integer.parseInt throw
                // NumberFormatException.
                int stateCreate = TWCAUtil.checkCreateCert(temp.return_message);

                TWCAUtil twcaUtil = new TWCAUtil(mContext, account);
                // A digit value with no matching case falls through with no callback, and the same
                // holds for the inner switches.
                switch (stateCreate){

                    case 0:
                        int stateUpdate = TWCAUtil.checkUpdateCert(temp.return_message);
                        switch (stateUpdate){
                            // A units digit of 0 reports success without inspecting any
                            // certificate.
                            case 0:
                                if(stateListener != null)
                                    stateListener.onState(true);
                                break;
                            case TWCAUtil.UPDATE_CERT_NEED_KEY:

                                // Judges the certificate stored on the device. A missing record
                                // wipes local state and prompts the user to apply for a new
                                // certificate.
                                ItemCertData certData = TWCAUtil.getCertData(mContext, account);

                                if(certData == null){
                                    reGetCert();
                                }else{
                                    int state = twcaUtil.checkCert(certData.cert);
                                    switch (state){

                                        // Apply shares the value 0 with FAILED, which checkCert
                                        // returns when the expiry cannot be read, so both cases
                                        // end here with no callback.
                                        case TWCAUtil.Apply:
                                            break;
                                        case TWCAUtil.Applied:
                                            if(stateListener != null)
                                                stateListener.onState(true);
                                            break;
                                        case TWCAUtil.Exceeding:
                                            showUpdataAlert(false);
                                            break;
                                        case TWCAUtil.Expired:
                                            showUpdataAlert(true);
                                            break;
                                    }
                                }


                                break;
                            case TWCAUtil.UPDATE_CERT_NOT_KEY:

                                // Here the server supplies the certificate. Its validity is judged
                                // first, and only a still-valid one is compared with the local
                                // copy.
                                int state = twcaUtil.checkCert(temp.cert);
                                switch (state){

                                    case TWCAUtil.Apply:

                                        break;
                                    case TWCAUtil.Applied:

                                        // the server cert must match the locally stored one
                                        ItemCertData localData = TWCAUtil.getCertData(mContext, account);
                                        if(localData == null){
                                            reGetCert();
                                        }else if(localData.cert.equals(temp.cert)){
                                            if(stateListener != null)
                                                stateListener.onState(true);
                                        }else{
                                            reGetCert();
                                        }
                                        break;
                                    case TWCAUtil.Exceeding:
                                        showUpdataAlert(false);
                                        break;
                                    case TWCAUtil.Expired:
                                        showUpdataAlert(true);
                                        break;
                                }
                                break;
                        }
                        break;
                    case TWCAUtil.CREATE_CERT_NEED_KEY:
                        showCreateAlert();
                        break;
                    case TWCAUtil.CREATE_CERT_NOT_KEY:
                        // The server reports issuance state 2, so local data is wiped and the user
                        // is asked to apply again.
                        reGetCert();
                        break;
                }
            }
        }

        if(data instanceof ItemRequestApplyCert){
            ItemRequestApplyCert temp = (ItemRequestApplyCert)data;

            String apiName = mContext.getString(R.string.api_apply_cert);
            AnalyzeJson aj = new AnalyzeJson(httpUtils.getHttpClient());
            temp = aj.analyzeJsonObject(temp.response_data, apiName, ItemRequestApplyCert.class);
            if(temp != null){

                // An empty cert in the reply ends the flow here without a callback.
                if(!"".equals(temp.cert)){
                    ItemCertData certData = TWCAUtil.getCertData(mContext, account);

                    // Uses the key set that createCert saved for this account, the one whose CSR
                    // was sent in the apply request.
                    importCert(certData.ketset, temp.cert);
                }
            }
        }

        if(data instanceof ItemRequestinstallComplete){
            ItemRequestinstallComplete temp = (ItemRequestinstallComplete)data;

            String apiName = mContext.getString(R.string.api_install_complete);
            AnalyzeJson aj = new AnalyzeJson(httpUtils.getHttpClient());
            temp = aj.analyzeJsonObject(temp.response_data, apiName, ItemRequestinstallComplete.class);
            if(temp != null){

                // Installation is confirmed, which ends either issuance or renewal with success.
                if(stateListener != null)
                    stateListener.onState(true);
            }
        }

        if(data instanceof ItemRequestReNewCert){
            ItemRequestReNewCert temp = (ItemRequestReNewCert)data;

            String apiName = mContext.getString(R.string.api_re_new_cert);
            AnalyzeJson aj = new AnalyzeJson(httpUtils.getHttpClient());
            temp = aj.analyzeJsonObject(temp.response_data, apiName, ItemRequestReNewCert.class);
            if(temp != null){

                if(!"".equals(temp.cert)){

                    // The key set comes from the pending record that TWCAUtil.updataCert wrote, so
                    // imporeCert promotes that record to the account record.
                    ItemCertData certData = TWCAUtil.getCertUpdata(mContext);

                    importCert(certData.ketset, temp.cert);
                }
            }
        }

        if(data instanceof ItemRequestCAvalidator){
            ItemRequestCAvalidator temp = (ItemRequestCAvalidator)data;

            String apiName = mContext.getString(R.string.api_cavalidator);
            AnalyzeJson aj = new AnalyzeJson(httpUtils.getHttpClient());
            temp = aj.analyzeJsonObject(temp.response_data, apiName, ItemRequestCAvalidator.class);
            if(temp != null){

                try {
                    // A successfully parsed validator reply starts renewal.
                    updataCert();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        if(data instanceof ItemRequestGetCert){

            ItemRequestGetCert temp = (ItemRequestGetCert)data;

            String apiName = mContext.getString(R.string.api_get_cert);
            AnalyzeJson aj = new AnalyzeJson(httpUtils.getHttpClient());
            temp = aj.analyzeJsonObject(temp.response_data, apiName, ItemRequestGetCert.class);
        }
    }

    /**
     * Clears the stored UUID and both certificate records for the account, then asks the user to
     * apply for a new certificate.
     */
    private void reGetCert(){
        Utils.getClearUUID(mContext);
        TWCAUtil twcaUtil = new TWCAUtil(mContext, account);
        twcaUtil.resetTWCACert();
        showCreateAlert();
    }
}
