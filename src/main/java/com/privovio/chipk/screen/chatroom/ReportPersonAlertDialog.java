/*
 * Shows a dialog for reporting a member of a chat room, with multiple choice reasons. The checked
 * reasons are combined into a bit mask and sent by a background task. If this room and member pair
 * is already in the locally stored report history, the task skips the server call and builds a
 * response itself. When the response code is Normal, the pair is added to the history, the
 * activity is told the report succeeded, and an analytics event is logged.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.app.AlertDialog;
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

class ReportPersonAlertDialog {

    private ChatRoomActivity mActivity;
    private int mMemberPK;
    private int mRoomId;

    private AlertDialog mDialog = null;

    ReportPersonAlertDialog(Activity activity, int roomId, int memberPK) {

        // The activity must be a ChatRoomActivity or this cast throws ClassCastException;
        // setReportSuccess is called on it after a successful report.
        this.mActivity = (ChatRoomActivity)activity;
        this.mRoomId = roomId;
        this.mMemberPK = memberPK;

        TextView v = new TextView(this.mActivity);
        v.setText("檢舉");
        v.setTextColor(Color.BLACK);
        v.setTypeface(null, Typeface.BOLD);
        v.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        v.setTextSize(18.0f);

        String[] num = {" 洗版閃瞎我的眼 ", " 講話超沒水準 ", " 根本詐騙集團 "};
        // Holds the indexes of the checked items in the order they were checked.
        final ArrayList<Integer> mAdapter = new ArrayList<>();

        mDialog = new AlertDialog.Builder(mActivity)
                .setCustomTitle(v)
                .setMultiChoiceItems(num, null, (dialog, which, isChecked) -> {
                    if(isChecked) {
                        mAdapter.add(which);

                    } else if(mAdapter.contains(which)) {
                        // Integer.valueOf selects remove(Object), which removes the value.
                        // remove(int) would remove by position: with only item 2 checked,
                        // remove(2) would be out of range.
                        mAdapter.remove(Integer.valueOf(which));
                    }
                })
                .setPositiveButton("傳送", (dialog, which) -> {

                    // Each reason is one bit, so indexes 0, 1 and 2 give 1, 2 and 4. Checking the
                    // first and third items sends 1 + 4 = 5.
                    int param = 0;
                    for (Integer data : mAdapter) {
                        switch (data) {
                            case 0: param += 1; break;  // 洗版
                            case 1: param += 2; break;  // 沒水準
                            case 2: param += 4; break;  // 詐騙
                        }
                    }

                    // With nothing checked no request is sent, but the button still closes the
                    // dialog.
                    if (param == 0) return;

                    SendReportAsyncTask task = new SendReportAsyncTask();
                    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
                })
                .setNegativeButton("取消",  null)
                .create();

        mDialog.setCanceledOnTouchOutside(true);
    }

    public void showDialog(){
        mDialog.show();
    }

    private class SendReportAsyncTask extends AsyncTask<Integer, Void, ResponseBase> {

        private int mErrorCode = 0;
        private int mReason = 0;

        @Override
        protected ResponseBase doInBackground(Integer... params) {

            mReason = params[0];

            ResponseBase response = null;
            try {

                // The key joins room id and member id, so room 12 and member 345 give "12_345". It
                // uses the same format that onPostExecute writes to the history.
                String key = String.format(Const.DEFAULT_LOCALE, "%d_%d", mRoomId, mMemberPK);

                boolean hasCache = false;
                // If any history entry matches, a local response with isSuccess true and code 1 is
                // returned and the server is not called.
                for (String data : SharedPreferencesManager.getInstance().getReportHistory()) {
                    if (data.equals(key)) {
                        response = new ResponseBase();
                        response.isSuccess = true;
                        response.responseCode = 1;
                        hasCache = true;
                    }
                }
                if (hasCache) return response;

                response = CMTalkService.reportPerson(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        mRoomId,
                        mMemberPK,
                        SharedPreferencesManager.getInstance().getMemberGuid(),
                        mReason);

            } catch (IOException e) {
                mErrorCode = 1010218;
            } catch (JSONException e) {
                mErrorCode = 1010217;
            } catch (ServerException e) {
                mErrorCode = 1010219;
            }

            return response;
        }

        @Override
        protected void onPostExecute(ResponseBase response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(mActivity, mErrorCode);
                return;
            }

            // A null response, or one whose code is not Normal, skips the history write and the
            // success callback, so a refused report can be sent again.
            if (response != null && response.responseCode == Enumeration.ResponseCode.Normal.getValue()) {

                // The history list is read, extended with this pair's key, and written back as a
                // whole.
                String key = String.format(Const.DEFAULT_LOCALE, "%d_%d", mRoomId, mMemberPK);
                ArrayList<String> array = SharedPreferencesManager.getInstance().getReportHistory();
                array.add(key);
                SharedPreferencesManager.getInstance().setReportHistory(array);

                mActivity.setReportSuccess();
                FlurryModule.logSendReport();
            }
        }
    }
}
