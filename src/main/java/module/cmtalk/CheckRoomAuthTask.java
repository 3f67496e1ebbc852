/*
 * Checks on a background thread whether the member may enter a chat room, then acts on the
 * server's answer on the UI thread. Depending on that answer it opens the chat screen or the room
 * info screen, or shows a blacklist, upgrade, disband or error notice. The arguments are the room
 * id, title and member count as strings. The constructor's room type picks the live or the normal
 * chat screen and is also passed to the info screen. The listener, if set, receives the local
 * error code or the server response code at the end.
 */
package module.cmtalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.privovio.chipk.screen.chatroom.ChatRoomActivity;
import com.privovio.chipk.screen.chatroom.ChatRoomInfoActivity;
import com.privovio.chipk.screen.chatroom.LiveChatRoomActivity;
import com.privovio.chipk.screen.chatroomlist.LayoutChatRoom;
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.ResponseRoomAuth;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;

import module.SharedPreferencesManager;

import org.json.JSONException;

import variable.ErrorHandleSet;

/**
 * 加入聊天室前的判斷
 */
public class CheckRoomAuthTask extends AsyncTask<String, Void, ResponseRoomAuth>{

    /**
     * Receives either a local error code or a server response code, and the callback does not tell
     * the two apart.
     */
    public interface OnFinishEvent {
        void onFinish(int errorCode);
    }

    private Activity mActivity;
    private int mRoomId;
    /** 目前聊天室是哪種 type*/
    private LayoutChatRoom.ShowType mRoomType;
    private String mTitle;
    /**
     * Zero means the request went through, and the catch blocks set a code otherwise.
     */
    private int mErrorCode;
    private int mMemberCount;
    private OnFinishEvent mEvent;

    public CheckRoomAuthTask(Activity activity, LayoutChatRoom.ShowType roomType) {
        mActivity = activity;
        mRoomType = roomType;
    }

    public void setOnFinishEvent(OnFinishEvent event) {
        mEvent = event;
    }

    @Override
    protected ResponseRoomAuth doInBackground(String... strings) {
        try {
            // The three string arguments are kept in fields so onPostExecute can put them into the
            // next screen's extras.
            mRoomId = Integer.parseInt(strings[0]);
            mTitle = strings[1];
            mMemberCount = Integer.parseInt(strings[2]);
            return CMTalkService.checkRoomAuth(SharedPreferencesManager.getInstance().getChipKServerTemplate()
            , SharedPreferencesManager.getInstance().getMemberGuid(), mRoomId);
        } catch (IOException e) {
            // Each exception sets a distinct error code and logs it. Returning null then leaves
            // onPostExecute to show the toast from mErrorCode.
            mErrorCode = 1010142;
            Log.e("RoomListAdapter", "ROOM_LIST_ADAPTER_CHECK_ROOM_AUTH_REQUEST_ERROR IOException");
        } catch (JSONException e) {
            mErrorCode = 1010141;
            Log.e("RoomListAdapter", "ROOM_LIST_ADAPTER_CHECK_ROOM_AUTH_JSON_ERROR JSONException");
        } catch (ServerException e) {
            mErrorCode = 1010140;
            Log.e("RoomListAdapter", "ROOM_LIST_ADAPTER_CHECK_ROOM_AUTH_SERVER_ERROR ServerException");
        }

        return null;
    }

    @Override
    protected void onPostExecute(ResponseRoomAuth responseRoomAuth) {
        super.onPostExecute(responseRoomAuth);

        // A local error takes priority: the toast and the listener get mErrorCode, and the null
        // server result is not examined.
        if (mErrorCode != 0) {
            ErrorHandleSet.showErrorToast(mActivity, mErrorCode);
            if (mEvent != null) {
                mEvent.onFinish(mErrorCode);
            }
        } else if (responseRoomAuth != null) {
            // fromInt maps the numeric server code to the enum, and each case below decides which
            // screen or dialog to show.
            switch (Enumeration.ResponseCode.fromInt(responseRoomAuth.responseCode)) {
                case Normal:
                case RejectForVerify: { // 向版主審核或是已經在審核的狀態視為正常，讓使用者進入
                    // isJoin true means the member is already in the room, so the chat screen
                    // opens directly with the room id, title and member count.
                    if (responseRoomAuth.isJoin) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("roomId", mRoomId);
                        bundle.putString("chatRoomName", mTitle);
                        bundle.putInt("onlinePeople", mMemberCount);
                        // 判斷是不是 Live 的聊天室
                        Intent intent;
                        // Live rooms get LiveChatRoomActivity, and every other ShowType uses
                        // ChatRoomActivity.
                        if (mRoomType == LayoutChatRoom.ShowType.Live){
                            intent = new Intent(mActivity, LiveChatRoomActivity.class);
                        }else{
                            intent = new Intent(mActivity, ChatRoomActivity.class);
                        }
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    } else { // 尚未加入，顯示聊天室資訊
                        // The info screen receives isJoin false and the numeric room type instead
                        // of the title.
                        Bundle bundle = new Bundle();
                        bundle.putInt("roomId", mRoomId);
                        bundle.putBoolean("isJoin",false);
                        bundle.putInt("roomType", mRoomType.getValue());
                        bundle.putInt("onlinePeople", mMemberCount);
                        Intent intent = new Intent(mActivity, ChatRoomInfoActivity.class);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }
                    break;
                }
                case RejectForBlackList:{
                    // With a null listener the dialog's button only closes it.
                    CMTalkMethod.showBlockByBlackListAlertDialog(mActivity, null);
                    break;
                }
                case NoProctAuth: {
                    if (mRoomId == 1) {
                        // roomId 是 1 是籌碼K線 Vip 聊天室
                        new android.app.AlertDialog.Builder(mActivity)
                                .setTitle("加入籌碼K線Vip聊天室")
                                .setMessage("升級成專業版會員就可以加入討論唷")
                                .setNegativeButton("確定", (dialogInterface, i) -> {
                                    // Confirming opens the purchase screen with the chat room
                                    // label.
                                    mActivity.startActivity(BaseInAppBillingActivity.createIntent(mActivity, "聊天室", false));
                                })
                                .show();
                    } else {
                        // Other VIP rooms show only an informational dialog, whose null button
                        // listener just dismisses it.
                        new android.app.AlertDialog.Builder(mActivity)
                                .setTitle("加入Vip聊天室")
                                .setMessage("升級作者理財寶至專業版就能進入聊天室一起聽作者分享!")
                                .setNegativeButton("確定", null)
                                .show();
                    }
                    break;
                }
                case None:
                case NoChatRoom:
                case ParameterErr: // Parameters of input is invalid
                case WriteDbErr: // writing database failed
                case GetAuthErr:
                case GetNewIdErr: { // 取得新的Id失敗
                    // mErrorCode is always 0 on this branch, so the toast receives the server
                    // code.
                    ErrorHandleSet.showErrorToast(mActivity, responseRoomAuth.responseCode);
                    break;
                }
                case ChatRoomDisband:{ // 已經解散的聊天室
                    // No listener is given, so the dialog closes on its button and nothing else
                    // happens.
                    CMTalkMethod.ShowDisbandedAlertDialog(mActivity, null);
                    break;
                }
            }
            // Runs after the switch for every server response, whatever screen or dialog was
            // shown.
            if (mEvent != null) {
                mEvent.onFinish(responseRoomAuth.responseCode);
            }
        }
    }
}
