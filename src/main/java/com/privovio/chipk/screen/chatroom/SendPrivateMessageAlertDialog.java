/*
 * Shows a dialog where the user types a private message to one chat room member and, on confirm,
 * posts it to the server on a background thread. The constructor builds the whole dialog and
 * stores the room id, member key and room type that the send task reads later. showDialog only
 * displays it. The send task turns an exception into an error code and toast. Otherwise it maps
 * the server's response code to a toast, to a call on the hosting ChatRoomActivity, or to
 * analytics logging followed by the optional success callback.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;

import org.json.JSONException;

import variable.ErrorHandleSet;

/**
 * 介面: 彈跳視窗(發送密語訊息)
 * 操作: 輸入訊息，取消或是確定(發送)
 */
public class SendPrivateMessageAlertDialog {
    /**
     * Optional callback, run only after the server answers with a Normal response code; if it is
     * left null, success is simply not reported.
     */
    private OnSuccessEvent mSuccessEvent;
    private AlertDialog mDialog;
    private ChatRoomActivity mActivity;
    private int mRoomId;
    private int mMemberPK;
    private Enumeration.RoomType mRoomType;

    SendPrivateMessageAlertDialog(final Activity activity, int roomId, int memberPK, String nickName, Enumeration.RoomType roomType) {
        // The caller must pass a ChatRoomActivity; any other Activity fails here with
        // ClassCastException, because the send task later calls setChatRoomDisband and setIsBlack
        // on it.
        this.mActivity = (ChatRoomActivity) activity;
        this.mRoomId = roomId;
        this.mMemberPK = memberPK;
        this.mRoomType = roomType;

        final EditText editText = GetDialogEditText(mActivity);

        TextView view = new TextView(mActivity);
        // The nickname is used only in this title so the user sees who can read the message; it is
        // not part of what gets posted.
        view.setText(String.format("\n只有%s看得到此訊息\n", nickName));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        mDialog = new AlertDialog.Builder(mActivity)
                .setCustomTitle(view)
                .setView(editText)
                .setPositiveButton("傳送", (arg0, arg1) -> {
                    String message = editText.getText().toString();
                    // Blank or whitespace-only text makes no request, but the button still closes
                    // the dialog, since AlertDialog buttons dismiss it by default.
                    if (message.trim().length() == 0) {
                        return;
                    }

                    // The thread pool executor keeps the post from queueing behind other
                    // AsyncTasks on the default serial executor.
                    new SendPrivateMessageAsyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, message);
                })
                .setNegativeButton("取消", null)
                .create();

        // Touching outside cancels the dialog like the cancel button, and cancelling also
        // dismisses, so the dismiss listener below still hides the keyboard.
        mDialog.setCanceledOnTouchOutside(true);

        //點開dialog要跳出鍵盤
        mDialog.setOnShowListener(arg0 -> {
            // 設定字體顏色
            editText.setTextColor(Color.BLACK);

            // 顯示軟鍵盤
            InputMethodManager mgr = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may still
            // leave it hidden.
            mgr.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });

        //將輸入法縮起來
        mDialog.setOnDismissListener(dialog -> {
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // The EditText's window token belongs to the dialog's window, so this closes the
            // keyboard on every dismissal: send, cancel or touch outside.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        });
    }

    /**
     * The callback is read only in onPostExecute, so it must be set before a send finishes to be
     * called for that send.
     */
    void setOnSuccessEvent(OnSuccessEvent event) {
        this.mSuccessEvent = event;
    }

    public void showDialog() {
        mDialog.show();
    }

    /**
     * EditText Style與客製化EditText相同
     */
    private EditText GetDialogEditText(Activity activity) {
        // The view is inflated with a null parent, so the layout's root params are dropped; the
        // LinearLayout params set below restore full width and content height.
        LayoutInflater inflater = (LayoutInflater) activity.getApplicationContext().getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        EditText editText = (EditText) inflater.inflate(R.layout.dialog_edittext, null);
        editText.setHint(R.string.whisperHint);
        // The multi-line flags make the Enter key insert a line break instead of acting as an IME
        // action.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE);
        editText.setCursorVisible(true);
        editText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // setMinHeight takes pixels, so the box is physically shorter on denser screens.
        editText.setMinHeight(150);
        editText.setGravity(Gravity.TOP);
        editText.setBackgroundColor(0xfff4f4f4);
        return editText;
    }

    /**
     * onSuccess is called on the UI thread from onPostExecute.
     */
    public interface OnSuccessEvent {
        void onSuccess();
    }

    /**
     * 執行緒(發送密語訊息)
     * 輸入: message(訊息)
     * 輸出: ResponseBase(伺服器回應)
     */
    private class SendPrivateMessageAsyncTask extends AsyncTask<String, Void, ResponseBase> {
        /**
         * Zero means no exception. doInBackground sets a non-zero code, and onPostExecute reads it
         * on the UI thread to show the error toast instead of handling a response.
         */
        private int mErrorCode = 0;

        @Override
        protected ResponseBase doInBackground(String... params) {
            String message = params[0];
            try {
                // The server template and member GUID are read from the preferences singleton at
                // send time, so the values stored at that moment are used.
                return CMTalkService.postPrivateMessage(SharedPreferencesManager.getInstance().getChipKServerTemplate(), SharedPreferencesManager.getInstance().getMemberGuid(), mRoomId, mMemberPK, message);
            } catch (IOException e) {
                //網路異常
                mErrorCode = 1010218;
            } catch (JSONException e) {
                //FORMAT_ERROR
                mErrorCode = 1010217;
            } catch (ServerException e) {
                //伺服器異常
                mErrorCode = 1010219;
            }
            // Reached only after one of the three catches has set mErrorCode.
            return null;
        }

        @Override
        protected void onPostExecute(ResponseBase responseBase) {
            super.onPostExecute(responseBase);

            // The error check comes first, so any exception ends in a toast and the null response
            // is never read.
            if (mErrorCode != 0) {
                //有錯誤
                ErrorHandleSet.showErrorToast(mActivity, mErrorCode);
                return;
            }

            // If there was no exception but the response is still null, nothing is shown and no
            // callback runs.
            if (responseBase != null) {
                Enumeration.ResponseCode responseCode = Enumeration.ResponseCode.fromInt(responseBase.responseCode);

                switch (responseCode) {
                    // On Normal, two analytics events are logged: the room id, and a source label
                    // from mRoomType (Bot gives robot, Live gives live, anything else gives
                    // normal). The success callback runs after both.
                    case Normal:
                        //1.記錄方才有發送密語
                        FlurryModule.logPostWhisper(String.valueOf(mRoomId));
                        //2.記錄從哪種聊天室發送
                        switch (mRoomType) {
                            case Bot:
                                FlurryModule.logPostWhisperFrom("robot");
                                break;
                            case Live:
                                FlurryModule.logPostWhisperFrom("live");
                                break;
                            default:
                                FlurryModule.logPostWhisperFrom("normal");
                                break;
                        }
                        //3.成功
                        if (mSuccessEvent != null) mSuccessEvent.onSuccess();
                        break;
                    case ChatRoomDisband://聊天室已經解散
                        mActivity.setChatRoomDisband();
                        break;
                    case RejectForBlackList://無法發送訊息，你已經被聊天室管理者拒絕，無法發言
                        mActivity.setIsBlack();
                        break;
                    default://其他或是有錯誤
                        // Any other code is shown in the toast by the enum constant's name, which
                        // String.format inserts.
                        ErrorHandleSet.showErrorToast(mActivity, String.format("發生錯誤，%s", responseCode));
                        break;
                }
            }
        }
    }
}
