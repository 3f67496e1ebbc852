/*
 * Runs a single polling loop per process that asks the chat server for new messages and like
 * notifications in a room and passes them to the chat screen. getInstance returns the shared
 * instance and rebinds it to the calling activity; startNewPolling stops any previous loop, then
 * runs a PollingRunnable on a fresh HandlerThread, which posts itself again after each request
 * until stopped. Room ID, status code, the open connection and the current runnable are shared
 * between the caller's thread and the polling thread, and startNewPolling, stopPolling and the
 * runnable's repost step all synchronize on the instance. Results reach the UI through
 * mActivity.runOnUiThread and the OnRefreshUi listener.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.ResponseCode;
import com.privovio.mobilebackend.cmtalk.variable.MessageInfo;
import com.privovio.mobilebackend.cmtalk.variable.ResponseLikeNotification;
import com.privovio.mobilebackend.cmtalk.variable.ResponseNewMessage;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import module.SharedPreferencesManager;

import org.json.JSONException;

import variable.ErrorHandleSet;

public class PollingNewMessageManagement {

    /**
     * Created on the first getInstance call, then reused by every later call.
     */
    private static PollingNewMessageManagement mStaticInstance;

    public Activity mActivity; //call自己Activity的呼叫端
    private PollingRunnable mRunnable;
    private HandlerThread mThread;
    private Handler mBackgroundHandler;
    /**
     * Connection of the request in flight, held here so stopPolling can disconnect it while the
     * polling thread waits on it.
     */
    private HttpURLConnection mConnection;
    private OnRefreshUi mOnRefresh;
    private String toastMessage;
    private int mRoomId = 0;
    /**
     * Sent with every request; replaced by the nonzero status code of each successful response, so
     * the next request carries the latest one.
     */
    private int mStatusCode = 0;

    /**
     * Receives the unread messages of the latest batch with the room ID, always on the UI thread.
     */
    public interface OnRefreshUi {

        void onRefresh(ArrayList<MessageInfo> likeNotificationInfos, int roomId);
    }

    /**
     * Each call hands the caller's activity to the one instance, so toasts and UI callbacks go to
     * the chat screen that asked last, not to one already closed.
     */
    public static PollingNewMessageManagement getInstance(Activity activity){

        if(mStaticInstance == null){

            mStaticInstance = new PollingNewMessageManagement(activity);
        }
        mStaticInstance.mActivity = activity;

        return mStaticInstance;
    }

    private PollingNewMessageManagement(Activity activity){

        mActivity = activity;
    }

    public void setOnRefreshListener(OnRefreshUi onRefreshListener) {

        // A null listener is ignored, so any earlier listener stays in place.
        if (onRefreshListener == null) {

            return;
        }
        mOnRefresh = onRefreshListener;
    }

    public synchronized void startNewPolling(Integer roomId, int statusCode){

        //若是已經新啟有新版本之輪詢,則取消之前的
        stopPolling();

        mRoomId = roomId;
        mStatusCode = statusCode;

        mRunnable = new PollingRunnable();
        mThread = new HandlerThread("pollingRequestThread");
        mThread.start();
        mBackgroundHandler = new Handler(mThread.getLooper());
        mBackgroundHandler.post(mRunnable);
    }
    /**
     * Marks the runnable stopped, disconnects the current request and quits the looper so no
     * queued repost runs; a pass already executing finishes and then finds mIsStop set or mThread
     * null.
     */
    public synchronized void stopPolling() {

        if (mThread != null){

            mRunnable.stopRefresh();

            if (mConnection != null) {

                mConnection.disconnect();
            }

            mThread.getLooper().quit();
            mThread.quit();
            mThread.interrupt();
            mThread = null;
        }
    }

    /**
     * Each pass sends one request and, unless the room has ended or the loop was stopped, posts
     * itself again on mBackgroundHandler; mRunnable is set to the runnable that reposted, so a
     * pass from a replaced loop can tell it is stale.
     */
    private class PollingRunnable implements Runnable {

        /**
         * Reused across passes; each pass writes only IsStopPolling and, when messages arrive,
         * UnReadMessages.
         */
        private LayoutNewMessageData mLayoutNewMessageData;
        /**
         * Volatile because stopPolling sets it from the caller's thread while the polling thread
         * reads it.
         */
        private volatile boolean mIsStop = false;

        public PollingRunnable() {

            mLayoutNewMessageData = new LayoutNewMessageData();
        }

        @Override
        public void run() {

            try {

                if(mIsStop) {

                    return;
                }

                // Stored in the shared field before the blocking call so stopPolling can
                // disconnect it.
                mConnection = CMTalkService.prepareGetNewMessage(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(), mRoomId, mStatusCode);

                ResponseNewMessage responseNotify = CMTalkService.getNewMessage(mConnection);

                // A nonzero response code ends this pass; only the one code checked below reposts
                // at once, while any other shows an error toast and ends the loop.
                if (responseNotify.responseCode != 0){

                    if(mIsStop) return;

                    if (responseNotify.responseCode == 4020002){
                        //發生這個錯誤時再呼叫一次
                        mBackgroundHandler.post(this);
                        mRunnable = this;
                    }
                    else {

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ErrorHandleSet.showErrorToast(mActivity, 1010267);
                            }
                        });
                    }

                    return;
                }

                //房間狀態異常時停止輪詢
                ResponseCode roomResponseCode = ResponseCode.fromInt(responseNotify.roomResponseCode);
                // Any of these room codes ends the loop with no repost and no UI update.
                if (roomResponseCode == ResponseCode.None || roomResponseCode == ResponseCode.NoChatRoom || roomResponseCode == ResponseCode.GetAuthErr
                        || roomResponseCode == ResponseCode.NoProctAuth || roomResponseCode == ResponseCode.GetNewIdErr || roomResponseCode == ResponseCode.ChatRoomDisband
                        || roomResponseCode == ResponseCode.ParameterErr || roomResponseCode == ResponseCode.WriteDbErr
                        || roomResponseCode == ResponseCode.RejectForVerify || roomResponseCode == ResponseCode.RejectForBlackList) {

                    return;
                }

                if(mIsStop) return;

                mLayoutNewMessageData.IsStopPolling = responseNotify.isStopPolling;
                // The server can ask to stop; this batch is still delivered, but the pass does not
                // repost.
                mIsStop = responseNotify.isStopPolling;

                // A notificationType bit of value 1 carries unread messages and value 2 a like
                // notification; a type of 3 carries both.
                if ((responseNotify.notificationType & 1) == 1){

                    mLayoutNewMessageData.UnReadMessages = new ArrayList<>();

                    if (responseNotify.unReadMessages != null){

                        for (MessageInfo itemInfoMessage : responseNotify.unReadMessages) {

                            // Deep copies keep the batch independent of the response object.
                            mLayoutNewMessageData.UnReadMessages.add(itemInfoMessage.deepCopy());
                        }
                    }
                }

                if ((responseNotify.notificationType & 2) == 2){
                    //誰評贊誰  : NotificationType的 0000 0010
                    ResponseLikeNotification likeNotification = responseNotify.likeNotification;

                    // Likes given by the current member are not announced; likes the member
                    // received get a styled toast, and likes between others get a plain one.
                    if (likeNotification.clickLikeMemberPK != SharedPreferencesManager.getInstance().getMemberPK()) {

                        if(likeNotification.targetMemberPK == SharedPreferencesManager.getInstance().getMemberPK()) {

                            //被贊的是我
                            final String toastMessage = likeNotification.clickLikeMemberNickName + "覺得你的發言很讚";

                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast toast = Toast.makeText(mActivity, toastMessage, Toast.LENGTH_SHORT);

                                    // getView can return null on newer platforms, and the toast is
                                    // then shown without the custom background.
                                    View toast_view = (View) toast.getView();
                                    if (toast_view != null) {
                                        GradientDrawable background = new GradientDrawable();
                                        background.setColor(Color.argb(170, 255, 204, 0));
                                        background.setCornerRadius(50);
                                        toast_view.setBackground(background);
                                        toast_view.setPadding(50,30,50,30);
                                    }

                                    toast.show();
                                }
                            });
                        } else {

                            final String toastMessage = likeNotification.clickLikeMemberNickName + "覺得" + likeNotification.targetMemberNickName + "的發言很讚";
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Toast.makeText(mActivity, toastMessage, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                }

                //輪詢: 塞回去BackgroundHandler的Queue中
                synchronized (PollingNewMessageManagement.this) {

                    // A pass from a loop that was stopped or replaced ends here without reposting
                    // or updating the status code.
                    if (mThread == null || mRunnable != this) return;

                    //因為OK, 後續通訊記得的Status Code, 要跟著更新
                    if (responseNotify.statusCode != 0) {

                        mStatusCode = responseNotify.statusCode;
                        Log.d("ActiveCometRequest", String.format(" mStatusCode=%s mIsStop=%s", mStatusCode, mIsStop));

                    }

                    if (!mIsStop) {

                        mBackgroundHandler.post(this);
                        mRunnable = this;
                    }
                }

                //向mActivity送出最新一批的留言資料以更新UI
                if (mOnRefresh != null && (responseNotify.notificationType & 1) == 1){

                    // Copied on the polling thread because the next cycle keeps reusing
                    // mLayoutNewMessageData.
                    final LayoutNewMessageData resultData = mLayoutNewMessageData.DeepCopy();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The listener gets its own list, so it can keep or change it without
                            // touching resultData.
                            ArrayList<MessageInfo> arrayList = new ArrayList<>();
                            for (MessageInfo item : resultData.UnReadMessages){
                                arrayList.add(item);
                            }
                            mOnRefresh.onRefresh(arrayList, mRoomId);
                            Log.d("ActiveCometRequest", "onRefresh");
                        }
                    });
                }
            }
            catch (IOException e){

                if(mIsStop) return;

                // A network failure retries at once with the same room and status code.
                mBackgroundHandler.post(this);
                mRunnable = this;
            }
            catch (JSONException | ServerException e) {

                try {

                    Log.d("ActiveCometRequest", "Thread.sleep 60s");
                    // Parse and server errors wait 60 seconds on the polling thread before
                    // retrying; stopPolling's interrupt cuts the wait short, and the stop flag is
                    // checked right after.
                    Thread.sleep(TimeUnit.SECONDS.toMillis(60));
                } catch (InterruptedException e1) {

                    Log.d("ActiveCometRequest", "InterruptedException");
                    e1.printStackTrace();
                }

                Log.d("ActiveCometRequest", String.format("JSONException | ServerException mIsStop=%s", mIsStop));
                if(mIsStop) return;

                mBackgroundHandler.post(this);
                mRunnable = this;
            }
        }
        private void stopRefresh(){

            mIsStop = true;
        }
    }
}
