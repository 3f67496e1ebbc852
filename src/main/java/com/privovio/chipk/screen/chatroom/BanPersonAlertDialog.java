/*
 * Shows a confirmation dialog for removing one member from a chat room. When the user taps the
 * positive button, SendBanAsyncTask calls CMTalkService.blockMember on a background thread. A
 * successful result tells the hosting ChatRoomActivity through setBanSuccess and then calls the
 * optional OnSuccessEvent. The activity passed in must be a ChatRoomActivity, because the
 * constructor casts it.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.TextView;

import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.util.ArrayList;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;

import org.json.JSONException;

import variable.Const;
import variable.ErrorHandleSet;

public class BanPersonAlertDialog {
    private ChatRoomActivity mActivity;
    private AlertDialog mDialog;
    private String mNickName;
    private int mMemberPK;
    private int mRoomId;

    private OnSuccessEvent mSuccessEvent;

    public BanPersonAlertDialog(Activity activity, int roomId, int memberPK, String nickname) {
        // The cast throws ClassCastException for any other Activity type, since onPostExecute
        // needs setBanSuccess.
        mActivity = (ChatRoomActivity) activity;
        mRoomId = roomId;
        mMemberPK = memberPK;
        mNickName = nickname;
        TextView tv = new TextView(mActivity);
        tv.setText("踢出聊天室");
        tv.setTextColor(Color.BLACK);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(18);
        // The nickname is placed into the message using Const.DEFAULT_LOCALE; a null nickname is
        // formatted as the text "null".
        mDialog = new AlertDialog.Builder(mActivity).setMessage(String.format(Const.DEFAULT_LOCALE, "將%s踢出聊天室", mNickName))
                .setCustomTitle(tv)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks
                        // instead of waiting on the default serial executor.
                        new SendBanAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                }).setNegativeButton("取消", null).create();
        // Tapping outside the dialog cancels it like the negative button, and no request is sent.
        mDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Optional; it must be set before the user confirms to be called, and a later call replaces
     * the earlier listener.
     */
    public void setOnSuccessEvent(OnSuccessEvent successEvent){
        mSuccessEvent = successEvent;
    }

    public void showDialog(){
        mDialog.show();
    }

    private class SendBanAsyncTask extends AsyncTask<Void, Void, ResponseBase> {
        /**
         * Stays 0 unless doInBackground catches an exception; any nonzero value shows an error
         * toast and skips the response check.
         */
        private int mErrorCode = 0;

        @Override
        protected ResponseBase doInBackground(Void... params) {
            // blockMember takes a list, and here it always holds just the one member.
            ArrayList<Integer> members = new ArrayList<>();
            members.add(mMemberPK);
            try {
                return CMTalkService.blockMember(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        mRoomId, SharedPreferencesManager.getInstance().getMemberGuid(), members);
            } catch (IOException e) {
                // Each exception type sets its own error code, and the method then returns null.
                mErrorCode = 1010218;
            } catch (JSONException e) {
                mErrorCode = 1010217;
            } catch (ServerException reason) {
                mErrorCode = 1010219;
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseBase response) {
            super.onPostExecute(response);
            if (mErrorCode != 0){
                ErrorHandleSet.showErrorToast(mActivity, mErrorCode);
                return;
            }
            // A null response, or one whose code is not Normal, is silently ignored; success goes
            // to the activity and to mSuccessEvent when one is registered.
            if (response != null && response.responseCode == Enumeration.ResponseCode.Normal.getValue()){
                FlurryModule.logKickMemberOut();
                mActivity.setBanSuccess();
                if (mSuccessEvent != null){
                    mSuccessEvent.onSuccess();
                }
            }
        }
    }

    public interface OnSuccessEvent{
        void onSuccess();
    }
}
