/*
 * Lets the user pick a chat room to receive an invitation for the room whose id arrives in the
 * intent. The screen reuses the room list layout with its tab, search and recommend areas hidden.
 * On creation GetSharedTask loads the shareable rooms and adds them to the adapter in two
 * sections, official rooms first and then joined rooms. Tapping a Shared row starts
 * SharedRoomTask, which posts the invitation; on success the screen finishes with RESULT_OK and
 * the tapped room's id and title. mTask always holds the task started last, so onPause can cancel
 * it and onResume can restart a list load that was cut short.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.chatroomlist.ChatRoomListAdapter;
import com.privovio.chipk.screen.chatroomlist.LayoutChatRoom;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.getSharedRooms.ResponseSharedRooms;
import com.privovio.mobilebackend.cmtalk.variable.getSharedRooms.SharedRoomInfo;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.util.ArrayList;

import module.SharedPreferencesManager;

import org.json.JSONException;

import variable.ErrorHandleSet;

public class ReleaseChatRoomActivity extends Activity implements AdapterView.OnItemClickListener{

    /**
     * Holds either a GetSharedTask or a SharedRoomTask; onPause, onResume and onItemClick check
     * its type and status to decide what to cancel, restart or ignore.
     */
    private AsyncTask mTask = null;
    private ChatRoomListAdapter mAdapter;
    /**
     * Room id read from the intent and sent as the second room argument of postInvitedMessage.
     */
    private int mOriRoomId;
    /**
     * Row tapped last. It is set just before SharedRoomTask starts and read in that task's
     * onPostExecute to fill in the result.
     */
    private LayoutChatRoom mClickData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_room_list);

        // getExtras() must not be null. A missing "roomId" key gives 0, the Bundle.getInt default.
        mOriRoomId = this.getIntent().getExtras().getInt("roomId");

        ImageButton back = (ImageButton)findViewById(R.id.imageButton_back);
        // Back leaves with RESULT_CANCELED and no extras.
        back.setOnClickListener(v -> {
            setResult(Activity.RESULT_CANCELED);
            finish();
        });

        ((LinearLayout)findViewById(R.id.linearLayout_tab)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.linearLayout_search)).setVisibility(View.GONE);
        ((LinearLayout)findViewById(R.id.linearLayout_recommend_text)).setVisibility(View.GONE);
        TextView title = (TextView) findViewById(R.id.textView_release_title);
        title.setVisibility(View.VISIBLE);
        title.setText("發佈聊天邀請到");

        ListView listView = (ListView)findViewById(R.id.listView_chat_room);
        mAdapter = new ChatRoomListAdapter(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);

        mTask = new GetSharedTask();
        ((GetSharedTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels whichever task was started last and has not finished, either the room list load
        // or a pending invite post, so its onPostExecute does not run once the screen is paused.
        // A finished task is left alone, so onResume reloads only a list that was cut short.
        if (mTask != null && mTask.getStatus() != AsyncTask.Status.FINISHED) mTask.cancel(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the room list load again if it was cancelled by onPause before it finished.
        if (mTask instanceof GetSharedTask && mTask.isCancelled()) {
            mTask = new GetSharedTask();
            ((GetSharedTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        LayoutChatRoom data = (LayoutChatRoom)mAdapter.getItem(position);
        // Only Shared rows post an invitation; rows of any other type do nothing.
        switch (data.type) {
            case Shared:
                // A tap is ignored while an earlier post is still running and not cancelled, so
                // mClickData cannot change under a pending request; a finished or cancelled post
                // lets a new one start.
                if (mTask instanceof SharedRoomTask && !mTask.isCancelled()
                        && mTask.getStatus() != AsyncTask.Status.FINISHED) break;
                mClickData = data;
                mTask = new SharedRoomTask();
                ((SharedRoomTask) mTask).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mClickData.RoomId);
                break;
            default:
                break;
        }
    }

    private class GetSharedTask extends AsyncTask<Void, Void, ResponseSharedRooms> {

        /**
         * 0 means no exception. Each exception type sets its own code, and onPostExecute shows it
         * on the UI thread.
         */
        private int mErrorCode = 0;

        @Override
        protected ResponseSharedRooms doInBackground(Void... params) {

            // Starts from an empty response, so onPostExecute always gets a non-null object even
            // when the call throws; its fields then hold ResponseSharedRooms defaults.
            ResponseSharedRooms response = new ResponseSharedRooms();
            try {
                response = CMTalkService.getSharedRooms(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid());

            } catch (IOException e) {
                mErrorCode = 1010177;
            } catch (JSONException e) {
                mErrorCode = 1010176;
            } catch (ServerException e) {
                mErrorCode = 1010175;
            }

            return response;
        }

        @Override
        protected void onPostExecute(ResponseSharedRooms response) {
            super.onPostExecute(response);

            // After the exception toast this does not return; the default response still goes
            // through the response code check below.
            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(ReleaseChatRoomActivity.this, mErrorCode);
            }

            if (response.responseCode != Enumeration.ResponseCode.Normal.getValue()) {
                ErrorHandleSet.showErrorToast(ReleaseChatRoomActivity.this, "解散聊天室錯誤");
                return;
            }

            if (response.sharedRoomInfoList == null || response.sharedRoomInfoList.size() == 0) {
                ErrorHandleSet.showErrorToast(ReleaseChatRoomActivity.this, "取得可分享的聊天室清單錯誤");
            } else {

                // Splitting into two lists puts official rooms first whatever order the server
                // uses. Rooms whose type is neither Official nor Joined are left out.
                ArrayList<SharedRoomInfo> offical = new ArrayList<>();
                ArrayList<SharedRoomInfo> joined = new ArrayList<>();

                int size = response.sharedRoomInfoList.size();
                for (int i = 0; i < size; i++) {

                    SharedRoomInfo data = response.sharedRoomInfoList.get(i);

                    if (data.type == Enumeration.RequestRoomType.Official) {
                        offical.add(data);
                    }

                    if (data.type == Enumeration.RequestRoomType.Joined) {
                        joined.add(data);
                    }
                }

                // The official header is always added, even with no official rooms. The joined
                // header appears only when joined rooms exist; for example 2 official and 0 joined
                // rooms give one header and two rows.
                mAdapter.addHeader("官方聊天室");

                for (SharedRoomInfo info : offical) {
                    mAdapter.addRoom(info);
                }

                if (joined.size() != 0) {

                    mAdapter.addHeader("我加入的聊天室");

                    for (SharedRoomInfo info : joined) {
                        mAdapter.addRoom(info);
                    }
                }

                // The list is refreshed once, after every row has been added.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private class SharedRoomTask extends AsyncTask<Integer, Void, ResponseBase> {

        private int mErrorCode = 0;

        @Override
        protected ResponseBase doInBackground(Integer... params) {

            // Stays null when the call throws; onPostExecute returns on mErrorCode before it reads
            // the response.
            ResponseBase response = null;
            try {

                response = CMTalkService.postInvitedMessage(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(),
                        params[0],
                        mOriRoomId);

            } catch (IOException e) {
                mErrorCode = 1010180;
            } catch (JSONException e) {
                mErrorCode = 1010179;
            } catch (ServerException e) {
                mErrorCode = 1010178;
            }

            return response;
        }

        @Override
        protected void onPostExecute(ResponseBase response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(ReleaseChatRoomActivity.this, mErrorCode);
                return;
            }

            if (response.responseCode != Enumeration.ResponseCode.Normal.getValue()) {
                ErrorHandleSet.showErrorToast(ReleaseChatRoomActivity.this, "發送訊息發生問題，請再試一次");
                return;
            }

            // The keys come from string resources, so the caller must read the result with the
            // same resource strings.
            Bundle b = new Bundle();
            b.putInt(getString(R.string.release_room_id), mClickData.RoomId);
            b.putString(getString(R.string.release_room_title), mClickData.Title);

            Intent intent = new Intent();
            intent.putExtras(b);
            setResult(Activity.RESULT_OK, intent);

            // The screen finishes only on success; after an error toast it stays open so the user
            // can tap again.
            finish();
        }
    }
}
