/*
 * Runs one chat room screen. It reads the room id, title and schedule from the launch extras and
 * loads a stock-name table in the background. Only then does it build the message list, input bar,
 * menus and sticker panel, and ask the server for the room's opening messages. That init response
 * sets the user's role, the join and verify state, the room type and the optional offer panel, and
 * it starts the shared polling manager, which sends new messages back through onRefresh. Network
 * calls run in static AsyncTasks that hold a weak reference to the activity; each one either shows
 * its error code as a toast or passes its response to a matching handler on the main thread. A
 * one-second handler loop drives the offer countdowns, and many view fields stay null until
 * layoutInit has run.
 */
package com.privovio.chipk.screen.chatroom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.privovio.chipk.R;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.internal.Stock;
import com.privovio.chipk.screen.chatroom.variable.ChatRoomEvent;
import com.privovio.chipk.screen.chatroom.variable.PrivateInviteRoom;
import com.privovio.chipk.screen.managementMember.ManagementMemberActivity;
import com.privovio.chipk.screen.trial.TrialDialogKt;
import com.privovio.chipk.screen.webview.WebViewActivity;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.MessageInfo;
import com.privovio.mobilebackend.cmtalk.variable.ResponseBeginningMessagesV2;
import com.privovio.mobilebackend.cmtalk.variable.ResponseOldMessage;
import com.privovio.mobilebackend.cmtalk.variable.ResponseVerifyCount;
import com.privovio.mobilebackend.cmtalk.variable.ResponseYoutubeViewerCount;
import com.privovio.mobilebackend.cmtalk.variable.getAllStickers.ResponseStickers;
import com.privovio.mobilebackend.cmtalk.variable.getAllStickers.Stickers;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.ResponseAllRooms;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.SimpleRoom;
import com.privovio.mobilebackend.generalTools.AutoResizeTextView;
import com.privovio.mobilebackend.generalTools.PermissionException;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.generalTools.Tools;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import module.SharedPreferencesManager;
import module.chipk.ColorCollection;
import module.chipk.CommonMethod;
import module.chipk.DateTimeConvert;
import module.chipk.FirebaseEvent;
import module.chipk.FlurryModule;
import module.chipk.PrivateMessageGuide;
import module.cmtalk.CMTalkMethod;
import module.cmtalk.CancelJoinRoomTask;
import module.cmtalk.DisbandChatRoomTask;
import module.cmtalk.ImageMethod;
import module.cmtalk.LeaveChatRoomTask;
import module.cmtalk.StickerImageCache;
import module.cmtalk.StockParser;
import module.dialogs.NewOngoingLiveDialog;
import module.tool.GoToPageMethod;
import module.usecase.live.LiveListUseCase;
import module.usecase.live.LiveRoom;
import module.usecase.stocknamemap.StockNameMappingUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.Const;
import variable.ErrorHandleSet;

/**
 * This activity is the polling manager's refresh listener, so it receives onRefresh. It is also
 * passed as the event listener to MessageAdapter and PrivateMessageAlertDialog, which call back
 * into the interface methods below.
 */
public class ChatRoomActivity extends FragmentActivity implements PollingNewMessageManagement.OnRefreshUi, ChatRoomEvent {

    /**
     * These three request codes are passed to startActivityForResult and matched in
     * onActivityResult. A result with any other code is ignored by the switch there.
     */
    private static final int SHARE_ROOM_LIST_VIEW_RESPONSE_CODE = 1002;
    private static final int EDIT_CHAT_ROOM_RESPONSE_CODE = 1001;
    private static final int PICK_IMAGE = 201;
    /**
     * A title longer than this is cut to TITLE_LIMIT - 1 characters plus "...". For example, a
     * 12-character name is shown as its first 9 characters followed by "...".
     */
    private static final int TITLE_LIMIT = 10;
    /**
     * onCreate compares CLASS_TAG with the protected, non-final TAG. The private-message guide
     * mask is shown only while the two are equal, so a subclass that sets its own TAG skips the
     * guide.
     */
    private static String CLASS_TAG = "ChatRoomActivity";
    protected String TAG = "ChatRoomActivity";
    protected RelativeLayout mRelativeLayout;
    protected LinearLayout mTopBarLinearLayout;
    protected LinearLayout mBottomBarLinearLayout;
    protected LinearLayout mCenterRegionLinearLayout;
    protected FrameLayout mLiveLayout;
    protected WebView mLiveWebView;
    protected TextView mLiveMemberCountTextView;
    protected TextView mOfferSelectBottomLine;
    private RelativeLayout mProgressView;
    private ProgressBar mProgressBar;
    private FrameLayout mFrameLayout_Button_Verify;
    private ImageView mImageView_Button_Verify;
    private TextView mTextView_Button_Verify;
    private FrameLayout mFrameLayout_Button_Cancel_Verify;
    private LinearLayout mLinearLayoutApplyView;
    private Button mButton_Verify;
    private TextView mChatRoomMemberCountTextView;
    private TextView mChatRoomNameTextView;
    private FrameLayout mMainView;
    protected View mSendInviteView;
    private ListView mMessagesList;
    private ImageButton mAddToGalleryButton;
    private MessageAdapter mMessageAdapter;
    private EditText mMessageText;
    private ImageButton mSendButton;
    protected LinearLayout mStickerView;
    private View mLinearLayoutSendMessage;
    private LinearLayout mLinearLayoutDeleteMessage;
    private ImageButton mImageButtonSetting;
    private Button mRollToBottom_Button;
    /**
     * The room shown now. turnToNewChatRoom can replace it. Each task copies it when it starts, so
     * a reply can belong to an earlier room if the room changed in the meantime.
     */
    private int mRoomId;
    private Button mButtonJoinRoom;
    private Button mButtonConfirmDeleteMessage;
    private CountDownRunnable mCountDownRunnable;

    /**
     * Stays null until the init response arrives. A successful join sets it to Other. The menu,
     * the delete button, the send-button color and the report/ban choice all switch on it.
     */
    private Enumeration.SpeakerType mSelfPosition;
    protected int mMemberCount;
    /**
     * The status code from the init response. The init and join paths pass it to startNewPolling,
     * while onResume restarts polling with 0 instead.
     */
    private int mStatusCode;
    private boolean mIsVerify;
    private boolean mIsJoined;
    /**
     * The count of pending join applications. Each init response resets it to 0, and
     * GetVerifyCountTask then fills it in. It is shown only when it is above zero and the room
     * requires verification.
     */
    private int mUnReadVerifyCount;
    private Enumeration.RoomType mRoomType;
    /**
     * The smallest message id loaded so far, used as the paging cursor for OldMessageTask.
     * Starting at Long.MAX_VALUE makes the first loaded id always win the comparison.
     * turnToNewChatRoom resets it.
     */
    private long mMinMessageId = Long.MAX_VALUE;
    /**
     * Keeps a second OldMessageTask from starting while one is running. Both the success path and
     * the error path of OldMessageTask clear it.
     */
    private boolean mIsLoadingOldMessage = false;
    /**
     * Becomes true only after a successful init response. onResume and the list's layout listener
     * check it before they use role or polling state, and turnToNewChatRoom clears it again.
     */
    private boolean mIsGetRoomInit = false;
    /**
     * Records whether the invite panel currently covers the chat. onRefresh reads it to hide the
     * panel once messages arrive.
     */
    private boolean mIsShowSendInviteView = false;
    private PopupMenu mPopupMenuSetting;
    private PollingNewMessageManagement mPollingManagement;
    /**
     * Starts true and is set to false whenever the roll-to-bottom button is hidden. Nothing in
     * this class sets it back to true.
     */
    private boolean mIsRollToBottomVisible = true;
    /**
     * The sticker folders, taken from StickerImageCache or from GetAllStickersTask. A folder
     * button's tag is its index in this list.
     */
    private ArrayList<Stickers> mStickers;
    private PrivateMessageAlertDialog mPrivateMessageDialog;
    /**
     * Makes the folder button row be built only once, the first time showStickerView runs.
     */
    private boolean mIsInitFolder = false;

    /**
     * Set when the screen was opened from a link or a push notification. Leaving the room then
     * goes to the room list instead of simply finishing.
     */
    private boolean mIsFromUrlOrPushing = false;
    /**
     * Index 0 holds the used-sticker history button, and index i + 1 holds the button for
     * mStickers folder i.
     */
    private ArrayList<ImageButton> mFolderImgButtons = new ArrayList<>();
    /**
     * Both scroll flags are updated on every onScroll call. The scroll-state callback reads them
     * to decide whether to load older messages or hide the roll-to-bottom button.
     */
    private boolean mIsScrollTop;
    private boolean mIsScrollBottom;
    /**
     * mTitle keeps the untruncated title from the launch extras and is used in the offer panel.
     * mChatRoomName also keeps the full name, updated on edit, and is used as the title of the
     * join dialog.
     */
    private String mTitle;
    private String mChatRoomName;
    /**
     * The start and end times in milliseconds from the launch extras. The offer time text and
     * CountDownRunnable's start countdown read them, and they are 0 when the extras lack them.
     */
    private long mStartTime;
    private long mEndTime;
    /**
     * Holds the RxJava subscriptions made here. onDestroy disposes them, which also cancels a
     * stock table load that has not finished.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    protected LinearLayout mOfferSelect = null;
    /**
     * Becomes true when the init response carries non-empty offer HTML, and false otherwise.
     */
    protected boolean mHasOffer = false;
    private LinearLayout mOfferLayout = null;
    private LinearLayout mOfferTimeLayout = null;
    private TextView mTimeLeftText = null;
    private WebView mOfferWebView = null;
    private Button mOfferSelectButton = null;
    private Button mChatSelectButton = null;
    /**
     * This handler is created while the activity is constructed on the main thread, so
     * CountDownRunnable runs on the main thread and can touch views.
     */
    private Handler mTimeLeftHandler = new Handler();
    /**
     * The offer's remaining seconds, taken from the init response. CountDownRunnable lowers it by
     * 1 on each tick, and onResume subtracts the time spent paused.
     */
    private int mTimeLeftSecond = 0;
    /**
     * Holds 0 while no pause is pending. onPause stores the pause time here, and onResume uses it
     * once and then clears it.
     */
    private long mTimeOnPause = 0;
    private TextView mOfferCreatorText = null;
    private TextView mOfferTitleText = null;
    private TextView mOfferTimeText = null;

    /**
     * Set in onResume. onPause logs the seconds between it and the pause as the time spent in the
     * room.
     */
    private long mStayTimeStamp;
    /**
     * Built from the stock table before layoutInit runs, and passed to MessageAdapter.
     */
    private StockParser mStockParser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate wires only the header and offer views and reads the extras. The rest of the UI
        // waits for initStockParser to finish.
        super.onCreate(savedInstanceState);

