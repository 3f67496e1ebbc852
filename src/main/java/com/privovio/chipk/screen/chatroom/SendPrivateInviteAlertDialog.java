/*
 * Shows a single-choice dialog listing rooms the user can invite a member to privately, with the
 * first room preselected. The positive button posts the invitation for the selected room on a
 * background task. The response code then picks the outcome: Normal logs an analytics event and
 * runs the optional success callback. ChatRoomDisband and RejectForBlackList are passed to the
 * activity's own handlers, and any other code is shown in a toast. The activity must be a
 * ChatRoomActivity and the room list must not be empty.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.chatroom.variable.PrivateInviteRoom;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.util.ArrayList;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;

import org.json.JSONException;

import variable.ErrorHandleSet;

public class SendPrivateInviteAlertDialog {

    /**
     * Optional; when it is null a successful invitation only logs the analytics event.
     */
    private OnSuccessEvent mSuccessEvent = null;

    private AlertDialog mDialog = null;

    /**
     * current selected invite room Id
     */
    private int mInviteRoomId = 0;

    private int mRoomId;
    private int mMemberPK;

    private ChatRoomActivity mActivity;

    /**
     * Its select call marks the chosen row, and mInviteRoomId is updated alongside it so the two
     * stay in step.
     */
    private InviteRoomAdapter mListAdapter;

    public SendPrivateInviteAlertDialog(Activity activity, int RoomId, int MemberPK, ArrayList<PrivateInviteRoom> rooms){
        // Throws ClassCastException for any other Activity type; the result handlers call
        // ChatRoomActivity methods on it.
        mActivity = (ChatRoomActivity)activity;
        mRoomId = RoomId;
        mMemberPK = MemberPK;

        /* init content */
        LayoutInflater linf = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and handed to the dialog through setView.
        LinearLayout listLayout = (LinearLayout)linf.inflate(R.layout.layout_private_invite_room_list, null);
        final ListView listView = (ListView) listLayout.findViewById(R.id.listView_private_invite_room_list);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListAdapter = new InviteRoomAdapter(activity, rooms);
        listView.setAdapter(mListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListAdapter.select(position);
                // Reads the list passed to the constructor, so adapter positions must match that
                // list's order.
                mInviteRoomId = rooms.get(position).RoomId;
            }
        });
        // An empty rooms list throws IndexOutOfBoundsException here, since item 0 is preselected.
        mListAdapter.select(0);
        mInviteRoomId = rooms.get(0).RoomId;

        TextView title = new TextView(mActivity);
        title.setText("請選擇聊天室");
        title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        title.setTextSize(16.0f);

        mDialog = new AlertDialog.Builder(mActivity)
                .setCustomTitle(title)
                .setView(listLayout)
                .setPositiveButton("傳送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SendPrivateInviteAsyncTask task = new SendPrivateInviteAsyncTask();
                        // The id is read when the button is pressed: the last row tapped, or the
                        // first room if none was tapped.
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mInviteRoomId);
                    }
                })
                .setNegativeButton("取消",  null)
                .create();

        mDialog.setCanceledOnTouchOutside(true);
    }
        
    public void setOnSuccessEvent(OnSuccessEvent event) {
        mSuccessEvent = event;
    }

    public void showDialog(){
        mDialog.show();
    }
    
    private class SendPrivateInviteAsyncTask extends AsyncTask<Integer, Void, ResponseBase> {

        private int mErrorCode = 0;
        private int mTargetRoomId = 0;

        @Override
        protected ResponseBase doInBackground(Integer... params) {

            ResponseBase result = null;

            // The room the user chose, sent together with the dialog's own room id and the member
            // id.
            mTargetRoomId = params[0];

            try {
                result = CMTalkService.postPrivateInvitedMessage(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(),
                        mRoomId,
                        mTargetRoomId,
                        mMemberPK);

            } catch (IOException e) {
                mErrorCode = 1010221;
            } catch (JSONException e) {
                mErrorCode = 1010220;
            } catch (ServerException e) {
                mErrorCode = 1010222;
            }

            return result;
        }

        @Override
        protected void onPostExecute(ResponseBase result) {
            super.onPostExecute(result);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(mActivity, mErrorCode);
                return;
            }

            // A null result with no error code ends without any message.
            if (result != null) {

                // The integer code is converted to the enum so the switch below can branch on it.
                Enumeration.ResponseCode responseCode =
                        Enumeration.ResponseCode.fromInt(result.responseCode);
                switch (responseCode) {
                    case Normal:
                        FlurryModule.logPostPrivateInvitation(String.valueOf(mRoomId));
                        if(mSuccessEvent != null) mSuccessEvent.onSuccess();
                        break;
                    case ChatRoomDisband:
                        mActivity.setChatRoomDisband();
                        break;
                    case RejectForBlackList:
                        mActivity.setIsBlack();
                        break;
                    default:
                        // Codes without their own case are shown using the enum's string form.
                        ErrorHandleSet.showErrorToast(mActivity, String.format("發生錯誤，%s", responseCode));
                        break;
                }
            }
        }
    }

    /**
     * Callback run only when the server answers Normal.
     */
    public interface OnSuccessEvent {
        void onSuccess();
    }
}
