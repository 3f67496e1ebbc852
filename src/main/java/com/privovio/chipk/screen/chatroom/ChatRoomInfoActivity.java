/*
 * Shows a chat room's details and lets the user either close the screen or enter the room. init
 * reads roomId, roomType, isJoin and onlinePeople from the launch extras and binds the views.
 * onResume starts GetRoomInfoTask, which fetches a ResponseTargetRoom off the main thread, fills
 * the fields and views, and calls setButtons after every attempt. setButtons shows either the OK
 * button or the Enter button, based on isJoin. Enter opens LiveChatRoomActivity for Live rooms and
 * ChatRoomActivity otherwise, passing the loaded title and counts.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.chatroomlist.LayoutChatRoom;
import com.privovio.chipk.screen.chatroomlist.LayoutChatRoom.ShowType;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.ResponseTargetRoom;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;

import module.ChipKImage;
import module.SharedPreferencesManager;

import org.json.JSONException;

import variable.ErrorHandleSet;

public class ChatRoomInfoActivity extends Activity{
    private ImageView mChatRoomImageView;
    private TextView mTitleTextView, mMemberCountTextView, mCreatorTextView, mDescriptionTextView;
    private Button mEnterRoomButton, mOKButton;
    private ImageButton mBackButton;
    private int mRoomId;
    private String mTitle;
    private String mDescription;
    private String mCreator;
    private int mMemberCount;
    private boolean mIsJoin;
    /**
     * Set from the roomType extra through ShowType.fromInt, defaulting to 0; only ShowType.Live
     * selects LiveChatRoomActivity.
     */
    private LayoutChatRoom.ShowType mRoomType;
    /**
     * Taken from the extras and passed unchanged to the room activity; the server response never
     * updates it.
     */
    private int mOnlinePeople;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chat_room_info);
        init();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Room info is fetched again on every resume, including when the user returns from the
        // room, so the views reflect the latest server data.
        GetRoomInfo();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    private void init(){
        Bundle extra = getIntent().getExtras();
        // roomId defaults to 0 when the extra is absent; GetRoomInfoTask then requests room 0.
        mRoomId = extra.getInt("roomId", 0);

        mRoomType = ShowType.fromInt(extra.getInt("roomType", 0));

        // Defaults to false, which shows the Enter button instead of OK.
        mIsJoin = extra.getBoolean("isJoin");

        mOnlinePeople = extra.getInt("onlinePeople");

        mChatRoomImageView = (ImageView) findViewById(R.id.imageView_chat_room_head);
        mTitleTextView = (TextView) findViewById(R.id.textView_room_title);
        mMemberCountTextView = (TextView) findViewById(R.id.textView_member_count);
        mCreatorTextView = (TextView) findViewById(R.id.textView_room_creator);
        mDescriptionTextView = (TextView) findViewById(R.id.textView_room_description);
        mEnterRoomButton = (Button) findViewById(R.id.button_enter);
        mOKButton = (Button) findViewById(R.id.button_ok);
        mBackButton = (ImageButton) findViewById(R.id.imageButton_room_info_back);
    }

    /**
     * decide which button enable
     */
    private void setButtons(){
        // When the user has joined, the screen offers only OK, which closes it; otherwise only
        // Enter is offered.
        if (mIsJoin){
            mOKButton.setVisibility(View.VISIBLE);
            mEnterRoomButton.setVisibility(View.GONE);
        }
        else {
            mOKButton.setVisibility(View.GONE);
            mEnterRoomButton.setVisibility(View.VISIBLE);
        }

        // Listeners are assigned again on each call, which replaces the earlier ones, so repeated
        // refreshes do not stack handlers.
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling all three buttons stops a second tap from firing another finish while
                // the activity is closing.
                mBackButton.setClickable(false);
                mOKButton.setClickable(false);
                mEnterRoomButton.setClickable(false);
                finish();
            }
        });
        mOKButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackButton.setClickable(false);
                mOKButton.setClickable(false);
                mEnterRoomButton.setClickable(false);
                finish();
            }
        });
        mEnterRoomButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enter does not re-enable the buttons after starting the room; they become
                // clickable again only when setButtons runs on the next refresh.
                mBackButton.setClickable(false);
                mOKButton.setClickable(false);
                mEnterRoomButton.setClickable(false);
                // These values come from the last successful load; if every load failed, mTitle is
                // null and mMemberCount is 0, while mRoomId keeps the value from the extras.
                Bundle bundle = new Bundle();
                bundle.putInt("roomId", mRoomId);
                bundle.putString("chatRoomName", mTitle);
                bundle.putInt("memberCount", mMemberCount);
                bundle.putInt("onlinePeople", mOnlinePeople);
                Intent intent;
                if (mRoomType == ShowType.Live){
                    intent = new Intent(ChatRoomInfoActivity.this, LiveChatRoomActivity.class);
                }
                else {
                    intent = new Intent(ChatRoomInfoActivity.this, ChatRoomActivity.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * get room info
     */
    private void GetRoomInfo(){
        // mRoomId reaches doInBackground as params[0].
        new GetRoomInfoTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
    }

    private class GetRoomInfoTask extends AsyncTask<Integer, Void, ResponseTargetRoom>{
        private int mTargetRoomId;
        /**
         * Stays 0 unless an exception is caught; onPostExecute checks it before reading the
         * response, which is null whenever it is set.
         */
        private int mErrorCode;

        @Override
        protected ResponseTargetRoom doInBackground(Integer... params) {
            // Kept in the task so the request uses the id as it was when the task started, even if
            // the activity's field changes later.
            mTargetRoomId = params[0];
            try {
                return CMTalkService.getTargetRoomInfo(SharedPreferencesManager.getInstance().getChipKServerTemplate(), mTargetRoomId);
            } catch (IOException e) {
                // Each exception type sets its own error code for ErrorHandleSet; the tag logged
                // says ChatRoomActivity, not this class.
                mErrorCode = 1010172;
                Log.e("ChatRoomActivity", "GET_TARGET_ROOM_INFO_SERVER_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010173;
                Log.e("ChatRoomActivity", "GET_TARGET_ROOM_INFO_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010174;
                Log.e("ChatRoomActivity", "GET_TARGET_ROOM_INFO_REQUEST_ERROR ServerException");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseTargetRoom response) {
            super.onPostExecute(response);
            if (mErrorCode != 0){
                ErrorHandleSet.showErrorToast(ChatRoomInfoActivity.this, mErrorCode);
                setButtons();
                return;
            }
            // A response code of 1 counts as success; any other code is shown as an error toast
            // using that same code.
            if (response.responseCode == 1) {
                // mRoomId is replaced with the id the server returns, so a later Enter or refresh
                // uses the server's value.
                mRoomId = response.roomId;
                mTitle = response.title;
                mDescription = response.description;
                mCreator = response.creator;
                mMemberCount = response.memberCount;

                mTitleTextView.setText(mTitle);
                // %s formats the int through its string form, so a count of 12 shows as "12".
                mMemberCountTextView.setText(String.format("聊天成員: %s 位", mMemberCount));
                mCreatorTextView.setText(String.format("聊天室版主:%s", mCreator));
                mDescriptionTextView.setText(mDescription);
                ChipKImage.displayImage(ChatRoomInfoActivity.this, response.imageName, mChatRoomImageView);
                // Buttons are configured after each load attempt, whether it succeeds or fails.
                setButtons();
            }
            else {
                ErrorHandleSet.showErrorToast(ChatRoomInfoActivity.this, response.responseCode);
                setButtons();
            }
        }
    }
}