        // The root view is kept because the copy and delete popups are added to it and removed
        // from it directly, and looked up by tag.
        mRelativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.activity_chat_room, null);
        setContentView(mRelativeLayout);

        mTopBarLinearLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.linearLayout_TopBar);
        mBottomBarLinearLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.linearLayout_BottomBar);
        mCenterRegionLinearLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.linearLayout_CenterRegion);
        mProgressView = (RelativeLayout) mRelativeLayout.findViewById(R.id.progressView);
        mProgressBar = (ProgressBar) mRelativeLayout.findViewById(R.id.progressBar);
        mRollToBottom_Button = (Button) mRelativeLayout.findViewById(R.id.button_rollToBottom);
        mLiveLayout = (FrameLayout) mRelativeLayout.findViewById(R.id.live_layout);
        mLiveWebView = (WebView) mRelativeLayout.findViewById(R.id.live_webView);
        mLiveMemberCountTextView = (TextView) mRelativeLayout.findViewById(R.id.textView_LiveMemberCount);
        mOfferSelect = (LinearLayout) mRelativeLayout.findViewById(R.id.layout_offer_select);
        mOfferSelectBottomLine = (TextView) mRelativeLayout.findViewById(R.id.textView_LiveLine);
        mOfferLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.layout_offer);
        mOfferTimeLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.linearlayout_TimeLeft);
        mTimeLeftText = (TextView) mRelativeLayout.findViewById(R.id.offer_time_left);
        mOfferWebView = (WebView) mRelativeLayout.findViewById(R.id.offer_webView);
        mChatRoomMemberCountTextView = (TextView) mRelativeLayout.findViewById(R.id.textView_chatRoomOnlinePeople);

        mOfferCreatorText = (TextView) mRelativeLayout.findViewById(R.id.live_creator_text);
        mOfferTitleText = (TextView) mRelativeLayout.findViewById(R.id.live_title_text);
        mOfferTimeText = (TextView) mRelativeLayout.findViewById(R.id.live_time_text);

        mOfferSelectButton = (Button) mRelativeLayout.findViewById(R.id.button_offer_display);
        mChatSelectButton = (Button) mRelativeLayout.findViewById(R.id.button_chatroom_display);

        // The offer and chat buttons toggle the offer panel. The offer button turns its own text
        // to the highlight color, and the chat button turns it back.
        mOfferSelectButton.setOnClickListener(v -> {
            mOfferSelectButton.setTextColor(ContextCompat.getColor(this, R.color.button_white_highlight));
            mOfferLayout.setVisibility(View.VISIBLE);
            mOfferTimeLayout.setVisibility(View.VISIBLE);
        });

        mChatSelectButton.setOnClickListener(v -> {
            mOfferSelectButton.setTextColor(ContextCompat.getColor(this, R.color.button_white_nohighlight));
            mOfferLayout.setVisibility(View.GONE);
            mOfferTimeLayout.setVisibility(View.GONE);
        });

        // The extras bundle is read without a null check. A missing roomId falls back to 0.
        Bundle bundle = getIntent().getExtras();
        mRoomId = bundle.getInt("roomId", 0);
        mIsFromUrlOrPushing = bundle.getBoolean("fromUrlOrPushing", false);
        mTitle = bundle.getString("chatRoomName");
        // setChatRoomNameTitle looks up its TextView itself, so it already works here, before
        // layoutInit has run.
        setChatRoomNameTitle(mTitle);

        // getLong returns 0 for a missing key. With a start time of 0, the first countdown tick
        // finds now past the start and hides the countdown layout.
        mStartTime = bundle.getLong("startTime");
        mEndTime = bundle.getLong("endTime");

        // The online count comes from the launch extras and is not refreshed here. A live room
        // hides this text once the init response arrives.
        mChatRoomMemberCountTextView.setText(String.format("在線人數：%s人", bundle.getInt("onlinePeople")));

        if(TAG.equals(CLASS_TAG) && PrivateMessageGuide.getInstance().needGuide())
        {
            View guideMask = findViewById(R.id.privateMessageGuideMask);
            // Any touch on the mask hides it, and returning true consumes the touch so it does not
            // reach the chat underneath.
            guideMask.setOnTouchListener((v, event) -> {
                v.setVisibility(View.GONE);
                return true;
            });
            guideMask.setVisibility(View.VISIBLE);
        }

        // The runnable is created here but first posted in onResume, which always follows
        // onCreate.
        mCountDownRunnable = new CountDownRunnable();

        // layoutInit is called from the success callback of this load, so all the wiring below and
        // the room init request wait for the stock table.
        initStockParser();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This removes the paused time from the offer countdown. For example, a pause of 65400 ms
        // subtracts 65 seconds. The result can go below zero, and CountDownRunnable then stops
        // lowering it.
        if(mTimeOnPause != 0) {
            long now = Calendar.getInstance().getTimeInMillis();
            mTimeLeftSecond -= (now - mTimeOnPause) / 1000;
            mTimeOnPause = 0;
        }
        // onPause removed any pending tick, so exactly one tick loop resumes here.
        mTimeLeftHandler.postDelayed(mCountDownRunnable, 1000);
        // A chat screen opened over this one and closed took the one polling instance; it is taken
        // back, so this room's toasts and new messages come here again.
        PollingNewMessageManagement.getInstance(this).setOnRefreshListener(this);
        // mPollingManagement and mSelfPosition are only set once layoutInit and the room init
        // response have run. This flag keeps an early resume from touching them. Polling restarts
        // here with status 0 for joined members, while the init and join paths pass mStatusCode.
        if (mIsGetRoomInit) {
            if (mIsJoined) {
                mPollingManagement.startNewPolling(mRoomId, 0);
                Log.d("pollingTest", "onResume:startNewPolling");
            }
            // On a verify room, the creator and the managers fetch the pending count again on
            // every resume, so the badge matches the server.
            switch (mSelfPosition) {
                case Manager:
                case Self:
                    if (mIsVerify) {
                        new GetVerifyCountTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
                    }
                    break;
            }
        }
        // Starts the stay timer that onPause reports.
        mStayTimeStamp = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause time is stored so that onResume can subtract the paused time from
        // mTimeLeftSecond.
        mTimeOnPause = Calendar.getInstance().getTimeInMillis();
        mTimeLeftHandler.removeCallbacks(mCountDownRunnable);
        // mPollingManagement is still null if the screen pauses before layoutInit has run.
        if (mPollingManagement != null) {
            mPollingManagement.stopPolling();
            Log.d("pollingTest", "onPause:stopPolling");
        }
        // The stay time is logged in whole seconds. For example, 95500 ms is logged as "95".
        long stayTimeSec = (System.currentTimeMillis() - mStayTimeStamp) / 1000;
        FlurryModule.logStayInChatRoom(String.valueOf(stayTimeSec));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            // ReleaseChatRoomActivity returns the room the user picked, and this screen switches
            // to that room in place instead of opening a new activity.
            case SHARE_ROOM_LIST_VIEW_RESPONSE_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        int roomId = bundle.getInt(getString(R.string.release_room_id));
                        String title = bundle.getString(getString(R.string.release_room_title));
                        turnToNewChatRoom(roomId, title);
                    }
                }
                break;

            // EditChatRoomActivity returns the new name. The full name is kept, and the label gets
            // the same truncation as setChatRoomNameTitle.
            case EDIT_CHAT_ROOM_RESPONSE_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = intent.getExtras();
                    String title = bundle.getString("chatRoomName");
                    mChatRoomName = title;
                    if (title != null && title.length() > TITLE_LIMIT) {
                        title = String.format("%s...", mChatRoomName.substring(0, TITLE_LIMIT - 1));
                    }
                    mChatRoomNameTextView.setText(title);
                }
                break;

            // This resolves the picked gallery item to a file path through the MediaStore DATA
            // column before uploading it.
            case PICK_IMAGE:
                if (resultCode == RESULT_OK && intent != null) {
                    Uri selectedImage = intent.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        String filePath = null;
                        try {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            // A missing column gives an index of -1 and an empty cursor fails
                            // moveToFirst. In either case filePath stays null.
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                filePath = cursor.getString(columnIndex);
                            }
                        } finally {
                            cursor.close();
                        }
                        // Without a path nothing is uploaded and no message is shown.
                        if (filePath == null) {
                            break;
                        }

                        // PostImageTask compresses the image, makes a thumbnail and uploads both
                        // off the main thread, then calls onPostImageResponse.
                        PostImageTask postImageTask = new PostImageTask(this);
                        PostImage postImage = new PostImage();
                        postImage.RoomId = mRoomId;
                        postImage.ImagePath = filePath;
                        postImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postImage);
                    }
                }
                break;
        }
    }

    /**
     * 隱藏鍵盤
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = getCurrentFocus();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        // Always returns true, so the activity consumes every touch that no child view handled.
        return true;
    }

    @Override
    public void onRefresh(ArrayList<MessageInfo> messages, int newestMessageLevel) {
        // The polling manager can deliver null or empty lists, and those change nothing.
        if (messages != null && messages.size() > 0) {
            // For the creator, the first new message hides the invite panel that an empty room
            // showed.
            if (mSelfPosition == Enumeration.SpeakerType.Self) {
                if (mIsShowSendInviteView) {
                    TurnInviteViewOnOrOff(false);
                }
            }
            // New messages join the adapter's unread list, which the init response started with
            // its unread divider line.
            mMessageAdapter.addToUnReadMessageList(messages);
            mMessageAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onDestroy() {
        // Disposing here cancels the stock table load and the live list subscriptions. The
        // AsyncTasks are not cancelled; their onPostExecute checks isDestroyed instead.
        disposables.dispose();
        super.onDestroy();
    }

    /***
     * 聊天室已解散，Disable按鈕並顯示Dialog
     * */
    public void setChatRoomDisband() {
        mButtonJoinRoom.setEnabled(false);
        mMessageText.setEnabled(false);
        mAddToGalleryButton.setEnabled(false);
        mSendButton.setEnabled(false);
        // The buttons used here are set up in layoutInit, so this must not run before that.
        // Closing the dialog finishes the screen.
        CMTalkMethod.ShowDisbandedAlertDialog(this, (dialog, which) -> finish());
    }

    /***
     * 使用者為黑名單成員，Disable按鈕並顯示Dialog
     * */
    public void setIsBlack() {
        mButtonJoinRoom.setEnabled(false);
        mMessageText.setEnabled(false);
        mAddToGalleryButton.setEnabled(false);
        mSendButton.setEnabled(false);
        // Unlike setChatRoomDisband, this also disables the verify-application button.
        mButton_Verify.setEnabled(false);
        CMTalkMethod.showBlockByBlackListAlertDialog(this, (dialog, which) -> {
            // When the screen was opened from a link or a push, the room list is opened first so
            // the user does not leave the app.
            if (mIsFromUrlOrPushing) {
                GoToPageMethod.goToChatRoomListActivity(this);
                finish();
            } else {
                finish();
            }
        });
    }

    /***
     * 檢舉成功Dialog
     * */
    public void setReportSuccess() {
        View v = getLayoutInflater().inflate(R.layout.layout_report_success, null);
        // Shows the report-success layout in a dialog that only its button can close.
        new AlertDialog.Builder(this)
                .setPositiveButton("確定", null).setView(v).setCancelable(false)
                .create()
                .show();
    }

    /***
     * 踢人成功，顯示Dialog
     * */
    public void setBanSuccess() {
        new AlertDialog.Builder(this).setTitle("踢出成功")
                .setPositiveButton("確定", null).create().show();
    }

    private void initStockParser() {
        // Koin supplies the use case, and getAllStocks gives a Single that this method subscribes
        // to.
        StockNameMappingUseCase stockNameMappingUseCase = KoinJavaComponent.get(StockNameMappingUseCase.class);
        Single<List<Stock>> allStockTable = stockNameMappingUseCase.getAllStocks();
        // Errors are turned into an empty list, so onSuccess still runs and layoutInit is reached
        // with an empty StockParser.
        allStockTable.onErrorReturnItem(new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Stock>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Adding the Disposable lets onDestroy cancel the load. If that happens
                        // before success, layoutInit never runs.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<Stock> stocks) {
                        // The parser has to exist before layoutInit, because layoutInit hands it
                        // to MessageAdapter.
                        mStockParser = new StockParser(stocks);
                        layoutInit();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    private boolean needWriteStoragePermission() {
        int writeStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Returns true only when the write permission is denied. The gallery button then shows the
        // permission dialog instead of the picker.
        return writeStoragePermission == PackageManager.PERMISSION_DENIED;
    }

    private void showNeedPermissionDialog() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(getString(R.string.noPermissionMessage))
                .setNegativeButton("知道了", (dialog, which) -> {
                    // The permission request starts from the dialog's button. Even if it is
                    // granted, the picker is not opened here, and the user must tap the gallery
                    // button again.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            55688);
                }).show();
    }

    /**
     * Splits a count of seconds into days, hours, minutes and seconds, and renders them with the
     * large number and small unit spans. For example, 90061 gives 1天1時1分1秒, and 125 gives 2分5秒.
     */
    private SpannableStringBuilder createCustomTimeString(long totalSecond) {

        // Each divisor carries into the next unit. The last one is Integer.MAX_VALUE, so the day
        // count keeps all that is left.
        int gapList[] = {60, 60, 24, Integer.MAX_VALUE};
        String typeNameList[] = {"秒", "分", "時", "天"};
        ArrayList<Long> gapResultList = new ArrayList<>();

        SpannableStringBuilder resultBuilder = new SpannableStringBuilder();

        int gapResult = 0;
        long secondOfType = 0;
        for (int gapIndex = 0; gapIndex < gapList.length; gapIndex++) {
            gapResult = gapList[gapIndex];
            // Each remainder is one unit, stored smallest first. For 90061: remainder 1 leaves
            // 1501, remainder 1 leaves 25, remainder 1 leaves 1, then 1 day.
            secondOfType = totalSecond % gapResult;
            totalSecond = totalSecond / gapResult;
            gapResultList.add(secondOfType);
        }

        int typeNumAbsoluteSize = CommonMethod.getPixelFromDp(this, 14);
        int typeNameAbsoluteSize = CommonMethod.getPixelFromDp(this, 10);

        boolean canEnterLoop = false;
        // Walking from days down, leading zero units are skipped, but zeros after the first
        // non-zero unit are kept. For example, 3605 gives 1時0分5秒. An input of 0 returns an empty
        // builder.
        for (int typeIndex = gapResultList.size() - 1; typeIndex >= 0; typeIndex--) {
            long typeNumber = gapResultList.get(typeIndex);

            if (canEnterLoop || typeNumber != 0) {
                canEnterLoop = true;
            } else {
                continue;
            }

            // The number is the first typeNumLength characters of typeText, so the spans below
            // split the text there.
            int typeNumLength = String.valueOf(typeNumber).length();
            String typeText = String.format(Const.DEFAULT_LOCALE, "%d%s", typeNumber, typeNameList[typeIndex]);
            SpannableString ss = new SpannableString(typeText);
            // The number gets the 14dp size. The unit name gets the 10dp size and the countdown
            // text color.
            ss.setSpan(new AbsoluteSizeSpan(typeNumAbsoluteSize), 0, typeNumLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(typeNameAbsoluteSize), typeNumLength, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(ColorCollection.COUNT_DOWN_TIME_TEXT_COLOR), typeNumLength, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            resultBuilder.append(ss);
        }

        return resultBuilder;
    }

    private void updateMinMessageId(ArrayList<MessageInfo> messages) {
        // The messages are ordered with MessageInfo.OrderMessages and the first element's id is
        // taken, so the list must not be empty. Each caller checks its size first.
        ArrayList<MessageInfo> orderedMessages = MessageInfo.OrderMessages(messages, true);
        long minId = orderedMessages.get(0).messageId;
        // Only a smaller id lowers the cursor. For example, a cursor of 500 and a batch whose
        // first id is 480 give 480.
        mMinMessageId = minId < mMinMessageId ? minId : mMinMessageId;
    }

    private void tryRemoveCopyButton() {
        // The copy and delete popups are found by the tags set on them in the long-press handler.
        // Each one is removed only if it is present.
        TextView copyButton = (TextView) mRelativeLayout.findViewWithTag("copy");
        TextView deleteButton = (TextView) mRelativeLayout.findViewWithTag("delete");
        if (copyButton != null) {
            mRelativeLayout.removeView(copyButton);
        }
        if (deleteButton != null) {
            mRelativeLayout.removeView(deleteButton);
        }
    }

    @Override
    public void setDeleteCount(int number) {
        // The button is looked up again on every call. The label reads 刪除(n) when n messages are
        // selected, and plain 刪除 when none are.
        mButtonConfirmDeleteMessage = (Button) mLinearLayoutDeleteMessage.findViewById(R.id.button_confirm_delete_message);
        String deleteCount;
        if (number != 0) {
            deleteCount = String.format(Const.DEFAULT_LOCALE, "%s(%d)", "刪除", number);
        } else {
            deleteCount = "刪除";
        }
        mButtonConfirmDeleteMessage.setText(deleteCount);
    }

    /**
     * Runs once, after the stock table loads. It finds the views, attaches every listener, takes
     * the shared polling manager and starts RoomInitMessageTask.
     */
    private void layoutInit() {
        ImageButton mBackButton = (ImageButton) findViewById(R.id.imageButton_back);
        mImageButtonSetting = (ImageButton) findViewById(R.id.imageButton_Setting);
        ImageButton shareButton = (ImageButton) findViewById(R.id.imageButton_Share);
        View mChatRoomSendInvite = findViewById(R.id.image_button_send_invite);
        mSendInviteView = findViewById(R.id.linearlayout_sendinvite);
        mMainView = (FrameLayout) findViewById(R.id.linearLayour_main);

        mMessagesList = (ListView) findViewById(R.id.listView_message);
        mLinearLayoutDeleteMessage = (LinearLayout) findViewById(R.id.layout_confirm_delete_message);
        mButtonConfirmDeleteMessage = (Button) mLinearLayoutDeleteMessage.findViewById(R.id.button_confirm_delete_message);
        mLinearLayoutSendMessage = findViewById(R.id.linearlayout_sendmessage);
        mSendButton = (ImageButton) findViewById(R.id.button_send_message);
        mMessageText = (EditText) findViewById(R.id.editText_message);
        mAddToGalleryButton = (ImageButton) findViewById(R.id.button_addToGallery);
        mStickerView = (LinearLayout) findViewById(R.id.StickerView);
        LinearLayout stickerEmptySpaceView = (LinearLayout) findViewById(R.id.linearLayout_view_empty);
        ImageButton mSendStickerMessage = (ImageButton) findViewById(R.id.button_show_sticker);

        // A screen opened from a link or a push opens the room list before finishing.
        mBackButton.setOnClickListener(v -> {
            if (mIsFromUrlOrPushing) {
                GoToPageMethod.goToChatRoomListActivity(this);
                finish();
            }
            finish();
        });

        // The keyboard is hidden first. The popup menu is then rebuilt on every tap, so its items
        // match the current join state and role.
        mImageButtonSetting.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            InitPopupMenu(v);
            mPopupMenuSetting.show();
        });

        shareButton.setOnClickListener(v -> {
            FlurryModule.logClickShareChatRoom();
            String url;
            // The share link carries the room id and a type parameter whose value differs for live
            // rooms. It is sent as plain text through the system chooser.
            if (mRoomType == Enumeration.RoomType.Live) {
                url = String.format(Const.DEFAULT_LOCALE, "http://chat.example/app/talkshare.aspx?id=%d&type=3", mRoomId);
            } else {
                url = String.format(Const.DEFAULT_LOCALE, "http://chat.example/app/talkshare.aspx?id=%d&type=2", mRoomId);
            }

            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(sharingIntent, "分享給好友"));
        });

        // Sending an invite hides the keyboard and opens ReleaseChatRoomActivity for a result.
        mChatRoomSendInvite.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            intentToReleaseChatRoomView();
        });
        // The invite panel starts hidden. The init response shows it only for a creator whose room
        // has no messages.
        TurnInviteViewOnOrOff(false);


        // This activity is passed twice, once as the Context and once as the ChatRoomEvent that
        // receives the adapter's callbacks.
        mMessageAdapter = new MessageAdapter(this, mStockParser, mRoomId, this);
        mMessagesList.setAdapter(mMessageAdapter);
        mMessagesList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A scroll state of 0 means the list is idle. Resting at the top with no load
                // running fetches the messages older than mMinMessageId.
                if (scrollState == 0 && mIsScrollTop && !mIsLoadingOldMessage) {
                    mIsLoadingOldMessage = true;
                    Log.d("testOld", String.format("%d", mMinMessageId));
                    new OldMessageTask(ChatRoomActivity.this)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (long) mRoomId, mMinMessageId);
                }
                // Resting at the bottom hides the roll-to-bottom button for good.
                if (scrollState == 0 && mIsScrollBottom && mIsRollToBottomVisible) {
                    mRollToBottom_Button.setVisibility(View.GONE);
                    mIsRollToBottomVisible = false;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mIsScrollTop = firstVisibleItem == 0;
                // The list is at the bottom when its last visible row is the last row. For
                // example, first row 40 with 10 visible rows out of 50 means the bottom.
                mIsScrollBottom = firstVisibleItem + visibleItemCount == totalItemCount;

            }
        });

        mMessagesList.setOnItemLongClickListener((parent, view, position, id) -> {
            // Only text messages get popups. Earlier popups are removed first, so only one pair is
            // on screen at a time.
            final MessageInfo messageInfo = mMessageAdapter.getMessages().get(position);
            if (messageInfo != null && messageInfo.messageType == Enumeration.MessageType.Text) {
                tryRemoveCopyButton();
                final TextView copyText = new TextView(getApplicationContext());
                copyText.setText("複製");
                copyText.setTag("copy");
                copyText.setTextColor(Color.WHITE);
                copyText.setBackgroundColor(ColorCollection.CHAT_COPY_BUTTON);
                copyText.setGravity(Gravity.CENTER);

                final TextView deleteText = new TextView(getApplicationContext());
                deleteText.setText("刪除");
                deleteText.setTag("delete");
                deleteText.setTextColor(Color.WHITE);
                deleteText.setBackgroundColor(ColorCollection.CHAT_COPY_BUTTON);
                deleteText.setGravity(Gravity.CENTER);


                // The row's screen coordinates are used as margins inside the root layout. If 60dp
                // converts to 180px and the row is 1080px wide at x 0, the copy button's left
                // margin is (1080 - 180) / 2 = 450. Its top margin is the row's top minus two
                // button heights plus the 6dp margin.
                int[] viewLocationOnTheScreen = new int[2];
                view.getLocationOnScreen(viewLocationOnTheScreen);
                int width = (int) Tools.convertDpToPixel(60, ChatRoomActivity.this);
                int height = (int) Tools.convertDpToPixel(30, ChatRoomActivity.this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                int margin = (int) Tools.convertDpToPixel(6, ChatRoomActivity.this);

                params.leftMargin = viewLocationOnTheScreen[0] + ((view.getWidth() - width) / 2);
                params.topMargin = viewLocationOnTheScreen[1] - (height * 2) + margin;
                copyText.setLayoutParams(params);

                mRelativeLayout.addView(copyText);

                // Copying puts the message text on the system clipboard as plain text and then
                // removes both popups.
                copyText.setOnClickListener(v -> {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Copied Text", messageInfo.message);
                    clipboard.setPrimaryClip(clip);
                    mRelativeLayout.removeView(copyText);
                    mRelativeLayout.removeView(deleteText);
                });

                // Only the creator and the managers get the delete popup. It sits one button width
                // to the right of the copy popup.
                switch (mSelfPosition) {
                    case Self:
                    case Manager:
                        RelativeLayout.LayoutParams deleteParams = new RelativeLayout.LayoutParams(width, height);
                        deleteParams.leftMargin = viewLocationOnTheScreen[0] + ((view.getWidth() - width) / 2 + width);
                        deleteParams.topMargin = viewLocationOnTheScreen[1] - (height * 2) + margin;
                        deleteText.setLayoutParams(deleteParams);

                        mRelativeLayout.addView(deleteText);

                        // Delete puts the adapter into multi-select delete mode and swaps the send
                        // bar for the confirm bar.
                        deleteText.setOnClickListener(v -> {
                            mMessageAdapter.setDeleteMode(true);
                            mMessageAdapter.notifyDataSetChanged();
                            turnDeleteMessageConfirmOnOrOff(true);
                            mRelativeLayout.removeView(copyText);
                            mRelativeLayout.removeView(deleteText);
                        });
                }
            }
            // Returning false leaves the long press unconsumed.
            return false;
        });

        // When a finger lifts on the list, the keyboard is hidden and any copy or delete popup is
        // removed. Returning false lets the list still scroll and handle clicks.
        mMessagesList.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                tryRemoveCopyButton();
            }
            return false;
        });

        mMessagesList.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // After init, any relayout that leaves the last row visible hides the roll-to-bottom
            // button. This covers a list too short to scroll.
            if (mIsGetRoomInit && mIsRollToBottomVisible) {
                if (mMessagesList.getCount() == mMessagesList.getLastVisiblePosition() + 1) {
                    mRollToBottom_Button.setVisibility(View.GONE);
                    mIsRollToBottomVisible = false;
                }
            }
        });

        // The selection index is past the last row so that the list jumps to its end.
        mRollToBottom_Button.setOnClickListener(v -> mMessagesList.setSelection(mMessagesList.getCount() + 1));

        mButtonConfirmDeleteMessage.setOnClickListener(v -> {
            final View confirmSendView = getLayoutInflater().inflate(R.layout.layout_delete_message_success, null);

            // After confirmation, the adapter's selected message ids go to DeleteMessageTask.
            // onDeleteMessageResponse then leaves delete mode.
            new AlertDialog.Builder(ChatRoomActivity.this).setNegativeButton("取消", null)
                    .setPositiveButton("確定", (dialog, which) -> {
                        ArrayList<Long> msgIds = mMessageAdapter.getSelectedMessage();
                        new DeleteMessageTask(ChatRoomActivity.this, mRoomId).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, msgIds);
                    }).setView(confirmSendView)
                    .setCancelable(false).create().show();

        });

        Button cancelDeleteButton = (Button) mLinearLayoutDeleteMessage.findViewById(R.id.button_cancel_delete_message);
        // Cancel leaves delete mode without a request. The selection itself is not cleared here;
        // onDeleteMessageResponse clears it after a delete.
        cancelDeleteButton.setOnClickListener(v -> {
            mMessageAdapter.setDeleteMode(false);
            mMessageAdapter.notifyDataSetChanged();
            turnDeleteMessageConfirmOnOrOff(false);
        });

        mSendButton.setOnClickListener(v -> {
            String message = mMessageText.getText().toString();
            // Empty text sends nothing. Text made only of spaces is still sent.
            if (message.equals(""))
                return;
            PostMessageTask postMessageTask = new PostMessageTask(ChatRoomActivity.this);
            PostMessage postMessage = new PostMessage();
            postMessage.RoomId = mRoomId;
            postMessage.Message = message;
            postMessageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postMessage);

            // The field is cleared as soon as the task starts, without waiting for the server to
            // reply.
            mMessageText.setText("");
        });

        mMessageText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                SharedPreferencesManager preferencesManager = SharedPreferencesManager.getInstance();
                // Guests cannot chat. Focus is cleared and the registration dialog opens instead
                // of the keyboard.
                if (preferencesManager.getIsLoginAsGuest()) {
                    mMessageText.clearFocus();
                    TrialDialogKt.getLuxuryTrialDialog(ChatRoomActivity.this, R.drawable.visitors_alert_chat,
                            "立即註冊，即可參與討論",
                            "您目前為訪客身份，還無法參與討論唷，立即註冊會員吧！",
                            "快速註冊", (buttonEnable, dontAlert) -> {
                                // These callbacks come from Kotlin, so returning null satisfies
                                // their Unit return type. They only log analytics events.
                                if (dontAlert) {
                                    FirebaseEvent.GuestTrialLimit.DiscussionClick.INSTANCE.logEvent();
                                }
                                return null;
                            }, isLaunch -> {
                                FirebaseEvent.GuestTrialLimit.DiscussionHitLimit.INSTANCE.logEvent();
                                return null;
                            }).show();
                } else {
                    // A member who is not a guest gets the keyboard when the field gains focus.
                    // Losing focus hides the keyboard.
                    ActivityExtKt.showKeyboard(ChatRoomActivity.this, mMessageText);
                }
            } else {
                ActivityExtKt.hideKeyboard(ChatRoomActivity.this);
            }
        });
        mMessageText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button's color shows whether there is text. The creator and the
                // managers also get a different send icon.
                if (s.length() == 0) {
                    mSendButton.setBackgroundColor(ColorCollection.SEND_MESSAGE_NO_TEXT);
                } else {
                    if (mSelfPosition == Enumeration.SpeakerType.Self || mSelfPosition == Enumeration.SpeakerType.Manager) {
                        mSendButton.setBackgroundColor(ColorCollection.SEND_MESSAGE_HAS_TEXT_MANAGER);
                        mSendButton.setImageResource(R.drawable.send_message2);

                    } else {
                        mSendButton.setBackgroundColor(ColorCollection.SEND_MESSAGE_HAS_TEXT);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mAddToGalleryButton.setOnClickListener(v -> {
            // The picker opens only after the write-storage permission has been granted.
            if (needWriteStoragePermission()) {
                showNeedPermissionDialog();
            } else {
                Intent photoPickIntent = new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(photoPickIntent, PICK_IMAGE);
            }
        });

        // Tapping outside the sticker grid closes the panel and re-enables the settings button
        // that showStickerView disabled.
        stickerEmptySpaceView.setOnClickListener(v -> {
            mStickerView.setVisibility(View.GONE);
            mImageButtonSetting.setEnabled(true);
        });

        mSendStickerMessage.setOnClickListener(v -> {
            // Stickers already in StickerImageCache open the panel at once. Otherwise
            // GetAllStickersTask fetches them, stores them in the cache and opens the panel
            // itself.
            StickerImageCache stickerImageCache = StickerImageCache.getInstance();
            mStickers = stickerImageCache.getAllStickers();
            if (mStickers != null && !mStickers.isEmpty()) {
                showStickerView();
                return;
            }
            new GetAllStickersTask(ChatRoomActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 0);
        });

        mButtonJoinRoom = (Button) findViewById(R.id.button_join_room);
        // Both join buttons disable themselves until the request returns, so they cannot be
        // pressed twice. The error paths of JoinRoomTask re-enable both.
        mButtonJoinRoom.setOnClickListener(v -> {
            mButtonJoinRoom.setEnabled(false);
            new JoinRoomTask(ChatRoomActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
        });
        // The join button starts hidden and the send bar starts shown. The init response switches
        // to the join button for users who have not joined.
        TurnButtonJoinRoomOnOrOff(false);

        mLinearLayoutApplyView = (LinearLayout) findViewById(R.id.linearLayour_apply);
        mFrameLayout_Button_Verify = (FrameLayout) findViewById(R.id.frameLayout_button_Verify);
        mImageView_Button_Verify = (ImageView) findViewById(R.id.imageView_button_Verify);
        mTextView_Button_Verify = (TextView) findViewById(R.id.textView_button_Verify);
        mFrameLayout_Button_Cancel_Verify = (FrameLayout) findViewById(R.id.frameLayout_button_cancel_Verify);
        mButton_Verify = (Button) findViewById(R.id.button_Verify);
        Button mButton_Cancel_Verify = (Button) findViewById(R.id.Button_cancel_Verify);
        // For verify rooms, the same JoinRoomTask sends the application. A RejectForVerify reply
        // then switches the view to the waiting state.
        mButton_Verify.setOnClickListener(v -> {
            mButton_Verify.setEnabled(false);
            new JoinRoomTask(ChatRoomActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
        });

        mButton_Cancel_Verify.setOnClickListener(v -> {
            CancelJoinRoomTask task = new CancelJoinRoomTask(ChatRoomActivity.this);
            // Withdrawing an application goes back to the send-application view. A disbanded room
            // and a blacklisted user get their dialogs, and any other code shows a toast and
            // re-enables the join button.
            task.setOnFinishEvent(errorCode -> {
                Enumeration.ResponseCode responseCode = Enumeration.ResponseCode.fromInt(errorCode);
                switch (responseCode) {
                    case Normal:
                        TurnApplyViewNeedVerify();
                        break;

                    case ChatRoomDisband:    //解散
                        setChatRoomDisband();
                        break;

                    case RejectForBlackList: //黑名單
                        setIsBlack();
                        break;

                    default:
                        ErrorHandleSet.showErrorToast(ChatRoomActivity.this,
                                String.format("發生錯誤，%s", responseCode));
                        mButtonJoinRoom.setEnabled(true);
                        break;
                }
            });
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
        });

        // The application view starts hidden. The init response shows it only for a verify room
        // the user has not joined.
        mLinearLayoutApplyView.setVisibility(View.GONE);


        // getInstance returns the shared polling manager. Registering here makes onRefresh receive
        // its new messages.
        mPollingManagement = PollingNewMessageManagement.getInstance(this);
        mPollingManagement.setOnRefreshListener(this);

        // The init request is sent only after all the views above exist, because its result writes
        // to them.
        RoomInitMessageTask initTask = new RoomInitMessageTask(this);
        initTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
    }


    /***
     * 切換 傳送邀請至聊天室VIEW ON/OFF
     * */
    private void TurnInviteViewOnOrOff(boolean isOn) {
        if (isOn) {
            mSendInviteView.setVisibility(View.VISIBLE);
            mMainView.setVisibility(View.GONE);
        } else {
            mSendInviteView.setVisibility(View.GONE);
            mMainView.setVisibility(View.VISIBLE);
        }
        // onRefresh reads this flag to decide whether an incoming message should close the invite
        // panel.
        mIsShowSendInviteView = isOn;
    }

    private void TurnButtonJoinRoomOnOrOff(boolean isOn) {
        // The join button and the send bar are never shown together. The delete confirm bar is
        // hidden in both states.
        if (isOn) {
            mButtonJoinRoom.setVisibility(View.VISIBLE);
            mLinearLayoutSendMessage.setVisibility(View.GONE);
            mLinearLayoutDeleteMessage.setVisibility(View.GONE);
        } else {
            mButtonJoinRoom.setVisibility(View.GONE);
            mLinearLayoutSendMessage.setVisibility(View.VISIBLE);
            mLinearLayoutDeleteMessage.setVisibility(View.GONE);
        }
    }

    private void turnDeleteMessageConfirmOnOrOff(boolean isDeleteMode) {
        // The join button is hidden in both states. Leaving delete mode always brings back the
        // send bar, even for a user who has not joined.
        if (isDeleteMode) {
            mButtonJoinRoom.setVisibility(View.GONE);
            mLinearLayoutSendMessage.setVisibility(View.GONE);
            mLinearLayoutDeleteMessage.setVisibility(View.VISIBLE);
        } else {
            mButtonJoinRoom.setVisibility(View.GONE);
            mLinearLayoutSendMessage.setVisibility(View.VISIBLE);
            mLinearLayoutDeleteMessage.setVisibility(View.GONE);
        }
    }

    /**
     * 切換至聊天室資訊VIEW
     */
    private void goToRoomInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", mRoomId);
        bundle.putBoolean("isJoin", mIsJoined);
        // The room type is added only once the init response has set it. Before that, the info
        // screen gets no type.
        if (mRoomType != null) {
            bundle.putInt("roomType", mRoomType.getValue());
        }

        Intent intent = new Intent(ChatRoomActivity.this, ChatRoomInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /***
     * 設置PopupMenu名稱、功能。
     * @param v
     * @return PopupMenu
     */
    private PopupMenu InitPopupMenu(View v) {

        // A new PopupMenu is made on every tap of the settings button. SetPopupMenuList then
        // replaces the inflated items.
        mPopupMenuSetting = new PopupMenu(this, v);
        mPopupMenuSetting.getMenuInflater().inflate(R.menu.menu_chat_room_setting, mPopupMenuSetting.getMenu());

        SetPopupMenuList();
        mPopupMenuSetting.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean result = true;
                // Items are added with string resource ids as their item ids, so clicks are
                // matched against the same R.string ids.
                if (item.getItemId() == R.string.room_edit_member) {
                    Bundle bundle = new Bundle();
                    bundle.putInt(getString(R.string.bundle_roomid), mRoomId);
                    bundle.putInt(getString(R.string.bundle_room_people_count), mMemberCount);
                    bundle.putInt(getString(R.string.bundle_room_verify_count), mUnReadVerifyCount);

                    Intent intent = new Intent(ChatRoomActivity.this, ManagementMemberActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else if (item.getItemId() == R.string.room_edit_room) {
                    intentToEditChatRoomView();
                } else if (item.getItemId() == R.string.room_send_invite) {
                    intentToReleaseChatRoomView();
                } else if (item.getItemId() == R.string.room_disband) {
                    new AlertDialog.Builder(ChatRoomActivity.this).setTitle("解散聊天室")
                            .setMessage("確定要解散聊天室").setPositiveButton("確定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disbanding and leaving both finish the screen whatever error code
                            // the task reports.
                            DisbandChatRoomTask disbandChatRoomTask = new DisbandChatRoomTask(ChatRoomActivity.this);
                            disbandChatRoomTask.setOnFinishEvent(new DisbandChatRoomTask.OnFinishEvent() {

                                @Override
                                public void onFinish(int errorCode) {
                                    finish();
                                }
                            });
                            disbandChatRoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
                        }
                    }).setNegativeButton("取消", null).show();
                } else if (item.getItemId() == R.string.room_show_room_info) {
                    goToRoomInfo();
                } else if (item.getItemId() == R.string.room_leave_room) {
                    new AlertDialog.Builder(ChatRoomActivity.this).setTitle("離開聊天室")
                            .setMessage("確定要離開聊天室").setPositiveButton("確定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            LeaveChatRoomTask leaveChatRoomTask = new LeaveChatRoomTask(ChatRoomActivity.this);
                            leaveChatRoomTask.setOnFinishEvent(new LeaveChatRoomTask.OnFinishEvent() {

                                @Override
                                public void onFinish(int errorCode) {
                                    finish();
                                }
                            });
                            leaveChatRoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
                        }
                    }).setNegativeButton("取消", null).show();
                } else {
                    // An unknown item returns false, so it is not treated as handled.
                    result = false;
                }

                // The menu is dismissed after any choice, including the ones that open a
                // confirmation dialog.
                if (mPopupMenuSetting != null) {
                    mPopupMenuSetting.dismiss();
                }
                return result;
            }
        });


        return mPopupMenuSetting;
    }

    /***
     * PopupMenu列表
     */
    private void SetPopupMenuList() {

        // The items from the menu resource are cleared, so the items below are the only entries.
        mPopupMenuSetting.getMenu().clear();
        if (mIsJoined) {
            // Joined creators and managers get member management, room editing and, except in live
            // rooms, send invite. Joined ordinary members get room info and leave. Everyone else
            // gets room info only.
            switch (mSelfPosition) {
                case Self:
                case Manager:
                    mPopupMenuSetting.getMenu().add(Menu.NONE, R.string.room_edit_member, 0,
                            R.string.room_edit_member);
                    mPopupMenuSetting.getMenu().add(Menu.NONE, R.string.room_edit_room, 1,
                            R.string.room_edit_room);
                    if (mRoomType != Enumeration.RoomType.Live) {
                        mPopupMenuSetting.getMenu().add(Menu.NONE, R.string.room_send_invite, 2,
                                R.string.room_send_invite);
                    }

                    // Item 0 is member management, so the pending-application badge goes there.
                    SetMenuItemMemberCount(mPopupMenuSetting.getMenu().getItem(0));
                    break;

                case Other:
                    mPopupMenuSetting.getMenu().add(Menu.NONE, R.string.room_show_room_info, 0,
                            R.string.room_show_room_info);
                    mPopupMenuSetting.getMenu().add(Menu.NONE, R.string.room_leave_room, 1,
                            R.string.room_leave_room);
                    break;
                default:
                    mPopupMenuSetting.getMenu().add(Menu.NONE, R.string.room_show_room_info, 0,
                            R.string.room_show_room_info);
                    break;
            }
        } else {
            mPopupMenuSetting.getMenu().add(Menu.NONE, R.string.room_show_room_info, 0,
                    R.string.room_show_room_info);
        }
    }

    /***
     * PopupMenu項目加上待認證數
     *
     * @param menuItem : MenuItem
     */
    private void SetMenuItemMemberCount(MenuItem menuItem) {
        // The pending count is appended to the item title and styled as white text on a fixed
        // background color. The spans start at the original title's length, so the title text
        // keeps its style.
        if (mUnReadVerifyCount > 0 && mIsVerify) {
            final String menuItemTitle = menuItem.getTitle().toString();
            final int defaultLength = menuItemTitle.length();
            final String unReadVerifyCount = String.format("%s%s", menuItemTitle,
                    CMTalkMethod.getUnReadCount(mUnReadVerifyCount));
            Spannable stringJoinBuffer = new SpannableString(unReadVerifyCount);

            // 前景字的顏色
            stringJoinBuffer.setSpan(new ForegroundColorSpan(Color.WHITE), defaultLength,
                    unReadVerifyCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 背景色顏色
            stringJoinBuffer.setSpan(new BackgroundColorSpan(Color.parseColor("#f7a614")), defaultLength,
                    unReadVerifyCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            menuItem.setTitle(stringJoinBuffer);
        }
    }

    /***
     * 設置聊天室名稱於標題
     *
     * @param roomName : 聊天室名稱
     */
    private void setChatRoomNameTitle(String roomName) {
        // mChatRoomName keeps the full name, and only the label is truncated. A 12-character name
        // is shown as its first 9 characters plus "...".
        mChatRoomName = roomName;
        if (mChatRoomName != null && mChatRoomName.length() > TITLE_LIMIT) {
            roomName = String.format("%s...", mChatRoomName.substring(0, TITLE_LIMIT - 1));
        }
        mChatRoomNameTextView = (TextView) findViewById(R.id.textView_chatRoomName);
        mChatRoomNameTextView.setText(roomName);
    }


    /***
     * 需要認證聊天室VIEW
     */
    private void TurnApplyViewNeedVerify() {
        // This is the state before an application: the verify button is enabled and shows the send
        // label, and the cancel button is hidden.
        mLinearLayoutApplyView.setVisibility(View.VISIBLE);
        mButton_Verify.setEnabled(true);
        mFrameLayout_Button_Verify.setBackgroundResource(R.color.button_orange);
        mImageView_Button_Verify.setImageResource(R.drawable.community);
        mTextView_Button_Verify.setText(R.string.Send_Verify);
        mFrameLayout_Button_Cancel_Verify.setVisibility(View.GONE);
    }

    /***
     * 等待認證
     */
    private void TurnApplyViewIsVerifying() {
        // This is the state after an application: the verify button is disabled and shows the
        // waiting label, and the cancel button is shown.
        mLinearLayoutApplyView.setVisibility(View.VISIBLE);
        mButton_Verify.setEnabled(false);
        mFrameLayout_Button_Verify.setBackgroundResource(R.color.untitled_text);
        mImageView_Button_Verify.setImageResource(R.drawable.sandclock);
        mTextView_Button_Verify.setText(R.string.Waiting_Verify);
        mFrameLayout_Button_Cancel_Verify.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener stickerFolderButtonOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ArrayList<String> stickerList;
            // A folder button's tag is its index in mStickers. The history button has no tag and
            // loads the recently used stickers instead.
            if (v.getId() != R.id.button_usedSticker) {
                int folderIndex = (int) v.getTag();
                stickerList = mStickers.get(folderIndex).stickerUrls;
            } else {
                stickerList = StickerImageCache.getInstance().getUsedStickerUsedHistory();
            }

            // Every folder button's highlight is cleared before the tapped one is marked, so only
            // one stays highlighted.
            for (ImageButton fb : mFolderImgButtons) {
                fb.setBackgroundResource(android.R.color.transparent);
            }
            v.setBackgroundColor(ColorCollection.STICKER_FOLDER_SELECTED);
            showSubStickerView(stickerList);
        }
    };

    private void showStickerView() {
        // The settings button is disabled while the sticker panel is open. The empty-space tap and
        // the sticker tap enable it again.
        mStickerView.setVisibility(View.VISIBLE);
        mImageButtonSetting.setEnabled(false);

        // The folder row is built only once. Later opens reuse the buttons and their tag indexes.
        if (!mIsInitFolder) {
            mFolderImgButtons = new ArrayList<>();
            ImageButton mUsedStickerFolder = (ImageButton) findViewById(R.id.button_usedSticker);
            mUsedStickerFolder.setOnClickListener(stickerFolderButtonOnClickListener);
            mFolderImgButtons.add(mUsedStickerFolder);
            LinearLayout foldersLayout = (LinearLayout) this.findViewById(R.id.linearLayout_folders);
            for (int index = 0; index < mStickers.size(); index++) {
                final String stickerImageUrl = mStickers.get(index).folderIcon;
                // Each folder icon starts as a stock placeholder. GetFolderImageTask replaces it
                // when the folder image has loaded.
                View child = LayoutInflater.from(this).inflate(R.layout.layout_sticker_folder_icon, null);
                ImageButton imgButton = (ImageButton) child.findViewById(R.id.imageButton_Folder_Icon);
                imgButton.setImageResource(android.R.drawable.ic_menu_more);
                imgButton.setTag(index);
                imgButton.setOnClickListener(stickerFolderButtonOnClickListener);

                mFolderImgButtons.add(imgButton);

                GetFolderImageTask task = new GetFolderImageTask();
                FolderImageAsyncTask param = new FolderImageAsyncTask();
                param.ImageUrl = stickerImageUrl;
                param.ImageButton = imgButton;
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
                foldersLayout.addView(child);
            }
            mIsInitFolder = true;
        }

        for (ImageButton fb : mFolderImgButtons) {
            fb.setBackgroundResource(android.R.color.transparent);
        }

        // The used-sticker history opens first when it has entries. Otherwise the first folder
        // opens, highlighted at button index 1 because index 0 is the history button.
        ArrayList<String> stickerList = StickerImageCache.getInstance().getUsedStickerUsedHistory();
        if (stickerList != null && !stickerList.isEmpty()) {
            mFolderImgButtons.get(0).setBackgroundColor(ColorCollection.STICKER_FOLDER_SELECTED);
            showSubStickerView(stickerList);
        } else if (!mStickers.isEmpty()) {
            mFolderImgButtons.get(1).setBackgroundColor(ColorCollection.STICKER_FOLDER_SELECTED);
            showSubStickerView(mStickers.get(0).stickerUrls);
        }
    }

    private void showSubStickerView(ArrayList<String> imgList) {

        // A new adapter is set on every call, which replaces the grid's previous contents.
        StickerAdapter adapter = new StickerAdapter(ChatRoomActivity.this, imgList);
        GridView gridView = (GridView) findViewById(R.id.gridView_sticker);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            StickerAdapter sticker = (StickerAdapter) parent.getAdapter();
            String url = (String) sticker.getItem(position);

            // Tapping a sticker posts it and closes the panel at once, without waiting for the
            // server.
            PostStickerTask task = new PostStickerTask(ChatRoomActivity.this);
            PostSticker param = new PostSticker();
            param.RoomId = mRoomId;
            param.stickerUrl = url;

            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
            mStickerView.setVisibility(View.GONE);
            mImageButtonSetting.setEnabled(true);
        });
    }


    /*
     * 切換至新的聊天室
     * */
    private void turnToNewChatRoom(final int roomId, final String title) {
        // Resetting these makes the new room behave like a first load. Old-message paging starts
        // over, and onResume skips role logic until the new init response arrives.
        mIsGetRoomInit = false;
        mMinMessageId = Long.MAX_VALUE;

        mRoomId = roomId;
        setChatRoomNameTitle(title);
        TurnInviteViewOnOrOff(false);
        TurnButtonJoinRoomOnOrOff(false);
        // The init response clears the adapter and starts polling again with the new mRoomId.
        RoomInitMessageTask task = new RoomInitMessageTask(this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
    }

    /**
     * 切換至修改聊天室VIEW
     */
    private void intentToEditChatRoomView() {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", mRoomId);

        Intent intent = new Intent(ChatRoomActivity.this, EditChatRoomActivity.class);
        intent.putExtras(bundle);
        // The edited name comes back through onActivityResult under EDIT_CHAT_ROOM_RESPONSE_CODE.
        startActivityForResult(intent, EDIT_CHAT_ROOM_RESPONSE_CODE);
    }

    /**
     * 切換至傳送邀請至聊天室VIEW
     */
    private void intentToReleaseChatRoomView() {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", mRoomId);

        Intent intent = new Intent(ChatRoomActivity.this, ReleaseChatRoomActivity.class);
        intent.putExtras(bundle);
        // The picked room comes back through onActivityResult, which switches this screen to that
        // room.
        startActivityForResult(intent, SHARE_ROOM_LIST_VIEW_RESPONSE_CODE);
    }

    /***
     * 符合條件的狀態下，顯示待認證成員數
     */
    private void showUnReadVerifyMemberCountOnOrOff() {
        AutoResizeTextView autoResizeTextView = (AutoResizeTextView) findViewById(
                R.id.textView_verify_member_count);
        // The badge is shown only on verify rooms with pending applications. Otherwise it is
        // hidden.
        if (mUnReadVerifyCount > 0 && mIsVerify) {
            String unReadCount = CMTalkMethod.getUnReadCount(mUnReadVerifyCount);
            autoResizeTextView.setVisibility(View.VISIBLE);
            autoResizeTextView.setText(unReadCount);
        } else {
            autoResizeTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMemberPrivateMessageAlert(int memberId, String memberName, String memberPicUrl) {
        // The dialog is kept in a field because the send, invite and report actions close it after
        // opening their own dialog.
        mPrivateMessageDialog = new PrivateMessageAlertDialog(this, memberId, memberName, memberPicUrl,
                mSelfPosition, this);
        mPrivateMessageDialog.showDialog();

    }

    @Override
    public void showSendPrivateMessageAlert(int memberId, String memberName) {
        // The success callback does nothing. This method closes the member dialog once the send
        // dialog is shown.
        SendPrivateMessageAlertDialog sendPrivateMessageAlertDialog = new SendPrivateMessageAlertDialog(this, mRoomId, memberId, memberName, mRoomType);
        sendPrivateMessageAlertDialog.setOnSuccessEvent(new SendPrivateMessageAlertDialog.OnSuccessEvent() {
            @Override
            public void onSuccess() {

            }
        });
        sendPrivateMessageAlertDialog.showDialog();
        mPrivateMessageDialog.cancelDialog();
    }

    @Override
    public void showSendPrivateInviteAlert(int memberId) {
        // The invite dialog needs the rooms this user created, so RoomDataRequestTask fetches them
        // and their images first.
        RoomDataRequestTask roomDataTask = new RoomDataRequestTask(this);
        roomDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, memberId);
    }

    @Override
    public void showReportOrBanAlert(int memberId, String memberName) {
        // The creator and the managers get the ban dialog for the member, and everyone else gets
        // the report dialog. mSelfPosition must be set before this runs.
        switch (mSelfPosition) {
            case Self:
            case Manager:
                BanPersonAlertDialog banPersonAlertDialog = new BanPersonAlertDialog(this, mRoomId, memberId,
                        memberName);
                banPersonAlertDialog.showDialog();
                mPrivateMessageDialog.cancelDialog();
                break;
            case Other:
            default:
                ReportPersonAlertDialog reportPersonAlertDialog = new ReportPersonAlertDialog(this, mRoomId,
                        memberId);
                reportPersonAlertDialog.showDialog();
                mPrivateMessageDialog.cancelDialog();
                break;
        }

    }

    /***
     * 聊天室初始化Task
     */
    private void onRoomInitMessageResult(ResponseBeginningMessagesV2 result) {
        // Only the Normal branch updates role, join state, messages, polling and panels. The other
        // branches only change the disband, blacklist or verify views.
        Enumeration.ResponseCode responseCode = Enumeration.ResponseCode.fromInt(result.responseCode);
        switch (responseCode) {
            case Normal:
                // The pending count is reset for each room load, so a count from the previous room
                // is not shown.
                mUnReadVerifyCount = 0;
                mSelfPosition = result.selfPosition;
                mIsJoined = result.isJoined;
                String owner = result.creator;
                mStatusCode = result.statusCode;
                mMemberCount = result.memberCount;
                mIsVerify = result.isVerify;
                Enumeration.ApplyStatus applyStatus = result.verifyStatus;
                mRoomType = result.roomType;
                String liveUrl = result.liveUrl;
                // The hint is cleared first, so only a creator keeps a hint after a room switch.
                mMessageText.setHint("");
                if (mIsJoined) {
                    switch (mSelfPosition) {
                        case Self:
                            // A joined creator whose room has no messages sees the invite panel. A
                            // live room hides it again further down.
                            if (result.additionalMessages.size() == 0 && result.lastMessages.size() == 0) {
                                TurnInviteViewOnOrOff(true);
                            }

                            mMessageText.setHint(R.string.room_edittext_creator_hint);
                            if (mIsVerify) {
                                new GetVerifyCountTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        mRoomId);
                            }
                            break;

                        case Manager:
                            if (mIsVerify) {
                                new GetVerifyCountTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                        mRoomId);
                            }
                            break;

                        case Other:
                            break;

                        // A joined user with any other role is treated like one who has not
                        // joined: the join button is shown and the list is disabled.
                        default:
                            TurnButtonJoinRoomOnOrOff(true);
                            mMessagesList.setEnabled(false);
                            break;
                    }

                } else {

                    // On a verify room, a passed application changes nothing, a pending one shows
                    // the waiting view, and any other state shows the send-application view.
                    if (mIsVerify) {

                        switch (applyStatus) {
                            case VerifyPass:
                                break;

                            case Verifying:
                                TurnApplyViewIsVerifying();
                                break;

                            default:
                                TurnApplyViewNeedVerify();
                                break;
                        }

                    } else {
                        // On an open room the join button is shown, and the list is disabled until
                        // the user joins.
                        TurnButtonJoinRoomOnOrOff(true);
                        mMessagesList.setEnabled(false);
                    }
                }

                // Clearing the adapter keeps the previous room's messages out after
                // turnToNewChatRoom.
                mMessageAdapter.clearData();
                // 舊訊息
                int oldMessageSize = result.additionalMessages == null ? 0 : result.additionalMessages.size();
                // Older, already-read messages are added first and also lower the paging cursor.
                if (oldMessageSize > 0) {
                    updateMinMessageId(result.additionalMessages);
                    mMessageAdapter.addMessages(result.additionalMessages, true);
                }

                // 新訊息
                int newMessageSize = result.lastMessages == null ? 0 : result.lastMessages.size();
                // Unread messages come after a divider line, and they can lower the paging cursor
                // too.
                if (newMessageSize > 0) {
                    mMessageAdapter.addUnreadLine();
                    mMessageAdapter.addToUnReadMessageList(result.lastMessages);
                    updateMinMessageId(result.lastMessages);
                }

                // 設定Start position
                int startPosition = oldMessageSize > 0 ? oldMessageSize : 0;

                startPosition = startPosition < 2 ? 0 : startPosition - 2;
                // The list starts two rows above the last older message, so the unread divider is
                // near the top. For example, 10 older messages select row 8, and 0 or 1 older
                // message select row 0.
                mMessagesList.setSelection(startPosition);

                if (mIsJoined) {
                    // 輪詢新訊息
                    Log.d("pollingTest", "RoomInitMessageTask:startNewPolling");
                    // Only members poll. This starts polling with the init status code, while
                    // onResume later passes 0.
                    mPollingManagement.startNewPolling(mRoomId, mStatusCode);
                }

                // From here on onResume and the layout listener may use role and polling state.
                mIsGetRoomInit = true;
                // With no messages there is nothing to scroll to, so the roll-to-bottom button is
                // hidden.
                if (oldMessageSize + newMessageSize == 0) {
                    mRollToBottom_Button.setVisibility(View.GONE);
                    mIsRollToBottomVisible = false;
                }

                switch (mRoomType) {
                    case Live:
                        // WebView
                        mLiveWebView.getSettings().setJavaScriptEnabled(true);
                        // A live room plays its stream in the embedded WebView with JavaScript
                        // enabled.
                        mLiveWebView.requestFocus();
                        // With a WebViewClient set, clicked links load inside this WebView instead
                        // of leaving the app.
                        mLiveWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                return super.shouldOverrideUrlLoading(view, url);
                            }
                        });
                        mLiveWebView.loadUrl(liveUrl);

                        // 更新直播人數
                        ReloadViewerTask reloadViewerTask = new ReloadViewerTask(this);
                        // ReloadViewerTask fetches the stream's viewer count once. Until it
                        // replies, the label shows 0.
                        reloadViewerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, liveUrl);
                        mChatRoomNameTextView.setTextColor(ColorCollection.CHAT_MANAGER);
                        mLiveMemberCountTextView.setText(getString(R.string.live_member_format, 0));
                        // The online count from the launch extras is hidden for live rooms, and
                        // the viewer count is shown instead.
                        mChatRoomMemberCountTextView.setVisibility(View.GONE);
                        // 隱藏邀請視窗
                        TurnInviteViewOnOrOff(false);
                        break;

                    default:
                        break;
                }

                // Flurry
                FlurryModule.logStayInChatRoomFrom(String.valueOf(mRoomId));

                // Offer HTML from the server turns on the offer tab, panel and time-left bar. Null
                // or empty HTML hides them all.
                if (result.offerDetail != null && !result.offerDetail.contentEquals("")) {
                    mOfferSelect.setVisibility(View.VISIBLE);
                    mOfferSelectBottomLine.setVisibility(View.VISIBLE);
                    mOfferLayout.setVisibility(View.VISIBLE);
                    // The HTML is loaded as data with no base URL. MyWebViewClient then opens
                    // every link in WebViewActivity.
                    mOfferWebView.loadDataWithBaseURL(null, result.offerDetail, "text/html", "utf-8", null);
                    mOfferWebView.setWebViewClient(new MyWebViewClient(ChatRoomActivity.this));

                    mOfferCreatorText.setText(result.creator);
                    mOfferTitleText.setText(mTitle);

                    // The time text is the start date, the weekday from DateTimeConvert in
                    // full-width parentheses, then the start and end times in 24-hour form. For
                    // example, a start at 14:30 and an end at 16:00 give the range "14:30 ~
                    // 16:00".
                    Calendar startCalendar = Calendar.getInstance();
                    startCalendar.setTimeInMillis(mStartTime);

                    Calendar endCalendar = Calendar.getInstance();
                    endCalendar.setTimeInMillis(mEndTime);

                    String monthAndDay = DateTimeConvert.GetFormatTime(startCalendar, "M月d日");
                    String dayOfWeek = String.format("（%s）", DateTimeConvert.GetChineseDayOfWeek(startCalendar));
                    String startTime = DateTimeConvert.GetFormatTime(startCalendar, "HH:mm");
                    String endTime = DateTimeConvert.GetFormatTime(endCalendar, "HH:mm");
                    String timeSpan = String.format("%s ~ %s", startTime, endTime);

                    mOfferTimeText.setText(monthAndDay + dayOfWeek + timeSpan);

                    // CountDownRunnable lowers this value each second and shows it as HH:MM:SS.
                    mTimeLeftSecond = result.timeLeft;
                    mOfferTimeLayout.setVisibility(View.VISIBLE);
                    mHasOffer = true;
                }
                else {
                    mOfferSelect.setVisibility(View.GONE);
                    mOfferSelectBottomLine.setVisibility(View.GONE);
                    mOfferLayout.setVisibility(View.GONE);
                    mOfferTimeLayout.setVisibility(View.GONE);
                    mHasOffer = false;
                }
                break;

            case ChatRoomDisband:
                // 解散
                setChatRoomDisband();
                break;

            case RejectForBlackList:
                //黑名單;
                setIsBlack();
                break;

            // A user who was refused because the room requires approval sees the waiting view if
            // already applied, and the join button otherwise.
            case RejectForVerify:
                if (result.verifyStatus == Enumeration.ApplyStatus.Verifying) {
                    TurnApplyViewIsVerifying();
                } else {
                    TurnButtonJoinRoomOnOrOff(true);
                    mMessagesList.setEnabled(false);
                }
                break;

            default:
                ErrorHandleSet.showErrorToast(ChatRoomActivity.this, String.format("發生錯誤，%s", responseCode));
                break;
        }

        // The loading overlay is hidden after every response code. A task error reported by
        // RoomInitMessageTask never reaches this method.
        mProgressView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
    }

    /***
     * 上傳圖片Task
     */
    private void onPostImageResponse(ResponseBase result) {
        // A successful upload is logged twice: once as a posted message, and once with the room
        // source as robot, live or normal. A null room type logs only the first event.
        Enumeration.ResponseCode responseCode = Enumeration.ResponseCode.fromInt(result.responseCode);
        switch (responseCode) {
            case Normal:
                FlurryModule.logPostMessage();
                if (mRoomType == null) {
                    break;
                }
                String postUse;
                switch (mRoomType) {
                    case Bot:
                        postUse = "robot";
                        break;
                    case Live:
                        postUse = "live";
                        break;
                    default:
                        postUse = "normal";
                        break;
                }
                FlurryModule.logPostMessageFrom(postUse);
                break;

            case ChatRoomDisband:    //解散
                setChatRoomDisband();
                break;

            case RejectForBlackList: //黑名單
                setIsBlack();
                break;

            default:
                ErrorHandleSet.showErrorToast(ChatRoomActivity.this, String.format("發生錯誤，%s", responseCode));
                break;
        }
    }

    /***
     * 發送訊息Task
     */
    private void onPostMessageResponse(ResponseBase result) {
        // A successful text post is only logged. The message itself appears through polling, not
        // here.
        Enumeration.ResponseCode responseCode = Enumeration.ResponseCode.fromInt(result.responseCode);
        switch (responseCode) {
            case Normal:
                FlurryModule.logPostMessage();
                break;

            case ChatRoomDisband:    //解散
                setChatRoomDisband();
                break;

            case RejectForBlackList: //黑名單
                setIsBlack();
                break;

            default:
                ErrorHandleSet.showErrorToast(ChatRoomActivity.this, String.format("發生錯誤，%s", responseCode));
                break;
        }
    }

    /***
     * 上傳貼圖Task
     */
    private void onPostStickerResponse(ResponseBase result, String url, int roomId) {
        // A successful sticker is logged with the room id and URL, then with the room source, like
        // the image handler.
        Enumeration.ResponseCode responseCode = Enumeration.ResponseCode.fromInt(result.responseCode);
        switch (responseCode) {
            case Normal:
                FlurryModule.logPostSticker(String.format(Const.DEFAULT_LOCALE, "%d", roomId), url);
                if (mRoomType == null) {
                    break;
                }
                String postUse;
                switch (mRoomType) {
                    case Bot:
                        postUse = "robot";
                        break;
                    case Live:
                        postUse = "live";
                        break;
                    default:
                        postUse = "normal";
                        break;
                }
                FlurryModule.logPostStickerFrom(postUse);
                break;

            case ChatRoomDisband:
                setChatRoomDisband();
                break;

            case RejectForBlackList:
                setIsBlack();
                break;

            default:
                ErrorHandleSet.showErrorToast(ChatRoomActivity.this, String.format("發生錯誤，%s", responseCode));
                break;
        }
    }

    /***
     * 加入聊天室Task
     */
    private void onJoinRoomResponse(ResponseBase result, final int joinRoomId) {
        Enumeration.ResponseCode responseCode = Enumeration.ResponseCode.fromInt(result.responseCode);
        switch (responseCode) {
            // A successful join is confirmed in a dialog that cannot be cancelled. The member
            // state changes only when its button is pressed.
            case Normal:
                FlurryModule.logJoinChatRoom(String.format(Const.DEFAULT_LOCALE, "%d", joinRoomId));
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ChatRoomActivity.this);
                builder.setTitle(mChatRoomName);
                builder.setMessage("聊天室加入成功!");
                builder.setPositiveButton("確定", (dialog, which) -> {
                    dialog.dismiss();
                    // A new member becomes an ordinary member (Other), gets the send bar and an
                    // enabled list, and starts polling the joined room.
                    mIsJoined = true;
                    mSelfPosition = Enumeration.SpeakerType.Other;

                    TurnButtonJoinRoomOnOrOff(false);
                    mMessagesList.setEnabled(true);

                    // 輪詢新訊息
                    mPollingManagement.startNewPolling(joinRoomId, mStatusCode);
                    Log.d("pollingTest", "JoinRoomTask:startNewPolling");
                });
                builder.setCancelable(false);
                builder.show();
                break;

            case ChatRoomDisband:
                // 解散
                setChatRoomDisband();
                break;

            case RejectForBlackList:
                //黑名單;
                setIsBlack();
                break;

            // On a verify room the join call files an application, so the waiting view and a
            // confirmation toast are shown.
            case RejectForVerify:
                TurnApplyViewIsVerifying();
                Toast.makeText(ChatRoomActivity.this, R.string.send_verify_success_message,
                        Toast.LENGTH_LONG).show();
                break;

            default:
                // Any other code re-enables both join buttons, which were disabled when tapped.
                ErrorHandleSet.showErrorToast(ChatRoomActivity.this, String.format("發生錯誤，%s", responseCode));
                mButtonJoinRoom.setEnabled(true);
                mButton_Verify.setEnabled(true);
                break;
        }
    }

    /***
     * 待認證數Task
     */
    private void onGetVerifyCountResponse(ResponseVerifyCount result) {
        // Only a Normal response updates the count and the badge. Any other code shows its error
        // toast.
        if (result.responseCode == Enumeration.ResponseCode.Normal.getValue()) {
            mUnReadVerifyCount = result.unreadVerifyCount;
            showUnReadVerifyMemberCountOnOrOff();
        } else {
            ErrorHandleSet.showErrorToast(ChatRoomActivity.this, result.responseCode);
        }
    }

    private void onDeleteMessageResponse(ResponseBase result) {
        // Delete mode is left and the selection cleared whatever the response code. A task error
        // skips this method, so delete mode stays on.
        mMessageAdapter.setDeleteMode(false);
        turnDeleteMessageConfirmOnOrOff(false);
        mMessageAdapter.clearSelectedMessage();
        mMessageAdapter.notifyDataSetChanged();
    }

    /***
     * 顯示尚未讀過的直播中房間，關閉時標記為已讀
     */
    private void refreshOngoingLiveList(Runnable onFinish) {
        // Keeps only the rooms that are live and not yet read, shows a dialog for each one, and
        // marks a room as read when its dialog closes.
        LiveListUseCase liveListUseCase = KoinJavaComponent.get(LiveListUseCase.class);
        liveListUseCase.invoke()
                .map(liveRooms -> {
                    List<LiveRoom> ongoingLiveRooms = new ArrayList<>();
                    for (LiveRoom liveRoom : liveRooms) {
                        if (!liveRoom.isRead() && liveRoom.isLive()) {
                            ongoingLiveRooms.add(liveRoom);
                        }
                    }
                    return ongoingLiveRooms;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<LiveRoom>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<LiveRoom> liveRooms) {
                        for (LiveRoom liveRoom : liveRooms) {
                            androidx.appcompat.app.AlertDialog dialog = NewOngoingLiveDialog.createDialog(ChatRoomActivity.this,
                                    liveRoom);
                            // The read request is subscribed inside the dismiss listener, and its
                            // Disposable joins the others disposed in onDestroy.
                            dialog.setOnDismissListener(dialogInterface ->
                                    disposables.add(liveListUseCase.readLiveRoom(liveRoom.getId()).subscribe()));
                            dialog.show();
                        }
                        // onFinish runs once the dialogs are shown, or after an error, so the
                        // caller continues in both cases.
                        onFinish.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFinish.run();
                    }
                });
    }


    /**
     * Fetches the room's opening messages off the main thread, then passes them to
     * onRoomInitMessageResult. The weak reference keeps the task from holding a closed activity.
     */
    private static class RoomInitMessageTask extends AsyncTask<Integer, Void, ResponseBeginningMessagesV2> {
        private int mInitRoomId;

        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;
        private int mErrorCode;

        RoomInitMessageTask(ChatRoomActivity activity) {
            chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ResponseBeginningMessagesV2 doInBackground(Integer... params) {
            mInitRoomId = params[0];
            ResponseBeginningMessagesV2 result = null;
            try {

                result = CMTalkService.getRoomBeginningMessagesV2(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(), mInitRoomId
                );
            } catch (IOException e1) {

                // Each exception type sets its own error code. A non-zero code makes onPostExecute
                // show a toast instead of calling the handler.
                mErrorCode = 1010148;
                Log.e("ChatRoomActivity", "GET_ROOM_INIT_MESSAGES_REQUEST_ERROR IOException");

            } catch (JSONException e2) {

                mErrorCode = 1010147;
                Log.e("ChatRoomActivity", "GET_ROOM_INIT_MESSAGES_JSON_ERROR JSONException");

            } catch (ServerException e3) {

                mErrorCode = 1010146;
                Log.e("ChatRoomActivity", "GET_ROOM_INIT_MESSAGES_SERVER_ERROR ServerException");

            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseBeginningMessagesV2 result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            // A reply that arrives after the screen is gone, finishing or destroyed is dropped.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    return;
                }
                activity.onRoomInitMessageResult(result);
            }

        }
    }

    private static class OldMessageTask extends AsyncTask<Long, Void, ResponseOldMessage> {
        private int mErrorCode;

        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        OldMessageTask(ChatRoomActivity activity) {
            chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ResponseOldMessage doInBackground(Long... params) {
            // Both values arrive as Long varargs: the room id cast to long by the scroll listener,
            // and then the paging cursor.
            int roomId = params[0].intValue();
            long minMessageId = params[1];
            ResponseOldMessage result = null;
            try {
                result = CMTalkService.getOldMessage(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(), roomId, minMessageId
                );
            } catch (IOException e1) {

                mErrorCode = 1010151;
                Log.e("ChatRoomActivity", "GET_OLD_MESSAGES_REQUEST_ERROR IOException");

            } catch (JSONException e2) {

                mErrorCode = 1010150;
                Log.e("ChatRoomActivity", "GET_OLD_MESSAGES_JSON_ERROR JSONException");

            } catch (ServerException e3) {

                mErrorCode = 1010149;
                Log.e("ChatRoomActivity", "GET_OLD_MESSAGES_SERVER_ERROR ServerException");

            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseOldMessage result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    // The loading flag is cleared on error too, so scrolling to the top again can
                    // retry.
                    activity.mIsLoadingOldMessage = false;
                    return;
                }

                // An empty page changes nothing, which is what happens once the oldest message has
                // been loaded.
                if (result.readMessages != null && result.readMessages.size() > 0) {
                    activity.updateMinMessageId(result.readMessages);
                    // Older messages are added with false, and the adapter returns a position.
                    // When the list is still at the top, that position is selected.
                    int addPosition = activity.mMessageAdapter.addMessages(result.readMessages, false);
                    if (activity.mIsScrollTop) {
                        activity.mMessagesList.setSelection(addPosition);
                    }
                }
                activity.mIsLoadingOldMessage = false;
            }
        }
    }

    /**
     * Holds the room and file path for one image upload.
     */
    private class PostImage {
        public int RoomId;
        public String ImagePath;
    }

    /**
     * Compresses the picked file to a temporary image, makes a thumbnail from it, uploads both and
     * deletes the temporary files.
     */
    private static class PostImageTask extends AsyncTask<PostImage, Void, ResponseBase> {
        private int mErrorCode;

        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        PostImageTask(ChatRoomActivity activity) {
            chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ResponseBase doInBackground(PostImage... param) {
            PostImage data = param[0];
            String imagePath = data.ImagePath;
            ResponseBase result = null;
            File sendImageFile = null;
            File thumbnailImageFile = null;
            try {
                File originFile = new File(imagePath);

                // A missing file stops the task before any temporary file exists.
                if (!originFile.exists()) {
                    mErrorCode = 1010155;
                    return null;
                }

                String fileName = ImageMethod.getImageNameFromFilePath(imagePath);
                // The bitmap is rotated to the image's right orientation before compression.
                Bitmap rotatedImage = ImageMethod.rotateRightOrientation(imagePath);

                // The compression quality is chosen from the original file's size in bytes.
                int imgQuality = ImageMethod.getImageQuality(originFile.length());
                sendImageFile = ImageMethod.getCompressImageFile(rotatedImage, String.format("temp%s", fileName), imgQuality);

                if (sendImageFile == null) {
                    mErrorCode = 1010156;
                    return null;
                }

                // The thumbnail is made from the compressed file, not the original, and is capped
                // at ImageMethod.THUMBAIL_MAX_WIDTH.
                thumbnailImageFile = ImageMethod.getResizeImageFile(String.format("tempThumbail%s", fileName),
                        ImageMethod.THUMBAIL_MAX_WIDTH, sendImageFile.getPath());

                if (thumbnailImageFile == null) {
                    mErrorCode = 1010157;
                    // This early return skips the cleanup at the end, so the compressed file is
                    // deleted here.
                    ImageMethod.deleteFile(sendImageFile);
                    return null;
                }

                result = CMTalkService.postImage(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(),
                        data.RoomId, sendImageFile, thumbnailImageFile
                );

            } catch (IOException e1) {

                mErrorCode = 1010154;
                Log.e("ChatRoomActivity", "SEND_CHAT_IMAGE_REQUEST_ERROR IOException");

            } catch (JSONException e2) {

                mErrorCode = 1010153;
                Log.e("ChatRoomActivity", "SEND_CHAT_IMAGE_JSON_ERROR JSONException");

            } catch (ServerException e3) {

                mErrorCode = 1010152;
                Log.e("ChatRoomActivity", "SEND_CHAT_IMAGE_SERVER_ERROR ServerException");

            } catch (PermissionException pe) {
                /* 權限不足 */
                mErrorCode = 1010292;
                Log.e("ChatRoomActivity", "SEND_CHAT_IMAGE_PERMISSION_ERROR PermissionException");
            }
            // Cleanup runs after a success and after any caught exception.
            ImageMethod.deleteFile(sendImageFile);
            ImageMethod.deleteFile(thumbnailImageFile);
            return result;
        }

        @Override
        protected void onPostExecute(ResponseBase result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    // A permission failure shows the no-permission dialog. Every other error code
                    // shows a toast.
                    if (mErrorCode == 1010292) {
                        new androidx.appcompat.app.AlertDialog.Builder(activity)
                                .setMessage(activity.getString(R.string.noPermissionMessage))
                                .setNegativeButton("知道了", null).show();
                    } else {
                        ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    }
                    return;
                }

                activity.onPostImageResponse(result);
            }

        }
    }

    /**
     * Holds the room and text for one message post.
     */
    private class PostMessage {
        public int RoomId;
        String Message;
    }

    /**
     * Posts one text message and passes the response to onPostMessageResponse.
     */
    private static class PostMessageTask extends AsyncTask<PostMessage, Void, ResponseBase> {
        private int mErrorCode;

        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        PostMessageTask(ChatRoomActivity activity) {
            chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ResponseBase doInBackground(PostMessage... param) {
            PostMessage data = param[0];
            ResponseBase result = null;
            try {

                result = CMTalkService.postMessage(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(),
                        data.RoomId, data.Message
                );

            } catch (IOException e1) {

                mErrorCode = 1010160;
                Log.e("ChatRoomActivity", "SEND_CHAT_MESSAGE_REQUEST_ERROR IOException");

            } catch (JSONException e2) {

                mErrorCode = 1010159;
                Log.e("ChatRoomActivity", "SEND_CHAT_MESSAGE_JSON_ERROR JSONException");

            } catch (ServerException e3) {

                mErrorCode = 1010158;
                Log.e("ChatRoomActivity", "SEND_CHAT_MESSAGE_SERVER_ERROR ServerException");

            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseBase result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    return;
                }

                activity.onPostMessageResponse(result);
            }

        }
    }

    /**
     * Carries a loaded folder icon back to the button it belongs to.
     */
    private class FolderImageValue {
        public Bitmap image;

        public ImageButton ImageButton;
    }

    /**
     * Holds the icon URL and target button for one GetFolderImageTask.
     */
    private class FolderImageAsyncTask {
        String ImageUrl;

        public ImageButton ImageButton;
    }

    /*
        Class :
            GetFolderImageTask
        Outline :
            取得圖片
    * */
    private class GetFolderImageTask extends AsyncTask<FolderImageAsyncTask, Void, FolderImageValue> {
        private int mErrorCode;

        @Override
        protected FolderImageValue doInBackground(FolderImageAsyncTask... param) {
            // The result object exists before the try block, so onPostExecute always gets a
            // non-null value. It checks the error code first.
            FolderImageValue result = new FolderImageValue();
            try {
                FolderImageAsyncTask data = param[0];
                result.image = StickerImageCache.getInstance().getStickerImage(getApplicationContext(), data.ImageUrl);
                result.ImageButton = data.ImageButton;

            } catch (IOException e) {
                mErrorCode = 1010185;
                Log.e("ChatRoomActivity", "CHART_ROOMS_GET_STICKER_IMAGE_ERROR IOException");
            }
            return result;
        }

        @Override
        protected void onPostExecute(FolderImageValue result) {
            // This is an inner class, not a static one, and it sets the button without checking
            // that the activity is still alive.
            super.onPostExecute(result);
            if (mErrorCode != 0) {
                return;
            }

            // A null image leaves the placeholder icon in place.
            if (result.image != null) {
                result.ImageButton.setImageBitmap(result.image);
            }
        }
    }

    /**
     * Holds the room and sticker URL for one PostStickerTask.
     */
    private class PostSticker {
        String stickerUrl;
        public int RoomId;
    }

    /*
        Class :
            PostStickerTask
        Outline :
            送出貼圖
    * */
    private static class PostStickerTask extends AsyncTask<PostSticker, Void, ResponseBase> {
        private int mErrorCode;
        /**
         * The room and URL are copied into fields so onPostExecute can pass them to the analytics
         * calls.
         */
        private int mPstRoomId;
        private String mPostStickerUrl;

        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        PostStickerTask(ChatRoomActivity activity) {
            chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ResponseBase doInBackground(PostSticker... param) {
            PostSticker data = param[0];
            ResponseBase result = null;
            try {

                mPstRoomId = data.RoomId;
                mPostStickerUrl = data.stickerUrl;

                result = CMTalkService.postSticker(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(),
                        data.RoomId, data.stickerUrl
                );
                // The sticker is added to the used history only after postSticker returns without
                // throwing. The history folder reads this list.
                StickerImageCache.getInstance().setUsedStickerUsedHistory(data.stickerUrl);

            } catch (IOException e1) {

                mErrorCode = 1010188;
                Log.e("ChatRoomActivity", "SEND_CHAT_STICKER_REQUEST_ERROR IOException");

            } catch (JSONException e2) {

                mErrorCode = 1010187;
                Log.e("ChatRoomActivity", "SEND_CHAT_STICKER_JSON_ERROR JSONException");

            } catch (ServerException e3) {

                mErrorCode = 1010186;
                Log.e("ChatRoomActivity", "SEND_CHAT_STICKER_SERVER_ERROR ServerException");

            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseBase result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    return;
                }

                activity.onPostStickerResponse(result, mPostStickerUrl, mPstRoomId);
            }

        }
    }

    /*
        Class :
            JoinRoomTask
        Outline :
            加入聊天室
    * */
    private static class JoinRoomTask extends AsyncTask<Integer, Void, ResponseBase> {
        /**
         * Sends the join request for both the join button and the verify button. The reply decides
         * whether the user joined or applied.
         */
        private int mJoinRoomId;
        private int mErrorCode;

        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        JoinRoomTask(ChatRoomActivity activity) {
            chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ResponseBase doInBackground(Integer... params) {
            mJoinRoomId = params[0];
            ResponseBase result = null;
            try {
                result = CMTalkService.joinRoom(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        mJoinRoomId,
                        SharedPreferencesManager.getInstance().getMemberGuid()
                );
            } catch (IOException e1) {

                mErrorCode = 1010204;
                Log.e("ChatRoomActivity", "JOIN_ROOM_REQUEST_ERROR IOException");

            } catch (JSONException e2) {

                mErrorCode = 1010203;
                Log.e("ChatRoomActivity", "JOIN_ROOM_JSON_ERROR JSONException");

            } catch (ServerException e3) {

                mErrorCode = 1010202;
                Log.e("ChatRoomActivity", "JOIN_ROOM_SERVER_ERROR ServerException");

            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseBase result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    // On a task error both join buttons are re-enabled, since the tap disabled
                    // whichever one was used.
                    activity.mButtonJoinRoom.setEnabled(true);
                    activity.mButton_Verify.setEnabled(true);
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    return;
                }

                activity.onJoinRoomResponse(result, mJoinRoomId);
            }

        }
    }

    /*
        Class :
            GetAllStickersTask
        Outline :
            取得所有貼圖
    * */
    private static class GetAllStickersTask extends AsyncTask<Integer, Void, ResponseStickers> {
        /**
         * Fetches the sticker folders, stores them in StickerImageCache and opens the sticker
         * panel.
         */
        private int mErrorCode;

        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        GetAllStickersTask(ChatRoomActivity activity) {
            chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ResponseStickers doInBackground(Integer... params) {
            ResponseStickers result = null;
            try {
                result = CMTalkService.getAllStickers(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate());
            } catch (IOException e1) {

                mErrorCode = 1010192;
                Log.e("ChatRoomActivity", "GET_ALL_STICKER_SERVER_ERROR IOException");
            } catch (JSONException e2) {

                mErrorCode = 1010193;
                Log.e("ChatRoomActivity", "GET_ALL_STICKER_JSON_ERROR JSONException");
            } catch (ServerException e3) {

                mErrorCode = 1010194;
                Log.e("ChatRoomActivity", "GET_ALL_STICKER_REQUEST_ERROR ServerException");

            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseStickers result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    return;
                }

                // Only response code 1 is treated as success. Any other code is shown as an error
                // toast.
                if (result.responseCode == 1) {
                    activity.mStickers = result.stickers;
                    StickerImageCache.getInstance().setAllStickers(activity.mStickers);
                    activity.showStickerView();
                } else {
                    ErrorHandleSet.showErrorToast(activity, result.responseCode);
                }
            }

        }
    }

    /***
     * 刪除訊息Task
     *
     */
    private static class DeleteMessageTask extends AsyncTask<ArrayList<Long>, Void, ResponseBase> {
        /**
         * Deletes the selected message ids in the room given at construction, then calls
         * onDeleteMessageResponse.
         */
        private final int roomId;
        private int mErrorCode;
        private final WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        private DeleteMessageTask(ChatRoomActivity activity, int roomId) {
            this.roomId = roomId;
            chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @SafeVarargs
        @Override
        protected final ResponseBase doInBackground(ArrayList<Long>... params) {
            ArrayList<Long> messageIdList = params[0];
            ResponseBase result = null;
            try {
                result = CMTalkService.deleteMessages(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        messageIdList, roomId, SharedPreferencesManager.getInstance().getMemberGuid());
            } catch (IOException e1) {
                mErrorCode = 1010148;
                Log.e("ChatRoomActivity", "GET_ROOM_INIT_MESSAGES_REQUEST_ERROR IOException");

            } catch (JSONException e2) {
                mErrorCode = 1010147;
                Log.e("ChatRoomActivity", "GET_ROOM_INIT_MESSAGES_JSON_ERROR JSONException");

            } catch (ServerException e3) {
                mErrorCode = 1010146;
                Log.e("ChatRoomActivity", "GET_ROOM_INIT_MESSAGES_SERVER_ERROR ServerException");

            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseBase result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    return;
                }

                activity.onDeleteMessageResponse(result);
            }

        }
    }

    /***
     * 可邀請聊天室數據Task
     *
     */
    private static class RoomDataRequestTask extends AsyncTask<Integer, Void /* Progress */, String> {
        private int mErrorCode;
        /**
         * These fields carry the member and the fetched rooms to onPostExecute. The String result
         * is always null.
         */
        private int mMemberPK;
        private ResponseAllRooms mVipAndFavoriteData;

        private final String tag;
        private ArrayList<PrivateInviteRoom> mRooms = new ArrayList<>();
        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        RoomDataRequestTask(ChatRoomActivity activity) {
            chatRoomActivityWeakReference = new WeakReference<>(activity);
            // TAG is copied here so that background logging does not need the activity.
            tag = activity.TAG;
        }

        @Override
        protected String doInBackground(Integer... params) {
            try {
                mMemberPK = params[0];
                // Only the rooms this user created are requested, since those are the rooms the
                // member can be invited to.
                ArrayList<Enumeration.RequestRoomType> types = new ArrayList<>();
                types.add(Enumeration.RequestRoomType.CreateByMe);
                mVipAndFavoriteData = CMTalkService.getRoomsByMember(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(), types
                );

                if (mVipAndFavoriteData.myCreatedRooms != null && mVipAndFavoriteData.myCreatedRooms.size() > 0) {
                    for (SimpleRoom r : mVipAndFavoriteData.myCreatedRooms) {
                        PrivateInviteRoom room = new PrivateInviteRoom();
                        room.RoomId = r.roomId;
                        room.RoomName = r.title;

                        Bitmap roomImage;
                        // Each room image is downloaded and decoded on the background thread, and
                        // the stream is closed after each one. An IOException on any image ends
                        // the loop and reports a request error.
                        try (InputStream imageStream = new URL(r.imageName).openStream()) {
                            roomImage = BitmapFactory.decodeStream(imageStream);
                        }
                        room.RoomImage = roomImage;

                        mRooms.add(room);
                    }
                }
            } catch (IOException e1) {

                mErrorCode = 1010145;
                Log.e(tag, "GET_ALL_ROOM_REQUEST_ERROR IOException");

            } catch (JSONException e2) {

                mErrorCode = 1010144;
                Log.e(tag, "GET_ALL_ROOM_JSON_ERROR JSONException");

            } catch (ServerException e3) {

                mErrorCode = 1010143;
                Log.e(tag, "GET_ALL_ROOM_SERVER_ERROR ServerException");

            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    return;
                }

                // A Normal reply with no created rooms offers a shortcut to
                // CreateChatRoomActivity. With rooms, the invite dialog gets the prepared list.
                if (mVipAndFavoriteData.responseCode == Enumeration.ResponseCode.Normal.getValue()) {
                    if (mVipAndFavoriteData.myCreatedRooms == null || mVipAndFavoriteData.myCreatedRooms.size() == 0) {
                        // 沒有可邀請的聊天室
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setMessage(R.string.noInviteRoomMessage);
                        builder.setPositiveButton("前往建立聊天室", (dialog, which) -> {
                            // 前往建立
                            Intent intent = new Intent(activity, CreateChatRoomActivity.class);
                            activity.startActivity(intent);
                        });
                        builder.setNegativeButton("取消", null);
                        builder.show();
                    } else {
                        // 自己創建的有資格去邀請的房間
                        SendPrivateInviteAlertDialog alertDialog = new SendPrivateInviteAlertDialog(activity,
                                activity.mRoomId,
                                mMemberPK, mRooms);
                        alertDialog.setOnSuccessEvent(() -> {
                        });
                        alertDialog.showDialog();
                        // This closes the member dialog, so showMemberPrivateMessageAlert must
                        // have run first.
                        activity.mPrivateMessageDialog.cancelDialog();
                    }
                } else {
                    ErrorHandleSet.showErrorToast(activity, mVipAndFavoriteData.responseCode);
                }
            }

        }
    }

    /***
     * 刷新直播人數
     *
     */
    private static class ReloadViewerTask extends AsyncTask<String, Void, ResponseYoutubeViewerCount> {

        /**
         * Fetches the live stream's viewer count once and writes it into the live member label.
         */
        private int mErrorCode;
        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        ReloadViewerTask(ChatRoomActivity activity) {
            this.chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ResponseYoutubeViewerCount doInBackground(String... url) {
            String liveUrlStr = url[0];
            ResponseYoutubeViewerCount result = null;

            try {
                // A null URL ends the task with no request and no error code.
                if (liveUrlStr == null) {
                    return null;
                }

                result = CMTalkService.GetYoutubeLiveViews(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(), liveUrlStr);
            } catch (IOException e1) {

                mErrorCode = 1010148;
                Log.e("ChatRoomActivity", "GET_ROOM_INIT_MESSAGES_REQUEST_ERROR IOException");

            } catch (JSONException e2) {

                mErrorCode = 1010147;
                Log.e("ChatRoomActivity", "GET_ROOM_INIT_MESSAGES_JSON_ERROR JSONException");

            } catch (ServerException e3) {

                mErrorCode = 1010146;
                Log.e("ChatRoomActivity", "GET_ROOM_INIT_MESSAGES_SERVER_ERROR ServerException");

            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseYoutubeViewerCount result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    return;
                }

                activity.mLiveMemberCountTextView.setText(activity.getString(R.string.live_member_format,
                        result.count));
            }
        }
    }

    /***
     * 待認證成員數Task
     *
     */
    private static class GetVerifyCountTask extends AsyncTask<Integer, Void, ResponseVerifyCount> {
        /**
         * Fetches the pending application count for one room and passes it to
         * onGetVerifyCountResponse.
         */
        private int mErrorCode;
        private int mTargetRoomId;
        private WeakReference<ChatRoomActivity> chatRoomActivityWeakReference;

        GetVerifyCountTask(ChatRoomActivity activity) {
            chatRoomActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected ResponseVerifyCount doInBackground(Integer... params) {
            mTargetRoomId = params[0];
            ResponseVerifyCount result = null;
            try {
                result = CMTalkService.getUnreadVerifyCount(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(), mTargetRoomId,
                        SharedPreferencesManager.getInstance().getMemberGuid()
                );

            } catch (IOException e1) {

                mErrorCode = 1010199;
                Log.e("ChatRoomActivity", "GET_UN_READ_VERIFY_COUNT_SERVER_ERROR IOException");

            } catch (JSONException e2) {

                mErrorCode = 1010200;
                Log.e("ChatRoomActivity", "GET_UN_READ_VERIFY_COUNT_JSON_ERROR JSONException");

            } catch (ServerException e3) {

                mErrorCode = 1010201;
                Log.e("ChatRoomActivity", "GET_UN_READ_VERIFY_COUNT_REQUEST_ERROR ServerException");

            }
            return result;
        }

        @Override
        protected void onPostExecute(ResponseVerifyCount result) {
            ChatRoomActivity activity = chatRoomActivityWeakReference.get();

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                if (mErrorCode != 0) {
                    ErrorHandleSet.showErrorToast(activity, mErrorCode);
                    return;
                }

                activity.onGetVerifyCountResponse(result);
            }

        }
    }

    /**
     * One tick per second on mTimeLeftHandler updates the offer time left and the countdown to the
     * start.
     */
    private class CountDownRunnable implements Runnable {

        @Override
        public void run() {
            // While time is left, it is lowered by 1 and shown as hours, minutes and seconds. For
            // example, 3725 becomes 3724 and is shown as 01:02:04.
            if (mTimeLeftSecond > 0) {
                mTimeLeftSecond -= 1;
                int hours = mTimeLeftSecond / 3600;
                int minute = mTimeLeftSecond / 60 % 60;
                int second = mTimeLeftSecond % 60;
                mTimeLeftText.setText(String.format("%02d:%02d:%02d", hours, minute, second));
            }

            long now = Calendar.getInstance().getTimeInMillis();

            // Before the start time the countdown shows the time still to go, using
            // createCustomTimeString. After the start the countdown layout is hidden.
            if (now <= mStartTime) {
                TextView countDownText = mRelativeLayout.findViewById(R.id.count_down_text);
                TextView countDownTimeText = mRelativeLayout.findViewById(R.id.count_down_time_text);
                countDownText.setText("倒數");
                long countDownSecond = (mStartTime - now) / 1000;
                countDownTimeText.setText(createCustomTimeString(countDownSecond));
            } else {
                LinearLayout countDownLayout = mRelativeLayout.findViewById(R.id.count_down_layout);
                countDownLayout.setVisibility(View.GONE);
            }

            // The ticks stop once the start has passed and no offer time is left. onResume starts
            // them again.
            if (now > mStartTime && mTimeLeftSecond <= 0) {
                return;
            }
            mTimeLeftHandler.postDelayed(this, 1000);
        }
    }

    /**
     * Intercepts every navigation in the offer WebView and opens the URL in WebViewActivity under
     * the "Url" extra.
     */
    private class MyWebViewClient extends WebViewClient {

        private Context mContext;

        public MyWebViewClient(Context context) {
            super();
            mContext = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("Url", url);
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            // Returning true keeps the offer WebView on its HTML, so only the new screen loads the
            // link.
            return true;
        }
    }
}
