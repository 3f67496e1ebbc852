/*
 * Sends HTTP requests through HttpClientManager, optionally with a non-cancelable progress dialog
 * shown through a Handler, and reports network failures as retry alerts. Each httpClickApi call
 * wraps url, body or params, listener and dialog in a new ItemHttpClient and stores it in
 * itemHttpClient. progressStop, onSuccess and getItemHttpClient then act on that stored request,
 * so every new call replaces the one they see. The static apiSuccess flag is set by onSuccess and
 * cleared by each failure callback.
 */
package com.talrevex.orderplace.utils.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.talrevex.orderplace.R;
import com.project.util.http.HttpClientUtil;
import com.project.util.http.RequestParams;

public class ApiHttpClient {

    /**
     * These are alert button labels: RETRY is used for network failures here, and CHECK is used
     * for server error messages from AnalyzeJson.
     */
    public final static String RETRY = "重試";
    public final static String CLOSE = "關閉";
    public final static String CHECK = "確定";

    /**
     * Because the flag is static it is shared by every instance, and it reflects the last success
     * or failure reported by any of them.
     */
    public static boolean apiSuccess = false;

    private ItemHttpClient itemHttpClient;
    private HttpClientManager manager;
    private Context mContext;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object, so
     * construction must happen on a thread that has one.
     */
    private Handler handler = new Handler();
    /**
     * Because this is posted rather than called directly, a progressStop that runs before it can
     * cancel it; a context that is not an Activity never shows the dialog.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 如果是 Activity的話，已經要finish了，就不再加入進度條了
            if(mContext instanceof Activity){
                if(!((Activity)mContext).isFinishing()){
                    itemHttpClient.progress.show();
                    // setContentView is called after show() and swaps the dialog's default look
                    // for view_progress.
                    itemHttpClient.progress.setContentView(R.layout.view_progress);
                }
            }
        }
    };

    public ApiHttpClient(Context context){
        mContext = context;
        manager = new HttpClientManager();
        manager.setContext(mContext);
    }

    public Context getContext(){
        return mContext;
    }

    /**
     * 進度條關閉
     */
    public void progressStop(){

        // 只處理 Activity，已經要finish了，就不再操作進度條了
        if(mContext instanceof Activity){
            // Cancels a show that is still pending. This reads itemHttpClient, so an httpClickApi
            // overload must have run first.
            this.handler.removeCallbacks(runnable);
            if (itemHttpClient.progress != null &&
                    !((Activity)mContext).isFinishing() && itemHttpClient.progress.isShowing()) {
                itemHttpClient.progress.dismiss();
            }
        }
    }

    /**
     * 發送連線請求
     */
    public void httpClickApi(String url, String params, boolean operation, HttpClientUtil.ResponseListener listener) {
        // Each call replaces the current request, so only the latest one can be stopped or marked
        // successful.
        itemHttpClient = new ItemHttpClient();
        itemHttpClient.url = url;
        itemHttpClient.body = params;
        itemHttpClient.listener = listener;
        // The dialog is created on every call, even when operation is false, but it is only shown
        // when operation is true.
        itemHttpClient.progress = new ProgressDialog(mContext,R.style.progressStyle);
        itemHttpClient.progress.setCancelable(false);
        itemHttpClient.progress.setCanceledOnTouchOutside(false);
        if (operation) {
            this.handler.post(runnable);
        }
        // The String body goes out through postResponse.
        manager.postResponse(itemHttpClient);
    }

    public void httpClickApi(String url, RequestParams params, boolean operation, HttpClientUtil.ResponseListener listener) {
        itemHttpClient = new ItemHttpClient();
        itemHttpClient.url = url;
        // This overload sends RequestParams instead of a raw body and also uses postResponse.
        itemHttpClient.params = params;
        itemHttpClient.listener = listener;
        itemHttpClient.progress = new ProgressDialog(mContext,R.style.progressStyle);
        itemHttpClient.progress.setCancelable(false);
        itemHttpClient.progress.setCanceledOnTouchOutside(false);
        if (operation) {
            this.handler.post(runnable);
        }
        manager.postResponse(itemHttpClient);
    }

    public void httpClickApi(String url, boolean operation, HttpClientUtil.ResponseListener listener) {
        itemHttpClient = new ItemHttpClient();
        itemHttpClient.url = url;
        itemHttpClient.listener = listener;
        itemHttpClient.progress = new ProgressDialog(mContext,R.style.progressStyle);
        itemHttpClient.progress.setCancelable(false);
        itemHttpClient.progress.setCanceledOnTouchOutside(false);
        if (operation) {
            this.handler.post(runnable);
        }
        // The GET request is skipped when url is null, although a dialog may already have been
        // posted.
        if (itemHttpClient.url != null) {
            manager.getResponse(itemHttpClient);
        }
    }

    public boolean isSuccess(){
        return apiSuccess;
    }

    public void onSuccess() {
        apiSuccess = true;
        // The manager is told which URL succeeded, using the latest request.
        manager.onSuccess(itemHttpClient.url);
    }

    /**
     * 檢查網路連線錯誤
     */
    public void checkIntenternetEvent(ItemHttpClient item) {
        // Every failure callback clears the flag first; a null item clears the flag only and shows
        // no alert.
        apiSuccess = false;
        if (item != null) {
            manager.showErrorAlart(item,RETRY,"請確認網路狀態！");
        }
    }

    /**
     * 連線失敗
     */
    public void onFailure(ItemHttpClient item) {
        apiSuccess = false;
        if (item != null) {
            manager.showErrorAlart(item,RETRY,"網路連線失敗！");
        }
    }

    /**
     * 網路連線異常
     */
    public void onException(ItemHttpClient item) {
        apiSuccess = false;
        if (item != null) {
            manager.showErrorAlart(item,RETRY,"網路連線錯誤！");
        }
    }

    /**
     * 連線逾時
     */
    public void onTimeout(ItemHttpClient item) {
        apiSuccess = false;
        if (item != null) {
            manager.showErrorAlart(item,RETRY,"網路連線逾時！");
        }
    }

    /**
     * 取得目前的連線請求
     */
    public ItemHttpClient getItemHttpClient(String paramUrl,RequestParams params,HttpClientUtil.ResponseListener listener) {
        // The arguments are not used; the method returns the request built by the latest
        // httpClickApi call, or null if none has run.
        return itemHttpClient;
    }

    /**
     * 顯示錯誤 AlertDialog
     */
    public synchronized void showErrorAlart(String title,String message){
        manager.showErrorAlart(title,message);
    }
}
