/*
 * Loads an existing chat room by the "roomId" extra, lets the user edit its title, subtitle,
 * description and verify flag, and sends the changes to the server. onCreate disables every input,
 * then starts RoomInitMessageTask, which fills the fields and re-enables them if the fetch
 * succeeds. While the user types, the CustomTextWatcher instances and the checkbox listener copy
 * the fields into the mStr* strings and mIsVerify. The done button checks those copies and hands a
 * PostRoom snapshot to PostEditRoomTask. On a successful update, that task returns the title and
 * description to the caller with RESULT_OK. Both tasks run on AsyncTask.THREAD_POOL_EXECUTOR, and
 * each failure shows a toast carrying a numeric error code.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.ResponseTargetRoom;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.RoundedImageView;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;

import module.ChipKImage;
import module.SharedPreferencesManager;
import module.chipk.FlurryModule;
import module.cmtalk.CMTalkMethod;

import org.json.JSONException;

import variable.ErrorHandleSet;

/**
 * 編輯聊天室元件
 */
public class EditChatRoomActivity extends Activity
{
    /**
     * Used as the tag for every Log.e call in both background tasks.
     */
    private static final String TAG = "EditChatRoomActivity";

    /**
     * Read from the "roomId" extra, where 0 means the extra was missing; onCreate finishes at once
     * with RESULT_CANCELED for any value of 0 or less.
     */
    private int mRoomId = 0;
    private EditText mEditTextTitle, mEditTextSubTitle, mEditTextDescription;;
    private CheckBox mCheckBoxIsVerify;
    private Button mButtonCreateRoom;
    private ImageView mImgViewRoomHead;
    /**
     * The three strings mirror the edit boxes through CustomTextWatcher and start empty, so the
     * empty-field check in the done handler fails until the room data has been loaded.
     */
    private String mStrTitle = "";
    private String mStrSubTitle = "";
    private String mStrDescription = "";
    /**
     * Follows the checkbox through checkBoxCheckedChangeListener and is sent to the server as
     * PostRoom.IsPublic.
     */
    private boolean mIsVerify = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 設定使用的layout檔案
        setContentView(R.layout.activity_create_chat_room);
        mRoomId = getIntent().getExtras().getInt("roomId", 0);
        // 切換影像元件
        TextView textView = (TextView)findViewById(R.id.textView_chatRoom_create);
        // The layout is the create-room screen's, so the heading here and the button label below
        // are replaced with edit wording.
        textView.setText("編輯我的股市聊天室");
        RoundedImageView roundImageViewHead = (RoundedImageView)findViewById(R.id.imageView_chat_room_image_set);
        mImgViewRoomHead = (ImageView)findViewById(R.id.imageView_chat_room_head_set);
        // The room image can't be tapped on this screen, and the rounded picker view is hidden, so
        // only mImgViewRoomHead shows the current image.
        mImgViewRoomHead.setEnabled(false);
        roundImageViewHead.setVisibility(View.GONE);
        ImageButton imageButtonBack = (ImageButton)findViewById(R.id.imageButton_create_chat_room_back);
        imageButtonBack.setOnClickListener(imgButtonOnClickListener);
        // 輸入框編輯監聽器
        mEditTextTitle = (EditText)findViewById(R.id.editText_chat_room_title);
        mEditTextTitle.addTextChangedListener(new CustomTextWatcher(mEditTextTitle));
        mEditTextSubTitle = (EditText)findViewById(R.id.editText_chat_room_subTitle);
        mEditTextSubTitle.addTextChangedListener(new CustomTextWatcher(mEditTextSubTitle));
        mEditTextDescription = (EditText)findViewById(R.id.editText_chat_room_description);
        mEditTextDescription.addTextChangedListener(new CustomTextWatcher(mEditTextDescription));
        mCheckBoxIsVerify = (CheckBox)findViewById(R.id.checkBox_chat_room_isPublic);
        // The listener comes first, so each value set on the box also sets the hint under it.
        mCheckBoxIsVerify.setOnCheckedChangeListener(checkBoxCheckedChangeListener);
        mCheckBoxIsVerify.setChecked(mIsVerify);
        mButtonCreateRoom = (Button)findViewById(R.id.button_create_chat_room);
        mButtonCreateRoom.setOnClickListener(buttonOnClickListener);
        mButtonCreateRoom.setText("完成");
        // 關閉輸入框
        mEditTextTitle.setEnabled(false);
        mEditTextSubTitle.setEnabled(false);
        mEditTextDescription.setEnabled(false);
        // 關閉按鈕編輯功能
        mCheckBoxIsVerify.setEnabled(false);
        // Everything stays disabled until RoomInitMessageTask has filled the fields, so the user
        // can't submit the empty starting values.
        mButtonCreateRoom.setEnabled(false);
        // For example, a missing extra gives 0, which shows a toast ending in "編號:0" and closes
        // the screen cancelled.
        if (mRoomId > 0)
        {
            // 讀取聊天室資訊
            new RoomInitMessageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
        }
        else
        {
            ErrorHandleSet.showErrorToast(this, String.format("聊天室編號錯誤，編號:%s", mRoomId));
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    /**
     * 點選聊天室影像事件
     */
    private View.OnClickListener imgButtonOnClickListener = (View v) -> {
        // 隱藏軟鍵盤
        InputMethodManager inputMgr = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

        // Only the back button is handled; it clears the copies and finishes without setResult, so
        // the caller receives the default RESULT_CANCELED.
        switch (v.getId())
        {
            case R.id.imageButton_create_chat_room_back:
                mStrTitle = "";
                mStrSubTitle = "";
                mStrDescription = "";
                finish();
                break;
        }
    };

    /**
     * 選擇公開或私有事件
     */
    private CompoundButton.OnCheckedChangeListener checkBoxCheckedChangeListener = (CompoundButton buttonView, boolean isChecked) -> {
        // 隱藏軟鍵盤
        InputMethodManager inputMgr = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(buttonView.getWindowToken(), 0);

        // Besides user taps, this also runs when onCreate and RoomInitMessageTask call setChecked,
        // which keeps the hint in step with the loaded flag.
        switch (buttonView.getId())
        {
            case R.id.checkBox_chat_room_isPublic:
                mIsVerify = isChecked;
                TextView textViewHint = (TextView)findViewById(R.id.textView_hint);
                CMTalkMethod.changeIsVerifyHint(textViewHint, mIsVerify);
                break;
        }
    };

    /**
     * 點選完成編輯事件
     */
    private View.OnClickListener buttonOnClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(final View v)
        {
            // 隱藏軟鍵盤
            InputMethodManager inputMgr = (InputMethodManager)EditChatRoomActivity.this.getSystemService(INPUT_METHOD_SERVICE);
            inputMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);

            switch (v.getId())
            {
                // 點選完成編輯
                case R.id.button_create_chat_room:
                    // 檢查聊天室標題是否為空
                    if (mStrTitle.equals("") || mStrSubTitle.equals("") || mStrDescription.equals(""))
                    {
                        String strAlertText = mStrTitle.equals("") == true ? getString(R.string.no_chat_room_title_message) : (mStrSubTitle.equals("") == true ? getString(R.string.no_chat_room_subtitle_message) : getString(R.string.no_chat_room_description_message));
                        AlertDialog.Builder builder = new AlertDialog.Builder(EditChatRoomActivity.this);
                        builder.setTitle("");
                        builder.setMessage(strAlertText);
                        builder.setPositiveButton("確定", null);
                        AlertDialog dialog = builder.show();
                        // The dialog's message view exists only once show() has built the dialog,
                        // so the centering is applied afterwards.
                        TextView messageText = dialog.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                    }
                    else
                    {
                        // 更新聊天室
                        mButtonCreateRoom.setEnabled(false);
                        PostEditRoomTask postTask = new PostEditRoomTask();
                        // The values are copied into a PostRoom at click time, so edits made while
                        // the task runs are not sent.
                        PostRoom postRoom = new PostRoom();
                        postRoom.Title = mStrTitle;
                        postRoom.Description = mStrDescription;
                        postRoom.SubTitle = mStrSubTitle;
                        postRoom.IsPublic = mIsVerify;
                        postTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postRoom);
                    }
                    break;
            }
        }
    };

    /**
     * 觸碰事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // 隱藏軟鍵盤
        InputMethodManager inputMgr = (InputMethodManager)this.getSystemService(INPUT_METHOD_SERVICE);
        // Touches that no child view consumes land here; returning true consumes them after the
        // keyboard is hidden for the focused view, if any.
        if (EditChatRoomActivity.this.getCurrentFocus() != null)
        {
            inputMgr.hideSoftInputFromWindow(EditChatRoomActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
        return true;
    }

    /**
     * 編輯聊天室基本資訊
     */
    private class PostEditRoomTask extends AsyncTask<PostRoom, Void, ResponseBase>
    {
        /**
         * Stays 0 unless doInBackground catches an exception; each task instance is new, so a code
         * never carries over from an earlier submit.
         */
        private int mErrorCode;

        @Override
        protected ResponseBase doInBackground(PostRoom... params)
        {
            ResponseBase response = null;
            PostRoom postRoom = params[0];

            try
            {
                // The literal true is always passed between the subtitle and IsPublic arguments,
                // whatever the user chose.
                response = CMTalkService.updateRoom(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(),
                        mRoomId,
                        postRoom.Title,
                        postRoom.Description,
                        postRoom.SubTitle,
                        true,
                        postRoom.IsPublic);
            }
            catch (IOException e)
            {
                mErrorCode = 1010169;
                Log.e(TAG, "EDIT_CHAT_ROOM_SERVER_ERROR IOException");
            }
            catch (JSONException e)
            {
                mErrorCode = 1010170;
                Log.e(TAG, "EDIT__CHAT_ROOM_JSON_ERROR JSONException");
            }
            catch (ServerException e)
            {
                mErrorCode = 1010171;
                Log.e(TAG, "EDIT__CHAT_ROOM_REQUEST_ERROR ServerException");
            }

            // Null whenever one of the three exceptions was caught, in which case mErrorCode is
            // non-zero and onPostExecute never reads the response.
            return response;
        }

        @Override
        protected void onPostExecute(ResponseBase response)
        {
            super.onPostExecute(response);

            // The cases are checked in order: exception code, then a Normal server response code,
            // then any other server code shown as the error.
            if (mErrorCode != 0)
            {
                // 出現異常
                ErrorHandleSet.showErrorToast(EditChatRoomActivity.this, mErrorCode);
                mButtonCreateRoom.setEnabled(true);
            }
            else if (response.responseCode == Enumeration.ResponseCode.Normal.getValue())
            {
                // 編輯成功，回到舊視窗
                FlurryModule.logEditRoom();
                // 隱藏軟鍵盤
                InputMethodManager inputMgr = (InputMethodManager)EditChatRoomActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                View currentFocus = EditChatRoomActivity.this.getCurrentFocus();
                if (currentFocus != null)
                {
                    inputMgr.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }

                // Only the title and description go back to the caller; the subtitle and verify
                // flag are not included in the result.
                Bundle bun = new Bundle();
                bun.putString("chatRoomName", mStrTitle);
                bun.putString("chatRoomDescription", mStrDescription);
                Intent intent = new Intent();
                intent.putExtras(bun);
                setResult(RESULT_OK, intent);
                finish();
            }
            else
            {
                // 出現異常
                ErrorHandleSet.showErrorToast(EditChatRoomActivity.this, response.responseCode);
                mButtonCreateRoom.setEnabled(true);
            }
        }
    }

    /**
     * 初始化聊天室資訊
     */
    private class RoomInitMessageTask extends AsyncTask<Integer, Void, ResponseTargetRoom>
    {
        /**
         * Same role as in PostEditRoomTask: 0 unless an exception was caught, with codes 1010172
         * to 1010174 for connection, JSON and server errors.
         */
        private int mErrorCode;

        @Override
        protected ResponseTargetRoom doInBackground(Integer... params)
        {
            ResponseTargetRoom response = null;
            int roomId = params[0];

            try
            {
                response = CMTalkService.getTargetRoomInfo(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        roomId);
            }
            catch (IOException e)
            {
                // 連線錯誤
                mErrorCode = 1010172;
                Log.e(TAG, "GET_TARGET_ROOM_INFO_SERVER_ERROR IOException");
            }
            catch (JSONException e)
            {
                // 回應錯誤
                mErrorCode = 1010173;
                Log.e(TAG, "GET_TARGET_ROOM_INFO_JSON_ERROR JSONException");
            }
            catch (ServerException e)
            {
                // 接收內容錯誤
                mErrorCode = 1010174;
                Log.e(TAG, "GET_TARGET_ROOM_INFO_REQUEST_ERROR ServerException");
            }

            return response;
        }

        @Override
        protected void onPostExecute(ResponseTargetRoom response)
        {
            super.onPostExecute(response);

            // After an exception the toast is shown but the screen stays open, with its inputs
            // still disabled from onCreate.
            if (mErrorCode != 0)
            {
                ErrorHandleSet.showErrorToast(EditChatRoomActivity.this, mErrorCode);
            }
            else if (response.responseCode == 1)
            {
                // 讀取聊天室資訊成功
                mStrTitle = response.title;
                mStrSubTitle = response.subTitle;
                mStrDescription = response.description;
                mIsVerify = response.isVerify;
                String strImgName = response.imageName;

                // Each setText triggers the field's CustomTextWatcher, which writes the same text
                // back into the matching mStr* string.
                mEditTextTitle.setText(mStrTitle);
                mEditTextSubTitle.setText(mStrSubTitle);
                mEditTextDescription.setText(mStrDescription);
                mCheckBoxIsVerify.setChecked(mIsVerify);
                // Shows the room image named by the server in the otherwise non-interactive head
                // view.
                ChipKImage.displayImage(EditChatRoomActivity.this, strImgName, mImgViewRoomHead);

                // 允許輸入框
                mEditTextTitle.setEnabled(true);
                mEditTextSubTitle.setEnabled(true);
                mEditTextDescription.setEnabled(true);
                // 允許按鈕編輯功能
                mCheckBoxIsVerify.setEnabled(true);
                mButtonCreateRoom.setEnabled(true);
            }
            else
            {
                // 讀取聊天室資訊失敗
                ErrorHandleSet.showErrorToast(EditChatRoomActivity.this, response.responseCode);
                // A non-success response code closes the screen as cancelled after its toast,
                // unlike the exception path above.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    /**
     * 自定編輯監聽器:判斷輸入值
     */
    private class CustomTextWatcher implements TextWatcher
    {
        /**
         * The field this watcher was attached to; its view id chooses which mirror string
         * afterTextChanged updates.
         */
        private EditText nowEditText;

        public CustomTextWatcher(EditText edit)
        {
            nowEditText = edit;
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            // The whole current text is copied on every change; ids other than the three fields
            // are ignored.
            switch (nowEditText.getId())
            {
                case R.id.editText_chat_room_title:
                    mStrTitle = nowEditText.getText().toString();
                    break;
                case R.id.editText_chat_room_subTitle:
                    mStrSubTitle = nowEditText.getText().toString();
                    break;
                case R.id.editText_chat_room_description:
                    mStrDescription = nowEditText.getText().toString();
                    break;
            }
        }

        /**
         * The before and during callbacks are left empty, since only the final text is mirrored.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {
        }
    }

    /**
     * 封包:聊天室資料
     */
    private class PostRoom
    {
        /**
         * A value holder passed from the done handler to PostEditRoomTask.doInBackground as its
         * only parameter.
         */
        public String Title = "";
        String SubTitle = "";
        public String Description = "";
        boolean IsPublic = true;
    }
}
