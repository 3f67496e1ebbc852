/*
 * Runs a screen for creating a chat room from a title, subtitle, description, a picked room image
 * and a verify/public checkbox. Text watchers copy each field into a member string as the user
 * types. Picking an image goes through the system picker and then GetRoomImageFile, which turns
 * the photo into a temporary thumbnail file. The create button checks that all four inputs are
 * present, disables itself and runs PostRoomTask on a thread pool. The task's result on the UI
 * thread either opens ChatRoomActivity or shows an error toast and enables the button again.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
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
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.ResponseCreateRoom;
import com.privovio.mobilebackend.generalTools.PermissionException;
import com.privovio.mobilebackend.generalTools.RoundedImageView;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.File;
import java.io.IOException;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;
import module.cmtalk.CMTalkMethod;
import module.cmtalk.ImageMethod;

import org.json.JSONException;

import variable.ErrorHandleSet;

public class CreateChatRoomActivity extends Activity {
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult so only the
     * image picker's result is handled.
     */
    private static final int PICK_IMAGE = 201;

    /**
     * The three strings are filled by CustomTextWatcher; an empty string counts as "not filled"
     * and blocks creation in buttonOnClickListener.
     */
    private String mStrTitle = "";
    private String mStrSubTitle = "";
    private String mStrDescription = "";
    /**
     * Thumbnail produced by GetRoomImageFile; it is uploaded as the room image and deleted on
     * leaving by the back button or after opening the new room.
     */
    private File mImgFile = null;
    /**
     * Mirrors the checkbox and is sent as PostRoom.IsPublic.
     */
    private boolean mIsVerify = false;

    /**
     * Kept as a field so PostRoomTask can enable it again after a failure.
     */
    private Button mButtonCreateRoom;
    private ImageView mImgViewRoomHead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_chat_room);

        mImgViewRoomHead = (ImageView) findViewById(R.id.imageView_chat_room_head_set);
        final RoundedImageView imageViewRoomImageSet = (RoundedImageView) findViewById(R.id.imageView_chat_room_image_set);
        imageViewRoomImageSet.setOnClickListener(imgButtonOnClickListener);
        ImageButton backButton = findViewById(R.id.imageButton_create_chat_room_back);
        backButton.setOnClickListener(imgButtonOnClickListener);

        //Text 監聽
        EditText editTextTitle = findViewById(R.id.editText_chat_room_title);
        // Each watcher keeps its own EditText and switches on that view's id to decide which
        // string field to update.
        editTextTitle.addTextChangedListener(new CustomTextWatcher(editTextTitle));
        EditText editTextSubTitle = findViewById(R.id.editText_chat_room_subTitle);
        editTextSubTitle.addTextChangedListener(new CustomTextWatcher(editTextSubTitle));
        EditText editTextDescription = (EditText) findViewById(R.id.editText_chat_room_description);
        editTextDescription.addTextChangedListener(new CustomTextWatcher(editTextDescription));
        //CheckBox
        CheckBox checkBoxIsPublic = (CheckBox) findViewById(R.id.checkBox_chat_room_isPublic);
        checkBoxIsPublic.setOnCheckedChangeListener(checkBoxCheckedChangeListener);
        // The listener is attached first, so any state change made here also updates the hint text
        // through the same path as a user tap.
        checkBoxIsPublic.setChecked(mIsVerify);
        //Button
        mButtonCreateRoom = findViewById(R.id.button_create_chat_room);
        mButtonCreateRoom.setOnClickListener(buttonOnClickListener);

        // The watcher is already attached, so this default text also sets mStrDescription; the
        // description check therefore passes unless the user clears the field.
        editTextDescription.setText(getString(R.string.room_info_description_format, SharedPreferencesManager.getInstance().getMemberName()));

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity itself hides the keyboard; returning true marks the
        // event as consumed.
        ActivityExtKt.hideKeyboard(this);
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // The returned content URI is queried for the DATA column to get a file-system
                    // path that the image helpers can read.
                    Uri selectedImage = data.getData();
                    String[] filePath = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePath, null, null, null);
                    if (cursor != null) {
                        // Stays null when the cursor has no rows; GetRoomImageFile then shows an
                        // error toast and returns null.
                        String picturePath = null;
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePath[0]);
                            picturePath = cursor.getString(columnIndex);
                        }
                        cursor.close();

                        // A failed conversion leaves mImgFile null, which the create button then
                        // reports as a missing image.
                        mImgFile = GetRoomImageFile(picturePath);
                        if (mImgFile != null) {
                            // The preview is decoded from the processed thumbnail, so it shows the
                            // same file that will be uploaded.
                            Bitmap imageBitmap = BitmapFactory.decodeFile(mImgFile.getPath());
                            mImgViewRoomHead.setImageBitmap(imageBitmap);
                        }
                    }
                }
            }
        }

    }

    private CompoundButton.OnCheckedChangeListener checkBoxCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            switch (compoundButton.getId()) {
                case R.id.checkBox_chat_room_isPublic:
                    mIsVerify = b;
                    // Updates the hint text next to the checkbox to match the new checked state.
                    CMTalkMethod.changeIsVerifyHint((TextView)findViewById(R.id.textView_hint),b);
                    break;
            }
        }
    };

    private View.OnClickListener buttonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden for every click, before validation runs.
            methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

            switch (view.getId()) {
                case R.id.button_create_chat_room:
                    // All four inputs are required. Strings are only compared with "", so a title
                    // made only of spaces still passes.
                    if (mStrTitle.equals("") == false && mStrSubTitle.equals("") == false && mStrDescription.equals("") == false && mImgFile != null) {
                        // Disabled so a second tap cannot start another request while one is
                        // running; PostRoomTask enables it again on errors.
                        mButtonCreateRoom.setEnabled(false);

                        PostRoomTask createRoomTask = new PostRoomTask();
                        PostRoom postRoom = new PostRoom();
                        postRoom.Title = mStrTitle;
                        postRoom.ImgFile = mImgFile;
                        postRoom.Description = mStrDescription;
                        postRoom.SubTitle = mStrSubTitle;
                        postRoom.IsPublic = mIsVerify;
                        // THREAD_POOL_EXECUTOR runs the task in parallel instead of on AsyncTask's
                        // default serial executor.
                        createRoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postRoom);
                    } else {
                        String messageErrorString;
                        // Only the first missing input is reported, checked in the order title,
                        // subtitle, description, image. Example: a filled title, an empty subtitle
                        // and no image give the subtitle message.
                        if (mStrTitle.equals("") == true) {
                            messageErrorString = getString(R.string.no_chat_room_title_message);
                        }
                        else if(mStrSubTitle.equals("") == true) {
                            messageErrorString = getString(R.string.no_chat_room_subtitle_message);
                        }
                        else if(mStrDescription.equals("") == true) {
                            messageErrorString = getString(R.string.no_chat_room_description_message);
                        }
                        else {
                            messageErrorString = getString(R.string.no_chat_room_image_message);
                        }

                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateChatRoomActivity.this);
                        builder.setTitle("");
                        builder.setMessage(messageErrorString);
                        builder.setPositiveButton("確定", null);
                        AlertDialog alert = builder.show();

                        // The message view is looked up after show(), when the dialog's views
                        // exist; its text is then centred.
                        TextView messageText = (TextView) alert.findViewById(android.R.id.message);
                        messageText.setGravity(Gravity.CENTER);
                    }
                    break;
            }
        }
    };

    private View.OnClickListener imgButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.imageButton_create_chat_room_back:
                    // Leaving by the back button clears the typed values and deletes the temporary
                    // thumbnail before finishing.
                    mStrTitle = "";
                    mStrSubTitle = "";
                    mStrDescription = "";
                    if (mImgFile != null) {
                        ImageMethod.deleteFile(mImgFile);
                        mImgFile = null;
                    }
                    InputMethodManager methodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    methodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    finish();
                    break;
                case R.id.imageView_chat_room_image_set:
                    // Opens the gallery picker on external images; the choice returns through
                    // onActivityResult under PICK_IMAGE.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, PICK_IMAGE);

                    break;
            }
        }
    };

    /**
     * Passes the new room's id, name and a member count that is always 1 to ChatRoomActivity, then
     * deletes the uploaded thumbnail and closes this screen so back does not return to the form.
     */
    private void intentToChatRoom(int roomId,String chatRoomName) {
        Bundle newBundle = new Bundle();

        newBundle.putInt("roomId", roomId);
        newBundle.putString("chatRoomName",chatRoomName);
        newBundle.putInt("memberCount", 1);

        Intent chatIntent = new Intent(CreateChatRoomActivity.this, ChatRoomActivity.class);
        chatIntent.putExtras(newBundle);
        startActivity(chatIntent);

        if (mImgFile != null) {
            ImageMethod.deleteFile(mImgFile);
        }

        finish();
    }

    /**
     * Builds a thumbnail from a gallery path. The bitmap is rotated to its stored orientation,
     * compressed at a quality chosen from the original file size into a tempRoomHead file, and
     * then resized to THUMBAIL_MAX_WIDTH into a tempRoomHeadThumbail file. The compressed file is
     * only an intermediate and is deleted. It returns the thumbnail, or null after showing an
     * error.
     */
    private File GetRoomImageFile(String roomHeadFilePath) {
        File roomHeadResizeThumbailFile = null;
        File roomHeadResizeFile = null;
        File roomHeadFile = null;
        // A null path comes from an empty cursor in onActivityResult.
        if (roomHeadFilePath == null) {
            ErrorHandleSet.showErrorToast(this, 1010195);
            return null;
        }
        try {
            String imageName;
            File file = new File(roomHeadFilePath);
            if (file.exists()) {
                imageName = ImageMethod.getImageNameFromFilePath(roomHeadFilePath);
                Bitmap rotatedBitmap = ImageMethod.rotateRightOrientation(roomHeadFilePath);
                long fileSize = file.length();

                //壓縮原始比例圖
                int scale = ImageMethod.getImageQuality(fileSize);
                roomHeadResizeFile = ImageMethod.getCompressImageFile(rotatedBitmap, String.format("tempRoomHead%s", imageName), scale);
                if (roomHeadResizeFile == null) {
                    ErrorHandleSet.showErrorToast(this, 1010196);
                    return null;
                }
                roomHeadResizeThumbailFile = ImageMethod.getResizeImageFile(String.format("tempRoomHeadThumbail%s", imageName), ImageMethod.THUMBAIL_MAX_WIDTH, roomHeadResizeFile.getPath());
                if (roomHeadResizeThumbailFile == null) {
                    ErrorHandleSet.showErrorToast(this, 1010197);
                    // The intermediate file is removed here because this early return skips the
                    // cleanup at the end.
                    ImageMethod.deleteFile(roomHeadResizeFile);
                    return null;
                }

                roomHeadFile = roomHeadResizeThumbailFile;
            } else {
                ErrorHandleSet.showErrorToast(this, 1010195);
                return null;
            }
        } catch (IOException ex) {
            ErrorHandleSet.showErrorToast(this, 1010198);
            Log.e("ChatRoomActivity", "SEND_CHAT_IMAGE_REQUEST_ERROR IOException");
        } catch (PermissionException ex) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getString(R.string.noPermissionMessage)).setNegativeButton("知道了", null).show();
            Log.e("ChatRoomActivity", "GET_ROOM_IMAGE_TRANSFROM_FILE_PERMISSION_ERROR PermissionException");
        }

        // Reached both on success and after a caught exception; the compressed file is no longer
        // needed once the thumbnail exists.
        ImageMethod.deleteFile(roomHeadResizeFile);


        return roomHeadFile;
    }

    /**
     * One instance per EditText, created in onCreate.
     */
    private class CustomTextWatcher implements TextWatcher {

        private EditText nowEditText;

        public CustomTextWatcher(EditText editText) {
            nowEditText = editText;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void afterTextChanged(Editable s) {
            // The value is read from the EditText instead of s; both hold the same text after the
            // change.
            switch (nowEditText.getId()) {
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
    }

    /**
     * doInBackground sends the request off the UI thread; onPostExecute handles the result on the
     * UI thread, where the views can be touched.
     */
    private class PostRoomTask extends AsyncTask<PostRoom, Void, ResponseCreateRoom> {

        /**
         * Stays 0 unless doInBackground catches an exception, so a non-zero value means the
         * request itself failed.
         */
        private int mErrorCode;
        /**
         * The title is kept from the request so the new room can be opened under that name.
         */
        private String mTitle;

        @Override
        protected ResponseCreateRoom doInBackground(PostRoom... unUsed) {
            PostRoom postRoom = unUsed[0];
            mTitle = postRoom.Title;

            try {
                return CMTalkService.createRoom(SharedPreferencesManager.getInstance().getChipKServerTemplate(), SharedPreferencesManager.getInstance().getMemberGuid(), postRoom.Title, postRoom.ImgFile, postRoom.Description, postRoom.SubTitle, true, postRoom.IsPublic);
            } catch (IOException ex) {
                mErrorCode = 1010165;
                Log.e("CreateChatRoomActivity", "CREATE_CHAT_ROOM_REQUEST_ERROR IOException");
            } catch (JSONException ex) {
                mErrorCode = 1010164;
                Log.e("CreateChatRoomActivity", "CREATE_CHAT_ROOM_JSON_ERROR JSONException");
            } catch (ServerException ex) {
                mErrorCode = 1010163;
                Log.e("CreateChatRoomActivity", "CREATE_CHAT_ROOM_SERVER_ERROR ServerException");
            }

            // Reached only after a caught exception, which has already set mErrorCode.
            return null;
        }

        @Override
        protected void onPostExecute(ResponseCreateRoom responseCreateRoom) {
            super.onPostExecute(responseCreateRoom);

            // Request errors are checked first, so the null response returned after an exception
            // is never read.
            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(CreateChatRoomActivity.this, mErrorCode);
                mButtonCreateRoom.setEnabled(true);
            } else {
                // A responseCode of 1 means the server accepted the room; any other code is shown
                // as an error toast.
                if (responseCreateRoom.responseCode == 1) {
                    // Only a positive room id opens the room; otherwise the id is shown in an
                    // error toast.
                    if (responseCreateRoom.roomId > 0) {
                        FlurryModule.logCreateChatRoom();
                        // This passes the title that was sent in the create request.
                        intentToChatRoom(responseCreateRoom.roomId, mTitle);
                    } else {
                        String createRoomIdError = String.format("發生錯誤，聊天室編號錯誤%s", responseCreateRoom.roomId);
                        ErrorHandleSet.showErrorToast(CreateChatRoomActivity.this, createRoomIdError);
                    }
                } else {
                    int errorCode = responseCreateRoom.responseCode;
                    ErrorHandleSet.showErrorToast(CreateChatRoomActivity.this, errorCode);
                    mButtonCreateRoom.setEnabled(true);
                }
            }
        }
    }

    /**
     * Holds the request values handed from the click handler to PostRoomTask; the constructor
     * defaults are overwritten before execution.
     */
    private class PostRoom {
        public String Title;
        public String SubTitle;
        public String Description;
        public File ImgFile;
        public boolean IsPublic;

        public PostRoom() {
            this.Title = "";
            this.SubTitle = "";
            this.Description = "";
            this.ImgFile = null;
            this.IsPublic = true;
        }
    }

}
