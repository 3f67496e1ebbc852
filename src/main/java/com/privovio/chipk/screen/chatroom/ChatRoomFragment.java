/*
 * Shows one chat room and lets the member read, post and manage its messages. onViewCreated wires
 * the offer/chat tabs and starts a one-second countdown ticker, then asks for the stock name list;
 * only when that list arrives does layoutInit build the MessageAdapter with a StockParser, wire
 * every control, register with the shared PollingNewMessageManagement and start
 * RoomInitMessageTask. The init response fills the shared fields (position, joined, verify, room
 * type, status code, member count) that polling, menus, send-button colours, delete rights and the
 * join or apply panels read later. Every server call is an AsyncTask on the thread pool that
 * records a numeric error code in doInBackground, then on the main thread either shows a toast or
 * switches on the response code, where disband and blacklist codes lock the screen. onResume and
 * onPause start and stop polling, and resume only restarts it after the init response has set
 * mIsGetRoomInit.
 */
package com.privovio.chipk.screen.chatroom;

import android.Manifest;
import android.app.Activity;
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
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.privovio.chipk.R;
import com.privovio.chipk.internal.Stock;
import com.privovio.chipk.screen.chatroom.variable.ChatRoomEvent;
import com.privovio.chipk.screen.chatroom.variable.PrivateInviteRoom;
import com.privovio.chipk.screen.managementMember.ManagementMemberActivity;
import com.privovio.chipk.screen.webview.WebViewActivity;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.ApplyStatus;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.MessageType;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.RequestRoomType;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration.ResponseCode;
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
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import module.SharedPreferencesManager;
import module.chipk.ColorCollection;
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
import module.usecase.live.LiveListUseCase;
import module.usecase.live.LiveRoom;
import module.usecase.stocknamemap.StockNameMappingUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.Const;
import variable.ErrorHandleSet;

/**
 * Implements OnRefreshUi so the shared polling instance can deliver new messages to onRefresh, and
 * ChatRoomEvent for the overridden setDeleteCount and show...Alert callbacks. Both the
 * MessageAdapter and PrivateMessageAlertDialog receive this fragment as their listener. The
 * fragment keeps all room state in fields, and its inner AsyncTasks read and write those fields
 * from onPostExecute on the main thread.
 */
public class ChatRoomFragment extends Fragment implements PollingNewMessageManagement.OnRefreshUi, ChatRoomEvent {

    /** The activity this fragment is attached to; null once it is detached. */
    private androidx.fragment.app.FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
    /**
     * Used as the log tag of most tasks and as the default value of TAG. The private message guide
     * mask is shown only while TAG still equals this value.
     */
    private static final String CLASS_TAG = "ChatRoomActivity";
    /**
     * Request code for the gallery picker. onActivityResult turns a result with this code into a
     * PostImageTask.
     */
    private static final int PICK_IMAGE = 201;
    /**
     * Request code for EditChatRoomActivity. A successful result carries a "chatRoomName" extra
     * that replaces the displayed title.
     */
    private static final int EDIT_CHAT_ROOM_RESPONSE_CODE = 1001;
    /**
     * Request code for ReleaseChatRoomActivity. A successful result carries a room id and title,
     * and the fragment switches to that room in place.
     */
    private static final int SHARE_ROOM_LIST_VIEW_RESPONSE_CODE = 1002;
    /**
     * Titles longer than this are cut to TITLE_LIMIT - 1 characters plus "...". For example, a
     * 14-character name shows its first 9 characters followed by "...", while a 10-character name
     * is shown whole.
     */
    private static final int TITLE_LIMIT = 10;
    /**
     * Set only by showMemberPrivateMessageAlert. showSendPrivateMessageAlert, showReportOrBanAlert
     * and RoomDataRequestTask cancel it after opening their own dialog, so those paths expect the
     * member dialog to have been shown first.
     */
    private PrivateMessageAlertDialog mPrivateMessageDialog;

    private RelativeLayout mProgressView;
    private ProgressBar mProgressBar;
    /**
     * Set through Init before the view is built and replaced by turnToNewChatRoom. Every request
     * and the MessageAdapter use it to identify the current room.
     */
    private int mRoomId;
    /**
     * Smallest message id loaded so far, used as the cursor for OldMessageTask. It starts at
     * Long.MAX_VALUE so that the first Math.min in updateMinMessageId takes any real id, and
     * turnToNewChatRoom resets it to this value.
     */
    private long mMinMessageId = Long.MAX_VALUE;
    /**
     * Keeps the scroll listener from starting a second OldMessageTask while one is running.
     * OldMessageTask clears it on both its error and success paths.
     */
    private boolean mIsLoadingOldMessage = false;
    /**
     * Becomes true only after RoomInitMessageTask handles a Normal response. onResume and the
     * list's layout-change listener wait for it, and turnToNewChatRoom clears it until the new
     * room has loaded.
     */
    private boolean mIsGetRoomInit = false;
    /**
     * Both flags are recomputed in onScroll. They are read when scrolling stops, to decide whether
     * to fetch older messages or hide the roll-to-bottom button.
     */
    private boolean mIsScrollTop;
    private boolean mIsScrollBottom;
    /**
     * Mirrors whether the invite panel is shown. onRefresh uses it to close the panel for the
     * room's creator once the first new message arrives.
     */
    private boolean mIsShowSendInviteView = false;
    /**
     * Starts true and is only ever cleared in the shown code: by an empty init, by stopping at the
     * bottom, or by a layout where the last row is visible. Once the button is hidden it stays
     * hidden.
     */
    private boolean mIsRollToBottomVisible = true;
    private MessageAdapter mMessageAdapter;
    private ListView mMessagesList;
    private View mLinearLayoutSendMessage;
    /**
     * Swaps the bottom bar between the send row and the delete-confirmation row. The join button
     * is hidden in both states, so entering or leaving delete mode never brings it back.
     */
    private void TurnDeleteMessageConfirmOnOrOff(boolean turn) {
        if (turn) {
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
     * Panel shown in place of the message area while the room's creator has an empty room.
     * TurnInviteViewOnOrOff is the only method that changes it.
     */
    protected View mSendInviteView;

    private EditText mMessageText;
    private ImageButton mSendButton;
    private ImageButton mAddToGalleryButton;
    /**
     * Shared singleton from getInstance, assigned in layoutInit. It stays null until the stock
     * list has loaded, which is why onPause checks it for null.
     */
    private PollingNewMessageManagement mPollingManagement;
    private ImageButton mImageButtonSetting;
    private Button mRollToBottom_Button;
    private FrameLayout mMainView;
    protected RelativeLayout mRelativeLayout;
    private LinearLayout mLinearLayoutApplyView, mLinearLayoutDeleteMessage;
    private Button mButtonJoinRoom, mButtonConfirmDeleteMessage, mButton_Verify;
    private FrameLayout mFrameLayout_Button_Cancel_Verify, mFrameLayout_Button_Verify;
    private Button mOfferSelectButton, mChatSelectButton;
    private ImageView mImageView_Button_Verify;
    private TextView mTextView_Button_Verify, mChatRoomMemberCountTextView, mChatRoomNameTextView;
    protected LinearLayout mTopBarLinearLayout, mBottomBarLinearLayout, mCenterRegionLinearLayout;
    protected LinearLayout mStickerView;
    /**
     * The member's role from the init response, and null until that response arrives. JoinRoomTask
     * sets it to Other after a successful join. Menus, delete rights, send-button colour and
     * ban-versus-report choices switch on it.
     */
    private Enumeration.SpeakerType mSelfPosition;

    /**
     * Rebuilt on every tap of the settings button, so its items always reflect the current role,
     * join state and pending-verify count.
     */
    private PopupMenu mPopupMenuSetting;
    /**
     * Sticker folders from StickerImageCache or GetAllStickersTask. Index i of this list matches
     * the tag i of the i-th folder button built in showStickerView.
     */
    private ArrayList<Stickers> mStickers;

    /**
     * True when joining the room needs approval. It decides between the apply panel and the plain
     * join button, and whether to show the pending-verify count.
     */
    private boolean mIsVerify;
    /**
     * Member count from the init response, passed to ManagementMemberActivity through the
     * member-management menu item.
     */
    protected int mMemberCount;
    /**
     * mStatusCode comes from the init response and is handed to startNewPolling.
     * mUnReadVerifyCount is the number of pending applications; init resets it to 0 and
     * GetVerifyCountTask fills it.
     */
    private int mStatusCode, mUnReadVerifyCount;
    private Enumeration.RoomType mRoomType;
    /**
     * The folder button strip is built on the first showStickerView call and then reused.
     * mFolderImgButtons holds the used-sticker button at index 0 and folder i at index i + 1.
     */
    private boolean mIsInitFolder = false;
    private ArrayList<ImageButton> mFolderImgButtons = new ArrayList<>();
    /**
     * Set in onResume. onPause logs the whole seconds elapsed since then.
     */
    private long mStayTimeStamp;
    /**
     * Whether the member belongs to the room. It comes from init and is set to true after a
     * successful join, and it gates polling on resume and the menu contents.
     */
    private boolean mIsJoined;

    /**
     * Stores the room id only. It must be called before layoutInit runs, because the adapter and
     * RoomInitMessageTask read mRoomId there.
     */
    public void Init(int roomId) {
        mRoomId = roomId;
    }

    protected TextView mLiveMemberCountTextView;
    /**
     * Shows the offer HTML from the init response. Its links open in WebViewActivity through
     * MyWebViewClient.
     */
    private WebView mOfferWebView;
    /**
     * Full, untruncated room name. It is used as the title of the join-success dialog and set from
     * the edit result and setChatRoomNameTitle.
     */
    private String mChatRoomName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept as mRelativeLayout. All later view lookups go through it, and
        // the long-press copy and delete labels are added to it as overlays.
        mRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.activity_chat_room, container, false);
        return mRelativeLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTopBarLinearLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.linearLayout_TopBar);
        mBottomBarLinearLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.linearLayout_BottomBar);
        mCenterRegionLinearLayout = (LinearLayout) mRelativeLayout.findViewById(R.id.linearLayout_CenterRegion);
        mProgressView = mRelativeLayout.findViewById(R.id.progressView);
        mProgressBar = mRelativeLayout.findViewById(R.id.progressBar);
        mRollToBottom_Button = mRelativeLayout.findViewById(R.id.button_rollToBottom);
        mLiveWebView = mRelativeLayout.findViewById(R.id.live_webView);
        mLiveMemberCountTextView = mRelativeLayout.findViewById(R.id.textView_LiveMemberCount);
        mOfferSelect = mRelativeLayout.findViewById(R.id.layout_offer_select);
        mOfferLayout = mRelativeLayout.findViewById(R.id.layout_offer);
        mOfferTimeLayout = mRelativeLayout.findViewById(R.id.linearlayout_TimeLeft);
        mTimeLeftText = mRelativeLayout.findViewById(R.id.offer_time_left);
        mOfferWebView = mRelativeLayout.findViewById(R.id.offer_webView);
        mChatRoomMemberCountTextView = mRelativeLayout.findViewById(R.id.textView_chatRoomOnlinePeople);
        mChatRoomNameTextView = mRelativeLayout.findViewById(R.id.textView_chatRoomName);
        mOfferSelectButton = mRelativeLayout.findViewById(R.id.button_offer_display);
        mChatSelectButton = mRelativeLayout.findViewById(R.id.button_chatroom_display);

        // The top bar stays hidden. Nothing else in the shown code changes its visibility.
        mTopBarLinearLayout.setVisibility(View.GONE);

        // The offer tab highlights itself, dims the chat tab, and shows the offer panel and its
        // countdown row. The chat tab below does the reverse.
        mOfferSelectButton.setOnClickListener((View v) -> {
            mOfferSelectButton.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.button_white_highlight));
            mChatSelectButton.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.button_white_nohighlight));

            mOfferLayout.setVisibility(View.VISIBLE);
            mOfferTimeLayout.setVisibility(View.VISIBLE);
        });

        mChatSelectButton.setOnClickListener((View v) -> {
            mOfferSelectButton.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.button_white_nohighlight));
            mChatSelectButton.setTextColor(ContextCompat.getColor(getLifecycleActivity(), R.color.button_white_highlight));

            mOfferLayout.setVisibility(View.GONE);
            mOfferTimeLayout.setVisibility(View.GONE);
        });

        // The guide mask appears only when TAG still has its default value and the
        // PrivateMessageGuide singleton reports that the guide is needed.
        if (TAG.equals(CLASS_TAG) &&
                PrivateMessageGuide.getInstance().needGuide()) {
            View mask = mRelativeLayout.findViewById(R.id.privateMessageGuideMask);
            // Returning true consumes the tap, so it dismisses the mask without reaching the views
            // underneath.
            mask.setOnTouchListener((View v, MotionEvent event) -> {
                v.setVisibility(View.GONE);
                return true;
            });
            mask.setVisibility(View.VISIBLE);
        }

        // This ticker reschedules itself every second for the life of the view. It counts down
        // only while mTimeLeftSecond is above 0, and that value is set from the offer's timeLeft
        // in RoomInitMessageTask.
        mTimeLeftHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTimeLeftSecond > 0) {
                    mTimeLeftSecond--;
                    // For example, with 3,725 seconds left, one tick leaves 3,724, which shows as
                    // 01:02:04.
                    int hours = mTimeLeftSecond / 3600;
                    int minutes = mTimeLeftSecond / 60 % 60;
                    int seconds = mTimeLeftSecond % 60;
                    mTimeLeftText.setText(String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds));
                }
                // Reposted whether or not the countdown has reached zero. onDestroyView removes
                // every pending callback of mTimeLeftHandler, which ends the loop.
                mTimeLeftHandler.postDelayed(this, 1000);
            }
        }, 1000);
        // Starts the stock list load whose success calls layoutInit. Most of the screen stays
        // unwired until that callback runs.
        initStockParser();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A chat screen opened over this one and closed took the one polling instance; it is taken
        // back, so this room's toasts and new messages come here again.
        PollingNewMessageManagement.getInstance(getLifecycleActivity()).setOnRefreshListener(this);

        // mIsGetRoomInit implies that layoutInit has assigned mPollingManagement and that init has
        // set mSelfPosition and mIsJoined, so the calls inside do not run early.
        if (mIsGetRoomInit) {
            // A status code of 0 is passed on resume for joined members, while the init and join
            // paths pass mStatusCode.
            if (mIsJoined) {
                mPollingManagement.startNewPolling(mRoomId, 0);
                Log.d("pollingTest", "onResume:startNewPolling");
            }

            // Self and Manager in verify-gated rooms refresh the pending-application badge on
            // every resume. With no break, both cases then run into the empty Other/default
            // branch.
            switch (mSelfPosition) {
                case Self:
                case Manager:
                    if (mIsVerify) {
                        // 獲得社團審核
                        new GetVerifyCountTask().executeOnExecutor(
                                AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
                    }
                case Other:
                default:

                    break;
            }
        }

        // Start of the stay interval that onPause reports.
        mStayTimeStamp = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (mPollingManagement != null) {
            mPollingManagement.stopPolling();
            Log.d("pollingTest", "onPause:stopPolling");
        }

        // Integer division drops the remainder. For example, a resume-to-pause span of 95,400 ms
        // is logged as "95".
        long stayTimeInSecond = (System.currentTimeMillis() - mStayTimeStamp) / 1000;
        FlurryModule.logStayInChatRoom(String.valueOf(stayTimeInSecond));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case PICK_IMAGE: {
                if (resultCode == -1) {
                    if (data != null) {
                        Uri uri = data.getData();
                        // Maps the picked content URI to a file path through the MediaStore DATA
                        // column. If the cursor has no row or no such column, imagePath stays null
                        // and the break leaves the switch without uploading.
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getLifecycleActivity().getContentResolver()
                                .query(uri, filePath, null, null, null);
                        if (cursor != null) {
                            String imagePath = null;
                            int columnIndex = cursor.getColumnIndex(filePath[0]);
                            if (cursor.moveToFirst() && columnIndex >= 0) {
                                imagePath = cursor.getString(columnIndex);
                            }
                            // The cursor is closed before the upload starts, and the upload works
                            // only from the copied path string.
                            cursor.close();
                            if (imagePath == null) {
                                break;
                            }
                            // PostImageTask compresses, thumbnails and uploads the file found at
                            // this path. It reports any failure through its own error code.
                            PostImageTask postImageTask = new PostImageTask();
                            PostImage postImage = new PostImage();
                            postImage.roomId = mRoomId;
                            postImage.imagePath = imagePath;
                            postImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postImage);
                        }
                    }
                }
                break;
            }
            case EDIT_CHAT_ROOM_RESPONSE_CODE: {
                if (resultCode == -1) {
                    // Expects extras to be present on a successful result. The name is stored
                    // whole in mChatRoomName and only the displayed copy is truncated.
                    Bundle bundle = data.getExtras();
                    String chatRoomName = bundle.getString("chatRoomName");
                    mChatRoomName = chatRoomName;
                    String title;

                    // Check chat room title
                    if (chatRoomName != null && chatRoomName.length() > TITLE_LIMIT) {
                        title = chatRoomName.substring(0, TITLE_LIMIT - 1);
                        title = String.format("%s...", title);
                    } else {
                        title = chatRoomName;
                    }
                    mChatRoomNameTextView.setText(title);
                }
                break;
            }
            // ReleaseChatRoomActivity returns the chosen room under string-resource keys. The
            // fragment then reloads in place for that room, not in a new screen.
            case SHARE_ROOM_LIST_VIEW_RESPONSE_CODE: {
                if (resultCode == -1) {
                    Bundle bundle = data.getExtras();
                    turnToNewChatRoom(bundle.getInt(getString(R.string.release_room_id)),
                            bundle.getString(getString(R.string.release_room_title)));
                }
                break;
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRefresh(ArrayList<MessageInfo> messages, int statusCode) {
        if (messages != null && messages.size() > 0) {
            if (mSelfPosition == Enumeration.SpeakerType.Self &&
                    mIsShowSendInviteView) {
                TurnInviteViewOnOrOff(false);
            }
            mMessageAdapter.addToUnReadMessageList(messages);
            mMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        mTimeLeftHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    /**
     * Locks input: join, text, gallery and send are disabled. It then shows the disband dialog,
     * whose button finishes the host activity. Init, join, post and cancel-join responses all
     * route here on ChatRoomDisband.
     */
    public void setChatRoomDisband() {
        mButtonJoinRoom.setEnabled(false);
        mMessageText.setEnabled(false);
        mAddToGalleryButton.setEnabled(false);
        mSendButton.setEnabled(false);

        DialogInterface.OnClickListener listener = (DialogInterface dialog, int which) -> {
            getLifecycleActivity().finish();
        };
        CMTalkMethod.ShowDisbandedAlertDialog(getLifecycleActivity(), listener);
    }

    /**
     * Same lock as setChatRoomDisband, plus the verify button. It shows the blacklist dialog,
     * whose button finishes the host activity. It is reached on RejectForBlackList.
     */
    public void setIsBlack() {
        mButtonJoinRoom.setEnabled(false);
        mMessageText.setEnabled(false);
        mAddToGalleryButton.setEnabled(false);
        mSendButton.setEnabled(false);
        mButton_Verify.setEnabled(false);

        DialogInterface.OnClickListener listener = (DialogInterface dialog, int which) -> {
            getLifecycleActivity().finish();
        };
        CMTalkMethod.showBlockByBlackListAlertDialog(getLifecycleActivity(), listener);
    }

    /**
     * Deletes the messages whose ids were selected in delete mode. The varargs parameter carries
     * the id list despite its name. An exception leaves a non-zero mErrorCode and shows a toast.
     * Otherwise the adapter leaves delete mode, the send row returns, and the selection is
     * cleared.
     */
    private class deleteMessageTask extends AsyncTask<ArrayList<Long>, Void, ResponseBase> {
        ResponseBase response;
        private int mErrorCode;
        private ArrayList<Long> messageIds;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ResponseBase doInBackground(ArrayList<Long>... response) {
            // The id list is kept in a field as well as sent. The same instance is read again on
            // the main thread.
            messageIds = response[0];
            try {
                this.response = CMTalkService.deleteMessages(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        messageIds, mRoomId, SharedPreferencesManager.getInstance().getMemberGuid());
                return this.response;
            } catch (IOException e) {
                mErrorCode = 1010148;
                Log.e(CLASS_TAG, "GET_ROOM_INIT_MESSAGES_REQUEST_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010147;
                Log.e(CLASS_TAG, "GET_ROOM_INIT_MESSAGES_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010146;
                Log.e(CLASS_TAG, "GET_ROOM_INIT_MESSAGES_SERVER_ERROR ServerException");
            }
            return this.response;
        }

        @Override
        protected void onPostExecute(ResponseBase response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
            } else {
                mMessageAdapter.setDeleteMode(false);
                TurnDeleteMessageConfirmOnOrOff(false);
                mMessageAdapter.clearSelectedMessage();
                mMessageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    /**
     * Fetches the live stream's viewer count for the string passed in (the live URL from init) and
     * writes it to mLiveMemberCountTextView. onPreExecute sets flag. When the argument is non-null
     * the loop body returns on its first pass. With a null argument the loop keeps spinning until
     * onCancelled clears flag.
     */
    private class reloadViewerTask extends AsyncTask<String, Void, ResponseYoutubeViewerCount> {
        private int mErrorCode;
        boolean flag = false;
        boolean first = true;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            flag = true;
        }

        @Override
        protected ResponseYoutubeViewerCount doInBackground(String... response) {
            // keeps waiting while the task is running and no url is given
            while (flag) {
                String videoId = response[0];
                ResponseYoutubeViewerCount response1 = null;
                if (videoId != null) {
                    try {
                        response1 = CMTalkService.GetYoutubeLiveViews(SharedPreferencesManager.getInstance().getChipKServerTemplate(), videoId);
                    } catch (IOException e) {
                        mErrorCode = 1010148;
                        Log.e(CLASS_TAG, "GET_ROOM_INIT_MESSAGES_REQUEST_ERROR IOException");
                    } catch (JSONException e) {
                        mErrorCode = 1010147;
                        Log.e(CLASS_TAG, "GET_ROOM_INIT_MESSAGES_JSON_ERROR JSONException");
                    } catch (ServerException e) {
                        mErrorCode = 1010146;
                        Log.e(CLASS_TAG, "GET_ROOM_INIT_MESSAGES_SERVER_ERROR ServerException");
                    }
                    // A new task object is created for each run, so first is true on that run and
                    // the 30-second sleep is skipped.
                    if (!first) {
                        try {
                            Thread.sleep(30000);
                        } catch (InterruptedException e) {
                        }
                    } else {
                        first = false;
                    }
                    return response1;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseYoutubeViewerCount response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
            } else {
                // Formats the count with the live_member_format resource. Init first fills the
                // same view with 0.
                mLiveMemberCountTextView.setText(getString(R.string.live_member_format, response.count));

            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            flag = false;
        }
    }

    /**
     * Protected, so subclasses can replace it. The guide-mask check compares it with CLASS_TAG,
     * and RoomDataRequestTask uses it as its log tag.
     */
    protected String TAG = CLASS_TAG;
    /**
     * Used for the offer WebView. Every link tap starts WebViewActivity with the URL under the
     * "Url" extra. Returning true tells the WebView not to load the URL itself.
     */
    private static class MyWebViewClient extends WebViewClient {
        private final Context mContext;

        public MyWebViewClient(final Context context) {
            mContext = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Bundle bundle = new Bundle();
            bundle.putString("Url", url);
            Intent intent = new Intent(mContext, WebViewActivity.class);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
            return true;
        }
    }

    /**
     * Loads the room's opening state and messages, then configures the whole screen from them. It
     * runs from layoutInit and from turnToNewChatRoom. doInBackground returns null with an error
     * code on any exception. onPostExecute hides the progress views on every path.
     */
    private class RoomInitMessageTask extends AsyncTask<Integer, Void, ResponseBeginningMessagesV2> {
        private int mErrorCode;

        @Override
        protected ResponseBeginningMessagesV2 doInBackground(Integer... response) {
            int roomId = response[0];
            try {
                return CMTalkService.getRoomBeginningMessagesV2(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(), roomId);
            } catch (IOException e) {
                mErrorCode = 1010148;
                Log.e(CLASS_TAG, "GET_ROOM_INIT_MESSAGES_REQUEST_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010147;
                Log.e(CLASS_TAG, "GET_ROOM_INIT_MESSAGES_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010146;
                Log.e(CLASS_TAG, "GET_ROOM_INIT_MESSAGES_SERVER_ERROR ServerException");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseBeginningMessagesV2 response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
            } else {
                // Here mErrorCode is 0, so doInBackground returned a response. Its numeric code is
                // mapped to the ResponseCode enum before the switch.
                switch (ResponseCode.fromInt(response.responseCode)) {
                    case Normal: {
                        // The pending count is reset before any refetch, so a room switch does not
                        // keep the previous room's badge.
                        mUnReadVerifyCount = 0;
                        mSelfPosition = response.selfPosition;
                        mIsJoined = response.isJoined;
                        mStatusCode = response.statusCode;
                        mMemberCount = response.memberCount;
                        mIsVerify = response.isVerify;
                        ApplyStatus applyStatus = response.verifyStatus;
                        mRoomType = response.roomType;
                        String liveUrl = response.liveUrl;

                        int messageCount = 0;
                        // The hint is cleared first, and only the creator branch sets a new one,
                        // so other roles end with an empty hint.
                        mMessageText.setHint("");

                        // Joined members: the creator gets the invite panel when both message
                        // lists are empty, and the creator and managers fetch the pending count in
                        // verify rooms. A position outside Self, Manager and Other falls to
                        // default, which shows the join button and disables the list.
                        if (mIsJoined) {
                            switch (mSelfPosition) {
                                case Self:
                                    if (response.additionalMessages.size() == 0 &&
                                            response.lastMessages.size() == 0) {
                                        TurnInviteViewOnOrOff(true);
                                    }
                                    mMessageText.setHint(R.string.room_edittext_creator_hint);

                                    // 擁有者獲得社團審核人數
                                    if (mIsVerify) {
                                        new GetVerifyCountTask().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
                                    }
                                    break;
                                case Manager:
                                    if (mIsVerify) {
                                        //管理者獲得社團審核人數
                                        new GetVerifyCountTask().executeOnExecutor(
                                                AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
                                    }
                                    break;
                                case Other:
                                    break;
                                default:
                                    TurnButtonJoinRoomOnOrOff(true);
                                    mMessagesList.setEnabled(false);
                                    break;
                            }

                        } else {
                            // Not joined: verify rooms show the apply panel according to the
                            // member's application status (VerifyPass shows nothing extra,
                            // Verifying shows the waiting state with cancel, any other status
                            // offers to apply). Open rooms show the join button instead, and list
                            // taps are disabled.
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
                                TurnButtonJoinRoomOnOrOff(true);
                                mMessagesList.setEnabled(false);
                            }
                        }

                        // Clearing first matters because turnToNewChatRoom reuses the same adapter
                        // for the new room.
                        mMessageAdapter.clearData();

                        // additionalMessages go in as already-read history through
                        // addMessages(..., true). lastMessages follow an unread divider in the
                        // adapter's unread list. Both lists move mMinMessageId down, and a null
                        // list counts as 0.
                        int additionalCount = response.additionalMessages == null ? 0 : response.additionalMessages.size();
                        if (additionalCount > 0) {
                            updateMinMessageId(response.additionalMessages);
                            mMessageAdapter.addMessages(response.additionalMessages, true);
                            messageCount += additionalCount;
                        }

                        int lastCount = response.lastMessages == null ? 0 : response.lastMessages.size();
                        if (lastCount > 0) {
                            mMessageAdapter.addUnreadLine();
                            mMessageAdapter.addToUnReadMessageList(response.lastMessages);
                            updateMinMessageId(response.lastMessages);
                        }

                        // Only the read history counts here. For example, 10 additional messages
                        // select position 8, two rows before the end of that history; 0 or 1
                        // messages select position 0.
                        int lastVisiblePos = messageCount < 2 ? 0 : messageCount - 2;
                        mMessagesList.setSelection(lastVisiblePos);

                        // Only members poll. Non-members keep a static list until they join, and
                        // JoinRoomTask starts polling then.
                        if (mIsJoined) {
                            Log.d("pollingTest", "RoomInitMessageTask:startNewPolling");
                            mPollingManagement.startNewPolling(mRoomId, mStatusCode);
                        }

                        mIsGetRoomInit = true;

                        // With nothing loaded there is nothing to scroll to, so the roll-to-bottom
                        // button is hidden. That is permanent, because mIsRollToBottomVisible is
                        // never set back.
                        if (0 == additionalCount + lastCount) {
                            mRollToBottom_Button.setVisibility(View.GONE);
                            mIsRollToBottomVisible = false;
                        }

                        // Live rooms enable JavaScript on the live WebView and load the live URL
                        // there. The client's super call keeps navigation inside that WebView.
                        // They also start the viewer count task, recolour the title, hide the
                        // online-member count and keep the invite panel closed.
                        if (mRoomType == Enumeration.RoomType.Live) {
                            mLiveWebView.getSettings().setJavaScriptEnabled(true);
                            mLiveWebView.requestFocus();
                            mLiveWebView.setWebViewClient(new WebViewClient() {
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    return super.shouldOverrideUrlLoading(view, url);
                                }
                            });
                            mLiveWebView.loadUrl(liveUrl);

                            new reloadViewerTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, liveUrl);
                            //chat title字體改變
                            mChatRoomNameTextView.setTextColor(ColorCollection.CHAT_MANAGER);
                            //youtube 人數
                            mLiveMemberCountTextView.setText(getString(R.string.live_member_format, 0));
                            // 隱藏聊天室線上人數
                            mChatRoomMemberCountTextView.setVisibility(View.GONE);
                            // 關閉直播間邀請
                            TurnInviteViewOnOrOff(false);
                        }

                        FlurryModule.logStayInChatRoomFrom(String.valueOf(mRoomId));

                        // A non-empty offerDetail shows the offer tab, panel and countdown, and
                        // seeds mTimeLeftSecond with the response's timeLeft in seconds for the
                        // ticker. The HTML loads with a null base URL. A null or empty offer hides
                        // all three.
                        if (response.offerDetail != null && !response.offerDetail.isEmpty()) {
                            mOfferSelect.setVisibility(View.VISIBLE);
                            mOfferLayout.setVisibility(View.VISIBLE);

                            mOfferWebView.loadDataWithBaseURL(null, response.offerDetail, "text/html", "utf-8", null);
                            mOfferWebView.setWebViewClient(new MyWebViewClient(getLifecycleActivity()));
                            mTimeLeftSecond = response.timeLeft;
                            mOfferTimeLayout.setVisibility(View.VISIBLE);

                            mHasOffer = true;
                        } else {
                            mOfferSelect.setVisibility(View.GONE);
                            mOfferLayout.setVisibility(View.GONE);
                            mOfferTimeLayout.setVisibility(View.GONE);

                            mHasOffer = false;
                        }
                    }
                    break;
                    case ChatRoomDisband:
                        setChatRoomDisband();
                        break;
                    case RejectForBlackList:
                        setIsBlack();
                        break;
                    // A join blocked for approval shows the waiting state when an application is
                    // pending. Otherwise it shows the join button with the list disabled.
                    case RejectForVerify: {
                        // 社團審核
                        if (response.verifyStatus == ApplyStatus.Verifying) {
                            TurnApplyViewIsVerifying();
                        } else {
                            TurnButtonJoinRoomOnOrOff(true);
                            mMessagesList.setEnabled(false);
                        }
                        break;
                    }
                    // Any other code shows a toast containing the enum's name.
                    default: {
                        ErrorHandleSet.showErrorToast(getLifecycleActivity(), String.format("發生錯誤，%s", ResponseCode.fromInt(response.responseCode)));
                    }
                    break;
                }
            }
            // Runs after every branch, including the error toast, so the spinner never stays up
            // once a response or failure is handled.
            mProgressView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Result carrier that pairs the decoded icon with the button that should show it, so the main
     * thread knows where to put it.
     */
    private static class FolderImageValue {
        public ImageButton imageButton;
        public Bitmap image;
    }

    /**
     * Input carrier holding the folder icon URL and its target button.
     */
    private static class FolderImageAsyncTask {
        public ImageButton imageButton;
        String imageUrl;
    }

    /**
     * Loads one sticker-folder icon through StickerImageCache. An IOException is only logged, and
     * the button keeps the placeholder set in showStickerView. A null bitmap leaves the button
     * unchanged.
     */
    private class GetFolderImageTask extends AsyncTask<FolderImageAsyncTask, Void, FolderImageValue> {
        private int mErrorCode;

        @Override
        protected FolderImageValue doInBackground(FolderImageAsyncTask... response) {
            FolderImageValue result = new FolderImageValue();

            try {
                FolderImageAsyncTask folderImageAsyncTask = response[0];
                result.image = StickerImageCache.getInstance().getStickerImage(getLifecycleActivity().getApplicationContext(), folderImageAsyncTask.imageUrl);
                result.imageButton = folderImageAsyncTask.imageButton;
            } catch (IOException e) {
                mErrorCode = 1010185;
                Log.e(CLASS_TAG, "CHART_ROOMS_GET_STICKER_IMAGE_ERROR IOException");
            }
            return result;
        }

        @Override
        protected void onPostExecute(FolderImageValue folderImageValue) {
            super.onPostExecute(folderImageValue);

            if (mErrorCode != 0) {
                // folder icon errors are not shown
            } else {
                if (folderImageValue.image != null) {
                    folderImageValue.imageButton.setImageBitmap(folderImageValue.image);
                }
            }
        }
    }

    /**
     * Fetches the number of pending join applications for a room. On Normal it stores the value
     * and refreshes the badge. Other codes and exceptions show toasts. It is called from init and
     * onResume for the creator and managers of verify rooms.
     */
    private class GetVerifyCountTask extends AsyncTask<Integer, Void, ResponseVerifyCount> {
        private int mErrorCode;

        @Override
        protected ResponseVerifyCount doInBackground(Integer... response) {
            int roomId = response[0];
            try {
                return CMTalkService.getUnreadVerifyCount(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        roomId, SharedPreferencesManager.getInstance().getMemberGuid());
            } catch (IOException e) {
                mErrorCode = 1010199;
                Log.e(CLASS_TAG, "GET_UN_READ_VERIFY_COUNT_SERVER_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010200;
                Log.e(CLASS_TAG, "GET_UN_READ_VERIFY_COUNT_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010201;
                Log.e(CLASS_TAG, "GET_UN_READ_VERIFY_COUNT_REQUEST_ERROR ServerException");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseVerifyCount response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
            } else {
                if (response.responseCode == ResponseCode.Normal.getValue()) {
                    mUnReadVerifyCount = response.unreadVerifyCount;
                    ShowUnReadVerifyMemberCountOnOrOff();
                } else {
                    ErrorHandleSet.showErrorToast(getLifecycleActivity(), response.responseCode);
                }
            }
        }
    }

    /**
     * Downloads every sticker folder. The integer argument is not read. A response code of 1
     * counts as success: the folders are stored here and in StickerImageCache, and the panel is
     * opened. Any other code is shown as a toast.
     */
    private class GetAllStickersTask extends AsyncTask<Integer, Void, ResponseStickers> {
        private int mErrorCode;

        @Override
        protected ResponseStickers doInBackground(Integer... response) {
            try {
                return CMTalkService.getAllStickers(SharedPreferencesManager.getInstance().getChipKServerTemplate());
            } catch (IOException e) {
                mErrorCode = 1010192;
                Log.e(CLASS_TAG, "GET_ALL_STICKER_SERVER_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010193;
                Log.e(CLASS_TAG, "GET_ALL_STICKER_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010194;
                Log.e(CLASS_TAG, "GET_ALL_STICKER_REQUEST_ERROR ServerException");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseStickers response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
            } else {
                if (response.responseCode == 1) {
                    mStickers = response.stickers;
                    StickerImageCache.getInstance().setAllStickers(mStickers);
                    showStickerView(getLifecycleActivity().getCurrentFocus());
                } else {
                    ErrorHandleSet.showErrorToast(getLifecycleActivity(), response.responseCode);
                }
            }
        }
    }

    /**
     * Sends a join request for the given room. It serves both the join button and the apply
     * button, and both buttons are re-enabled on an exception or an unexpected code. On Normal, a
     * non-cancelable dialog appears, and only its OK button switches the screen to the joined
     * state as Other and starts polling.
     */
    private class JoinRoomTask extends AsyncTask<Integer, Void, ResponseBase> {
        private int mErrorCode;
        private int mJoinRoomId;

        @Override
        protected ResponseBase doInBackground(Integer... response) {
            mJoinRoomId = response[0];
            try {
                return CMTalkService.joinRoom(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        mJoinRoomId, SharedPreferencesManager.getInstance().getMemberGuid());
            } catch (IOException e) {
                mErrorCode = 1010204;
                Log.e(CLASS_TAG, "JOIN_ROOM_REQUEST_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010203;
                Log.e(CLASS_TAG, "JOIN_ROOM_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010202;
                Log.e(CLASS_TAG, "JOIN_ROOM_SERVER_ERROR ServerException");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseBase response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                mButtonJoinRoom.setEnabled(true);
                mButton_Verify.setEnabled(true);
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
            } else {
                switch (ResponseCode.fromInt(response.responseCode)) {
                    case Normal: {
                        FlurryModule.logJoinChatRoom(String.format(Const.DEFAULT_LOCALE, "%d", mJoinRoomId));
                        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                        builder.setTitle(mChatRoomName);
                        builder.setMessage("聊天室加入成功!");
                        // The state changes wait for OK. Until then the join button stays disabled
                        // and the send row stays hidden.
                        builder.setPositiveButton("確定", (DialogInterface dialog2, int which2) -> {
                            dialog2.dismiss();
                            mIsJoined = true;
                            mSelfPosition = Enumeration.SpeakerType.Other;
                            TurnButtonJoinRoomOnOrOff(false);
                            mMessagesList.setEnabled(true);
                            mPollingManagement.startNewPolling(mJoinRoomId, mStatusCode);
                            Log.d("pollingTest", "JoinRoomTask:startNewPolling");
                        });
                        builder.setCancelable(false);
                        builder.show();
                    }
                    break;
                    case ChatRoomDisband:
                        setChatRoomDisband();
                        break;
                    case RejectForBlackList:
                        setIsBlack();
                        break;
                    // In a verify room the request is recorded as an application. The apply panel
                    // moves to its waiting state and a success toast is shown.
                    case RejectForVerify: {
                        // 申請社團成功
                        TurnApplyViewIsVerifying();
                        Toast.makeText(getLifecycleActivity(), R.string.send_verify_success_message, Toast.LENGTH_LONG).show();
                    }
                    break;
                    default: {
                        ErrorHandleSet.showErrorToast(getLifecycleActivity(),
                                String.format("發生錯誤，%s", ResponseCode.fromInt(response.responseCode)));
                        mButtonJoinRoom.setEnabled(true);
                        mButton_Verify.setEnabled(true);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Arguments for PostStickerTask.
     */
    private static class PostSticker {
        public int roomId;
        String stickerUrl;
    }

    /**
     * Posts a sticker to the room. After a call that throws no exception, the URL is added to the
     * used-sticker history whatever the response code. On Normal it logs the post and, when the
     * room type is known, a robot, live or normal label.
     */
    private class PostStickerTask extends AsyncTask<PostSticker, Void, ResponseBase> {
        private int mErrorCode;
        private int mPstRoomId;

        private String mPostStickerUrl;

        @Override
        protected ResponseBase doInBackground(PostSticker... response) {
            try {
                PostSticker postSticker = response[0];
                mPstRoomId = postSticker.roomId;
                mPostStickerUrl = postSticker.stickerUrl;
                ResponseBase res = CMTalkService.postSticker(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(), postSticker.roomId, postSticker.stickerUrl);
                // Runs after the server call returns and before the response code is checked. Only
                // exceptions skip it.
                StickerImageCache.getInstance().setUsedStickerUsedHistory(postSticker.stickerUrl);
                return res;
            } catch (IOException e) {
                mErrorCode = 1010188;
                Log.e(CLASS_TAG, "SEND_CHAT_STICKER_REQUEST_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010187;
                Log.e(CLASS_TAG, "SEND_CHAT_STICKER_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010186;
                Log.e(CLASS_TAG, "SEND_CHAT_STICKER_SERVER_ERROR ServerException");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseBase response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
            } else {
                switch (ResponseCode.fromInt(response.responseCode)) {
                    case Normal:
                        FlurryModule.logPostSticker(String.format(Const.DEFAULT_LOCALE,
                                "%d", mPstRoomId),
                                mPostStickerUrl);
                        if (mRoomType != null) {
                            switch (mRoomType) {
                                case Bot:
                                    FlurryModule.logPostStickerFrom("robot");
                                    break;
                                case Live:
                                    FlurryModule.logPostStickerFrom("live");
                                    break;
                                default:
                                    FlurryModule.logPostStickerFrom("normal");
                                    break;
                            }
                        }
                        break;
                    case ChatRoomDisband:
                        setChatRoomDisband();
                        break;
                    case RejectForBlackList:
                        setIsBlack();
                        break;
                    default: {
                        ErrorHandleSet.showErrorToast(getLifecycleActivity(),
                                String.format("發生錯誤，%s", ResponseCode.fromInt(response.responseCode)));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Arguments for PostMessageTask.
     */
    private static class PostMessage {
        public int roomId;
        String message;
    }

    /**
     * Posts a text message. On Normal it only logs analytics. Nothing here adds the text to the
     * list, because the list gains messages only from init, onRefresh and OldMessageTask.
     */
    private class PostMessageTask extends AsyncTask<PostMessage, Void, ResponseBase> {
        private int mErrorCode;

        @Override
        protected ResponseBase doInBackground(PostMessage... response) {
            try {
                PostMessage postMessage = response[0];
                return CMTalkService.postMessage(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(), postMessage.roomId, postMessage.message);
            } catch (IOException e) {
                mErrorCode = 1010160;
                Log.e(CLASS_TAG, "SEND_CHAT_MESSAGE_REQUEST_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010159;
                Log.e(CLASS_TAG, "SEND_CHAT_MESSAGE_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010158;
                Log.e(CLASS_TAG, "SEND_CHAT_MESSAGE_SERVER_ERROR ServerException");
            }
            return null;
        }

        @Override
        protected void onPostExecute(ResponseBase response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
            } else {
                switch (ResponseCode.fromInt(response.responseCode)) {
                    case Normal:
                        FlurryModule.logPostMessage();
                        break;
                    case ChatRoomDisband:
                        setChatRoomDisband();
                        break;
                    case RejectForBlackList:
                        setIsBlack();
                        break;
                    default: {
                        ErrorHandleSet.showErrorToast(getLifecycleActivity(),
                                String.format("發生錯誤，%s", ResponseCode.fromInt(response.responseCode)));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Arguments for PostImageTask. The path comes from the MediaStore lookup in onActivityResult.
     */
    private static class PostImage {
        public int roomId;
        public String imagePath;
    }

    /**
     * Uploads a picked image as a compressed file plus a thumbnail. It also handles
     * PermissionException, which onPostExecute reports with a dialog instead of a toast.
     */
    private class PostImageTask extends AsyncTask<PostImage, Void, ResponseBase> {
        private int mErrorCode;

        @Override
        protected ResponseBase doInBackground(PostImage... response) {
            // Steps: check the file exists, read its name, load a correctly rotated bitmap, pick a
            // quality from the file size, write "temp<name>", then resize that output to a
            // "tempThumbail<name>" file no wider than THUMBAIL_MAX_WIDTH. Each early return sets
            // its own error code.
            PostImage postImage = response[0];
            String imagePath = postImage.imagePath;
            File compressImageFile = null;
            File compressImageThumbailFile = null;
            ResponseBase responseBase = null;
            try {
                File file = new File(imagePath);
                if (!file.exists()) {
                    mErrorCode = 1010155;
                    return null;
                }

                //=========Get File Info
                String imageName = ImageMethod.getImageNameFromFilePath(imagePath);
                Bitmap originBitmap = ImageMethod.rotateRightOrientation(imagePath);
                int imageQuality = ImageMethod.getImageQuality(file.length());

                //===============Compress Image with imageQuality changing
                compressImageFile = ImageMethod.getCompressImageFile(originBitmap,
                        String.format("temp%s", imageName), imageQuality);
                if (compressImageFile == null) {
                    mErrorCode = 1010156;
                    return null;
                }
                compressImageThumbailFile = ImageMethod.getResizeImageFile(
                        String.format("tempThumbail%s", imageName),
                        ImageMethod.THUMBAIL_MAX_WIDTH, compressImageFile.getPath());
                if (compressImageThumbailFile == null) {
                    mErrorCode = 1010157;
                    // The compressed file already exists at this point, so it is removed before
                    // returning. Returns before this step have no file to remove.
                    ImageMethod.deleteFile(compressImageFile);
                    return null;
                }
                responseBase = CMTalkService.postImage(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(), postImage.roomId, compressImageFile, compressImageThumbailFile);
            } catch (IOException e) {
                mErrorCode = 1010154;
                Log.e(CLASS_TAG, "SEND_CHAT_IMAGE_REQUEST_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010153;
                Log.e(CLASS_TAG, "SEND_CHAT_IMAGE_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010152;
                Log.e(CLASS_TAG, "SEND_CHAT_IMAGE_SERVER_ERROR ServerException");
            } catch (PermissionException e) {
                mErrorCode = 1010292;
                Log.e(CLASS_TAG, "SEND_CHAT_IMAGE_PERMISSION_ERROR PermissionException");
            }
            // Both temporary files are deleted after the upload, whether or not it threw. Paths
            // that stopped earlier may pass null.
            ImageMethod.deleteFile(compressImageFile);
            ImageMethod.deleteFile(compressImageThumbailFile);

            return responseBase;
        }

        @Override
        protected void onPostExecute(ResponseBase response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                // The permission error gets an explanatory dialog; every other code gets a toast.
                if (mErrorCode == 1010292) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
                    builder.setMessage(getString(R.string.noPermissionMessage))
                            .setNegativeButton("知道了", null)
                            .show();
                } else {
                    ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
                }
            } else {
                switch (ResponseCode.fromInt(response.responseCode)) {
                    case Normal:
                        // Images are logged as posted messages, with the same robot, live or
                        // normal labels used for text.
                        FlurryModule.logPostMessage();
                        if (mRoomType != null) {
                            switch (mRoomType) {
                                case Bot:
                                    FlurryModule.logPostMessageFrom("robot");
                                    break;
                                case Live:
                                    FlurryModule.logPostMessageFrom("live");
                                    break;
                                default:
                                    FlurryModule.logPostMessageFrom("normal");
                                    break;
                            }
                        }
                        break;
                    case ChatRoomDisband:
                        setChatRoomDisband();
                        break;
                    case RejectForBlackList:
                        setIsBlack();
                        break;
                    default: {
                        ErrorHandleSet.showErrorToast(getLifecycleActivity(),
                                String.format("發生錯誤，%s", ResponseCode.fromInt(response.responseCode)));
                    }
                    break;
                }
            }
        }
    }

    /**
     * Fetches messages older than a cursor. The two Long arguments are the room id (narrowed back
     * to int) and mMinMessageId, in that order, as the scroll listener passes them.
     */
    private class OldMessageTask extends AsyncTask<Long, Void, ResponseOldMessage> {
        private int mErrorCode;

        @Override
        protected ResponseOldMessage doInBackground(Long... response) {
            int roomId = response[0].intValue();
            long messageId = response[1];
            try {
                return CMTalkService.getOldMessage(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(), roomId, messageId);
            } catch (IOException e) {
                mErrorCode = 1010151;
                Log.e(CLASS_TAG, "GET_OLD_MESSAGES_REQUEST_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010150;
                Log.e(CLASS_TAG, "GET_OLD_MESSAGES_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010149;
                Log.e(CLASS_TAG, "GET_OLD_MESSAGES_SERVER_ERROR ServerException");
            }

            return null;
        }

        @Override
        protected void onPostExecute(ResponseOldMessage response) {
            super.onPostExecute(response);

            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
                mIsLoadingOldMessage = false;
            } else {
                // An empty or null page just clears the loading flag, so the next stop at the top
                // asks again with the same cursor.
                if (response.readMessages != null && response.readMessages.size() > 0) {
                    updateMinMessageId(response.readMessages);
                    int resultCount = mMessageAdapter.addMessages(response.readMessages, false);
                    // Only a reader still at the top is repositioned. The list selects the count
                    // returned by addMessages, so the rows already on screen stay in view.
                    if (mIsScrollTop) {
                        mMessagesList.setSelection(resultCount);
                    }
                }
                mIsLoadingOldMessage = false;
            }
        }
    }

    /**
     * Sorts with OrderMessages(..., true), takes the first element's id and keeps the smaller
     * value. Because it uses Math.min the cursor only moves down: with 500 stored, a first id of
     * 420 gives 420, and 610 leaves 500. Callers pass only non-empty lists, since get(0) needs
     * one.
     */
    private void updateMinMessageId(ArrayList<MessageInfo> latestMessage) {
        latestMessage = MessageInfo.OrderMessages(latestMessage, true);
        MessageInfo topMessage = latestMessage.get(0);
        long id = topMessage.messageId;
        mMinMessageId = Math.min(id, mMinMessageId);
    }

    /**
     * Finds the overlay labels by their "copy" and "delete" tags and removes whichever exist. It
     * runs before a new long press adds a pair and on every touch-up in the list.
     */
    private void tryRemoveCopyButton() {
        TextView copyButton = mRelativeLayout.findViewWithTag("copy");
        TextView deleteButton = mRelativeLayout.findViewWithTag("delete");
        if (copyButton != null) {
            mRelativeLayout.removeView(copyButton);
        }
        if (deleteButton != null) {
            mRelativeLayout.removeView(deleteButton);
        }
    }

    @Override
    public void setDeleteCount(int count) {
        mButtonConfirmDeleteMessage = (Button) mLinearLayoutDeleteMessage.findViewById(R.id.button_confirm_delete_message);
        String format;
        if (count == 0) {
            format = "刪除";
        } else {
            format = String.format(Const.DEFAULT_LOCALE, "%s(%d)", "刪除", count);
        }
        mButtonConfirmDeleteMessage.setText(format);
    }

    /**
     * Wires every message control and creates the adapter. As its last steps it registers with the
     * polling singleton and starts RoomInitMessageTask. It runs from initStockParser's onSuccess,
     * so mStockParser is already set when the adapter receives it.
     */
    private void layoutInit() {

        ImageButton back_Button = (ImageButton) mRelativeLayout.findViewById(R.id.imageButton_back);
        mImageButtonSetting = (ImageButton) mRelativeLayout.findViewById(R.id.imageButton_Setting);
        ImageButton share_Button = (ImageButton) mRelativeLayout.findViewById(R.id.imageButton_Share);
        View inviteButton = mRelativeLayout.findViewById(R.id.image_button_send_invite);
        mSendInviteView = mRelativeLayout.findViewById(R.id.linearlayout_sendinvite);

        mMainView = (FrameLayout) mRelativeLayout.findViewById(R.id.linearLayour_main);

        mMessagesList = (ListView) mRelativeLayout.findViewById(R.id.listView_message);
        mLinearLayoutDeleteMessage = (LinearLayout) mRelativeLayout.findViewById(R.id.layout_confirm_delete_message);
        mButtonConfirmDeleteMessage = (Button) mLinearLayoutDeleteMessage.findViewById(R.id.button_confirm_delete_message);

        mLinearLayoutSendMessage = mRelativeLayout.findViewById(R.id.linearlayout_sendmessage);
        mSendButton = (ImageButton) mRelativeLayout.findViewById(R.id.button_send_message);
        mMessageText = (EditText) mRelativeLayout.findViewById(R.id.editText_message);
        mAddToGalleryButton = (ImageButton) mRelativeLayout.findViewById(R.id.button_addToGallery);
        mStickerView = (LinearLayout) mRelativeLayout.findViewById(R.id.StickerView);
        LinearLayout layout_view_empty = (LinearLayout) mRelativeLayout.findViewById(R.id.linearLayout_view_empty);
        ImageButton showStickerButton = (ImageButton) mRelativeLayout.findViewById(R.id.button_show_sticker);
        mButtonJoinRoom = (Button) mRelativeLayout.findViewById(R.id.button_join_room);
        mLinearLayoutApplyView = (LinearLayout) mRelativeLayout.findViewById(R.id.linearLayour_apply);
        mFrameLayout_Button_Verify = (FrameLayout) mRelativeLayout.findViewById(R.id.frameLayout_button_Verify);
        mImageView_Button_Verify = (ImageView) mRelativeLayout.findViewById(R.id.imageView_button_Verify);
        mTextView_Button_Verify = (TextView) mRelativeLayout.findViewById(R.id.textView_button_Verify);
        mFrameLayout_Button_Cancel_Verify = (FrameLayout) mRelativeLayout.findViewById(R.id.frameLayout_button_cancel_Verify);
        mButton_Verify = (Button) mRelativeLayout.findViewById(R.id.button_Verify);
        Button cancel_Button = (Button) mRelativeLayout.findViewById(R.id.Button_cancel_Verify);

        back_Button.setOnClickListener((View v) -> {
            // Back finishes the host activity rather than popping the fragment.
            getLifecycleActivity().finish();
        });

        // Hides the keyboard, then builds a fresh menu anchored to the button, so the items match
        // the current join state, role and pending count.
        mImageButtonSetting.setOnClickListener((View v) -> {
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            //Creating the instance of PopupMenu
            initPopupMenu(v);

            mPopupMenuSetting.show();
        });

        // Shares a plain-text link built from the room id. Live rooms use the type 3 form of the
        // link and all other rooms the type 2 form.
        share_Button.setOnClickListener((View v) -> {
            FlurryModule.logClickShareChatRoom();
            String url;
            if (mRoomType == Enumeration.RoomType.Live) {
                url = String.format(Const.DEFAULT_LOCALE, "http://www.share-site.example/app/talkshare.aspx?id=%d&type=3", mRoomId);
            } else {
                url = String.format(Const.DEFAULT_LOCALE, "http://www.share-site.example/app/talkshare.aspx?id=%d&type=2", mRoomId);
            }
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, url);
            startActivity(Intent.createChooser(shareIntent, "分享給好友"));
        });

        // Opens ReleaseChatRoomActivity for a result. The result can move this fragment to another
        // room.
        inviteButton.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            intentToReleaseChatRoomView();
        });

        TurnInviteViewOnOrOff(false);

        // The adapter receives the stock parser, the room id and this fragment as its event
        // listener.
        mMessageAdapter = new MessageAdapter(getLifecycleActivity(), mStockParser, mRoomId, this);
        mMessagesList.setAdapter(mMessageAdapter);

        mMessagesList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with firstVisibleItem 40, 10 visible rows and 50 in total, the list
                // counts as at the bottom.
                mIsScrollTop = firstVisibleItem == 0;
                mIsScrollBottom = firstVisibleItem + visibleItemCount == totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Older messages load only when the list comes to rest at the top and no
                    // earlier request is still running. The flag is set before the task starts, so
                    // a second stop cannot start another.
                    if (mIsScrollTop && !mIsLoadingOldMessage) {
                        mIsLoadingOldMessage = true;
                        Log.d("testOld", String.format("%d", mMinMessageId));
                        new OldMessageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (long) mRoomId, mMinMessageId);
                    }
                }
                if (scrollState == SCROLL_STATE_IDLE) {
                    // Reaching the bottom hides the roll-to-bottom button for good.
                    if (mIsScrollBottom && mIsRollToBottomVisible) {
                        mRollToBottom_Button.setVisibility(View.GONE);
                        mIsRollToBottomVisible = false;
                    }
                }
            }
        });

        // Long press on a text message shows a "複製" label, plus "刪除" for the creator and managers,
        // as 60x30 dp overlays above the row. left = row x + (row width - button width) / 2, and
        // top = row y - 2 x button height + 6 dp. At 3x density a 1080 px row at x 0 gives a 180
        // px button at left 450, and the delete label sits one width further right, at 630.
        mMessagesList.setOnItemLongClickListener((AdapterView<?> adapterView, View view, int position, long id) -> {
            MessageInfo info = mMessageAdapter.getMessages().get(position);
            if (info != null) {
                MessageType messageType = info.messageType;
                if (messageType == MessageType.Text) {
                    // Removes any earlier pair first, so at most one pair of labels exists at a
                    // time.
                    tryRemoveCopyButton();
                    TextView copyButton = new TextView(getLifecycleActivity());
                    copyButton.setText("複製");
                    copyButton.setTag("copy");
                    copyButton.setTextColor(Color.WHITE);
                    copyButton.setBackgroundColor(ColorCollection.CHAT_COPY_BUTTON);
                    copyButton.setGravity(Gravity.CENTER);
                    TextView deleteButton = new TextView(getLifecycleActivity());
                    deleteButton.setText("刪除");
                    deleteButton.setTag("delete");
                    deleteButton.setTextColor(Color.WHITE);
                    deleteButton.setBackgroundColor(ColorCollection.CHAT_COPY_BUTTON);
                    deleteButton.setGravity(Gravity.CENTER);
                    int[] screenLocation = new int[2];
                    view.getLocationOnScreen(screenLocation);
                    int buttonWidth = (int) Tools.convertDpToPixel((float) 60, getLifecycleActivity());
                    int buttonHeight = (int) Tools.convertDpToPixel((float) 30, getLifecycleActivity());
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
                    layoutParams.leftMargin = screenLocation[0] + ((view.getWidth() - buttonWidth) / 2);
                    layoutParams.topMargin = (screenLocation[1] - (buttonHeight * 2)) + ((int) Tools.convertDpToPixel((float) 6, getLifecycleActivity()));
                    copyButton.setLayoutParams(layoutParams);
                    mRelativeLayout.addView(copyButton);
                    // Copies the message text to the clipboard and removes both labels.
                    copyButton.setOnClickListener((View v) -> {
                        ClipboardManager clipboard = (ClipboardManager) getLifecycleActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Copied Text", info.message);
                        clipboard.setPrimaryClip(clip);
                        mRelativeLayout.removeView(copyButton);
                        mRelativeLayout.removeView(deleteButton);
                    });
                    switch (mSelfPosition) {
                        case Self:
                        case Manager:
                            layoutParams = new RelativeLayout.LayoutParams(buttonWidth, buttonHeight);
                            layoutParams.leftMargin = screenLocation[0] +
                                    ((view.getWidth() - buttonWidth) / 2) + buttonWidth;
                            layoutParams.topMargin = (screenLocation[1] - (buttonHeight * 2)) + ((int) Tools.convertDpToPixel((float) 6, getLifecycleActivity()));
                            deleteButton.setLayoutParams(layoutParams);
                            mRelativeLayout.addView(deleteButton);
                            // Switches the adapter into selection mode and replaces the send row
                            // with the delete-confirm row.
                            deleteButton.setOnClickListener((View v) -> {
                                mMessageAdapter.setDeleteMode(true);
                                mMessageAdapter.notifyDataSetChanged();
                                TurnDeleteMessageConfirmOnOrOff(true);
                                mRelativeLayout.removeView(copyButton);
                                mRelativeLayout.removeView(deleteButton);
                            });
                            break;
                        case Other:
                        default:
                            break;
                    }
                }
            }
            // Returning false reports the long press as not consumed.
            return false;
        });

        mMessagesList.setOnTouchListener((View v, MotionEvent event) -> {
            // Any finger lift on the list hides the keyboard when something is focused and removes
            // the labels. Returning false lets the list handle the touch as usual.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (getLifecycleActivity().getCurrentFocus() != null)
                    imm.hideSoftInputFromWindow(getLifecycleActivity().getCurrentFocus().getWindowToken(), 0);
                tryRemoveCopyButton();
            }
            return false;
        });

        mMessagesList.addOnLayoutChangeListener((v, left, top, right, bottom,
                                                 oldLeft, oldTop, oldRight, oldBottom) -> {

            // After init, a layout where the last row is visible hides the roll button. For
            // example, 12 items with last visible position 11 give 12 == 12.
            if (mIsGetRoomInit) {
                if (mIsRollToBottomVisible) {
                    if (mMessagesList.getCount() == mMessagesList.getLastVisiblePosition() + 1) {
                        mRollToBottom_Button.setVisibility(View.GONE);
                        mIsRollToBottomVisible = false;
                    }
                }
            }
        });

        mRollToBottom_Button.setOnClickListener((View v) -> {
            // Asks for a position past the last item to move the list to its end.
            mMessagesList.setSelection(mMessagesList.getCount() + 1);
        });

        // Confirms with a custom layout. OK sends the adapter's selected ids to deleteMessageTask.
        // Cancel leaves delete mode on.
        mButtonConfirmDeleteMessage.setOnClickListener((View v) -> {
            int id = R.layout.layout_delete_message_success;
            LayoutInflater layoutInflater = getLifecycleActivity().getLayoutInflater();
            View view1 = layoutInflater.inflate(id, null);
            android.app.AlertDialog.Builder builder =
                    new android.app.AlertDialog.Builder(getLifecycleActivity());
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("確定", (DialogInterface dialog, int which) -> {
                ArrayList<Long> selectedMessageIds = mMessageAdapter.getSelectedMessage();
                new deleteMessageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, selectedMessageIds);
            });
            builder.setView(view1);
            builder.setCancelable(false);
            android.app.AlertDialog dialog = builder.create();
            dialog.show();
        });

        Button button_cancel_delete_message = (Button) mLinearLayoutDeleteMessage.findViewById(R.id.button_cancel_delete_message);
        // Leaves delete mode and restores the send row. The adapter's selection is not cleared
        // here, unlike the success path of deleteMessageTask.
        button_cancel_delete_message.setOnClickListener((View v) -> {
            mMessageAdapter.setDeleteMode(false);
            mMessageAdapter.notifyDataSetChanged();
            TurnDeleteMessageConfirmOnOrOff(false);
        });

        mSendButton.setOnClickListener((View v) -> {
            String message = mMessageText.getText().toString();
            // An empty field sends nothing. Otherwise the field is cleared as soon as the task
            // starts, before the server answers.
            if (message.equals("")) {
                return;
            }
            PostMessageTask postMessageTask = new PostMessageTask();
            PostMessage postMessage = new PostMessage();
            postMessage.roomId = mRoomId;
            postMessage.message = message;
            postMessageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postMessage);
            mMessageText.setText("");
        });

        mMessageText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text gets the no-text colour. Other roles get the has-text colour. The
                // creator and managers get the manager colour and the send_message2 icon.
                if (s.length() == 0) {
                    mSendButton.setBackgroundColor(ColorCollection.SEND_MESSAGE_NO_TEXT);

                } else if (mSelfPosition != Enumeration.SpeakerType.Self
                        && mSelfPosition != Enumeration.SpeakerType.Manager) {
                    mSendButton.setBackgroundColor(ColorCollection.SEND_MESSAGE_HAS_TEXT);
                } else {
                    mSendButton.setBackgroundColor(ColorCollection.SEND_MESSAGE_HAS_TEXT_MANAGER);
                    mSendButton.setImageResource(R.drawable.send_message2);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mAddToGalleryButton.setOnClickListener((View v) -> {
            // The picker opens only when write-storage permission is not denied. Otherwise
            // showNeedPermissionDialog explains and asks for it.
            if (needWriteStoragePermission()) {
                showNeedPermissionDialog();
            } else {
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery, PICK_IMAGE);
            }
        });

        // Tapping the empty area closes the sticker panel and re-enables the settings button that
        // showStickerView disabled.
        layout_view_empty.setOnClickListener((View v) -> {
            mStickerView.setVisibility(View.GONE);
            mImageButtonSetting.setEnabled(true);
        });

        showStickerButton.setOnClickListener((View v) -> {
            // Uses the cached folders when there are any. Otherwise GetAllStickersTask downloads
            // them and opens the panel itself on success.
            mStickers = StickerImageCache.getInstance().getAllStickers();
            if (mStickers != null && !mStickers.isEmpty()) {
                showStickerView(getLifecycleActivity().getCurrentFocus());

            } else {
                new GetAllStickersTask().executeOnExecutor(
                        AsyncTask.THREAD_POOL_EXECUTOR, 0);
            }
        });

        mButtonJoinRoom.setOnClickListener((View v) -> {
            // Disabled until JoinRoomTask answers, which stops repeated taps from sending
            // duplicate requests.
            mButtonJoinRoom.setEnabled(false);
            new JoinRoomTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
        });
        // Starts with the send row visible and the join button hidden. Init shows the button when
        // the member is not joined.
        TurnButtonJoinRoomOnOrOff(false);

        // The apply button sends the same join request as the join button. In a verify room the
        // server answers RejectForVerify, which moves the panel to its waiting state.
        mButton_Verify.setOnClickListener(v -> {
            mButton_Verify.setEnabled(false);
            new JoinRoomTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
        });

        // Withdraws a pending application. Normal returns the panel to its send-application state,
        // and an unexpected code re-enables the join button after the toast.
        cancel_Button.setOnClickListener(v -> {
            CancelJoinRoomTask cancelJoinRoomTask =
                    new CancelJoinRoomTask(getLifecycleActivity());
            cancelJoinRoomTask.setOnFinishEvent((int responseCode) -> {
                ResponseCode code = ResponseCode.fromInt(responseCode);
                switch (code) {
                    case Normal:
                        TurnApplyViewNeedVerify();
                        break;
                    case ChatRoomDisband:
                        setChatRoomDisband();
                        break;
                    case RejectForBlackList:
                        setIsBlack();
                        break;
                    default:
                        ErrorHandleSet.showErrorToast(getLifecycleActivity(),
                                String.format("發生錯誤，%s", code));
                        mButtonJoinRoom.setEnabled(true);
                        break;
                }
            });
            cancelJoinRoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
        });

        // Hidden until the init response decides whether the member must apply.
        mLinearLayoutApplyView.setVisibility(View.GONE);
        // Polling is one shared instance for every chat screen. Registering this fragment as the
        // listener routes new messages to onRefresh.
        mPollingManagement = PollingNewMessageManagement.getInstance(getLifecycleActivity());
        mPollingManagement.setOnRefreshListener(this);
        // Started last, after every view it touches has been found and wired.
        new RoomInitMessageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);

    }

    /**
     * The invite panel and the main message area are exclusive. The flag lets onRefresh close the
     * panel once messages arrive.
     */
    private void TurnInviteViewOnOrOff(boolean turn) {
        if (turn) {
            mSendInviteView.setVisibility(View.VISIBLE);
            mMainView.setVisibility(View.GONE);
        } else {
            mSendInviteView.setVisibility(View.GONE);
            mMainView.setVisibility(View.VISIBLE);
        }
        mIsShowSendInviteView = turn;
    }

    /**
     * Shows either the join button or the send row. The delete-confirm row is hidden in both
     * cases, so this also ends delete mode's bottom bar.
     */
    private void TurnButtonJoinRoomOnOrOff(boolean turn) {
        if (turn) {
            mButtonJoinRoom.setVisibility(View.VISIBLE);
            mLinearLayoutSendMessage.setVisibility(View.GONE);
        } else {
            mButtonJoinRoom.setVisibility(View.GONE);
            mLinearLayoutSendMessage.setVisibility(View.VISIBLE);
        }

        mLinearLayoutDeleteMessage.setVisibility(View.GONE);
    }

    /**
     * Opens ChatRoomInfoActivity with the room id and join state. The room type is added only once
     * init has set it.
     */
    private void goToRoomInfo() {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", mRoomId);
        bundle.putBoolean("isJoin", mIsJoined);
        if (mRoomType != null) {
            bundle.putInt("roomType", mRoomType.getValue());
        }
        Intent intent = new Intent(getLifecycleActivity(), ChatRoomInfoActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Menu items use string resource ids as their item ids, so the listener compares getItemId
     * with R.string values. Disband and leave ask for confirmation first, and then finish the host
     * activity when their task reports any response code. Each known item returns true, and the
     * menu is dismissed after any click.
     */
    private void initPopupMenu(View v) {
        mPopupMenuSetting = new PopupMenu(getLifecycleActivity(), v);
        mPopupMenuSetting.getMenuInflater().inflate(R.menu.menu_chat_room_setting,
                mPopupMenuSetting.getMenu());
        SetPopupMenuList();
        mPopupMenuSetting.setOnMenuItemClickListener((MenuItem item) -> {
            boolean returnFlag = false;
            if (item.getItemId() == R.string.room_edit_member) {
                Bundle bundle = new Bundle();
                bundle.putInt(getString(R.string.bundle_roomid), mRoomId);
                // The management screen receives the room id, the member count and the
                // pending-application count.
                bundle.putInt(getString(R.string.bundle_room_people_count), mMemberCount);
                bundle.putInt(getString(R.string.bundle_room_verify_count), mUnReadVerifyCount);
                Intent intent = new Intent(getLifecycleActivity(), ManagementMemberActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                returnFlag = true;
            } else if (item.getItemId() == R.string.room_edit_room) {
                intentToEditChatRoomView();
                returnFlag = true;
            } else if (item.getItemId() == R.string.room_send_invite) {
                intentToReleaseChatRoomView();
                returnFlag = true;
            } else if (item.getItemId() == R.string.room_disband) {
                android.app.AlertDialog.Builder builder =
                        new android.app.AlertDialog.Builder(getLifecycleActivity());
                builder.setTitle("解散聊天室");
                builder.setMessage("確定要解散聊天室");
                builder.setPositiveButton("確定", (DialogInterface dialog2, int which2) -> {
                    DisbandChatRoomTask disbandChatRoomTask =
                            new DisbandChatRoomTask(getLifecycleActivity());
                    disbandChatRoomTask.setOnFinishEvent((int responseCode) -> {
                        getLifecycleActivity().finish();
                    });
                    disbandChatRoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                returnFlag = true;
            } else if (item.getItemId() == R.string.room_show_room_info) {
                goToRoomInfo();
                returnFlag = true;
            } else if (item.getItemId() == R.string.room_leave_room) {
                android.app.AlertDialog.Builder builder =
                        new android.app.AlertDialog.Builder(getLifecycleActivity());
                builder.setTitle("離開聊天室");
                builder.setMessage("確定要離開聊天室");
                builder.setPositiveButton("確定", (DialogInterface dialog2, int which2) -> {
                    LeaveChatRoomTask leaveChatRoomTask =
                            new LeaveChatRoomTask(getLifecycleActivity());
                    leaveChatRoomTask.setOnFinishEvent((int responseCode) -> {
                        getLifecycleActivity().finish();
                    });
                    leaveChatRoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
                });
                builder.setNegativeButton("取消", null);
                builder.show();

                returnFlag = true;
            }
            if (mPopupMenuSetting != null) mPopupMenuSetting.dismiss();
            return returnFlag;
        });
    }

    /**
     * Clears and refills the menu by role. The creator and managers get member management, edit
     * and, outside live rooms, invite. Other members get info and leave. Any other role, and
     * everyone not joined, gets info only.
     */
    private void SetPopupMenuList() {
        mPopupMenuSetting.getMenu().clear();
        if (mIsJoined) {
            switch (mSelfPosition) {
                case Self:
                case Manager:
                    mPopupMenuSetting.getMenu().add(0,
                            R.string.room_edit_member, 0, R.string.room_edit_member);

                    mPopupMenuSetting.getMenu().add(0,
                            R.string.room_edit_room, 1, R.string.room_edit_room);

                    if (mRoomType != Enumeration.RoomType.Live) {
                        mPopupMenuSetting.getMenu().add(0,
                                R.string.room_send_invite, 2, R.string.room_send_invite);
                    }


                    // The member-management entry is added first, so index 0 is the item that gets
                    // the pending-count badge.
                    SetMenuItemMemberCount(mPopupMenuSetting.getMenu().getItem(0));

                    break;
                case Other:
                    mPopupMenuSetting.getMenu().add(0,
                            R.string.room_show_room_info, 0, R.string.room_show_room_info);
                    mPopupMenuSetting.getMenu().add(0,
                            R.string.room_leave_room, 1, R.string.room_leave_room);
                    break;
                default:
                    mPopupMenuSetting.getMenu().add(0,
                            R.string.room_show_room_info, 0, R.string.room_show_room_info);
                    break;
            }
        } else {
            mPopupMenuSetting.getMenu().add(0,
                    R.string.room_show_room_info, 0, R.string.room_show_room_info);
        }
    }

    /**
     * Appends the pending count from CMTalkMethod.getUnReadCount and styles only that suffix as
     * white text on a fixed background colour. For example, a 4-character title with a 2-character
     * count gets spans over indexes 4 to 6. Nothing changes when the count is 0 or the room is not
     * verify-gated.
     */
    private void SetMenuItemMemberCount(MenuItem menuItem) {
        if (mUnReadVerifyCount > 0 && mIsVerify) {
            String title = menuItem.getTitle().toString();
            int start_color = title.length();
            title = String.format("%s%s", title,
                    CMTalkMethod.getUnReadCount(mUnReadVerifyCount));
            SpannableString spannable = new SpannableString(title);
            spannable.setSpan(new ForegroundColorSpan(Color.WHITE),
                    start_color, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new BackgroundColorSpan(Color.parseColor("#f7a614")),
                    start_color, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            menuItem.setTitle(spannable);
        }
    }

    /**
     * Stores the full name and shows the truncated form. For example, a 12-character title
     * displays its first 9 characters plus "...". The view is looked up again before it is
     * written.
     */
    private void setChatRoomNameTitle(String title) {
        mChatRoomName = title;
        String showTitle;
        if (title != null && title.length() > TITLE_LIMIT) {
            showTitle = title.substring(0, TITLE_LIMIT - 1);
            showTitle = String.format("%s...", showTitle);
        } else {
            showTitle = title;
        }
        mChatRoomNameTextView = (TextView) mRelativeLayout.findViewById(R.id.textView_chatRoomName);
        mChatRoomNameTextView.setText(showTitle);
    }

    /**
     * Apply panel in its "send application" state: the button is enabled and the cancel control is
     * hidden.
     */
    private void TurnApplyViewNeedVerify() {
        mLinearLayoutApplyView.setVisibility(View.VISIBLE);
        mButton_Verify.setEnabled(true);
        mFrameLayout_Button_Verify.setBackgroundResource(R.color.button_orange);
        mImageView_Button_Verify.setImageResource(R.drawable.community);
        mTextView_Button_Verify.setText(R.string.Send_Verify);
        mFrameLayout_Button_Cancel_Verify.setVisibility(View.GONE);
    }

    /**
     * Apply panel in its waiting state: the send button is disabled and the cancel control is
     * shown so the application can be withdrawn.
     */
    private void TurnApplyViewIsVerifying() {
        mLinearLayoutApplyView.setVisibility(View.VISIBLE);
        mButton_Verify.setEnabled(false);
        mFrameLayout_Button_Verify.setBackgroundResource(R.color.untitled_text);
        mImageView_Button_Verify.setImageResource(R.drawable.sandclock);
        mTextView_Button_Verify.setText(R.string.Waiting_Verify);
        mFrameLayout_Button_Cancel_Verify.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the sticker panel and disables settings while it is open. The passed view is only used
     * for its context, which is cast to Activity for StickerAdapter. The first call builds the
     * folder strip from mStickers, so mStickers must be non-null here. Each call opens the
     * used-sticker history when it has entries, or else folder 0.
     */
    private void showStickerView(View view) {
        mStickerView.setVisibility(View.VISIBLE);
        mImageButtonSetting.setEnabled(false);

        if (!mIsInitFolder) {
            mFolderImgButtons = new ArrayList<>();
            ImageButton usedStickerFolderImgButton = mRelativeLayout.findViewById(R.id.button_usedSticker);
            usedStickerFolderImgButton.setOnClickListener(stickerFolderButtonOnClickListener);
            mFolderImgButtons.add(usedStickerFolderImgButton);
            LinearLayout folderLinearLayout = mRelativeLayout.findViewById(R.id.linearLayout_folders);
            LayoutInflater layoutInflater = LayoutInflater.from(folderLinearLayout.getContext());
            // Each folder button gets a placeholder icon and its index as tag, and its real icon
            // loads in the background. Button i + 1 in mFolderImgButtons belongs to folder i.
            for (int i = 0; i < mStickers.size(); i++) {
                //===========Init Sticker List Folder
                String folderIcon = mStickers.get(i).folderIcon;
                View inflateView = layoutInflater.inflate(R.layout.layout_sticker_folder_icon, folderLinearLayout, false);
                ImageButton folderImageButton = (ImageButton) inflateView.findViewById(R.id.imageButton_Folder_Icon);
                folderImageButton.setImageResource(android.R.drawable.ic_menu_more);
                folderImageButton.setTag(i);
                folderImageButton.setOnClickListener(stickerFolderButtonOnClickListener);
                mFolderImgButtons.add(folderImageButton);
                GetFolderImageTask getFolderImageTask = new GetFolderImageTask();
                FolderImageAsyncTask folderImageAsyncTask = new FolderImageAsyncTask();
                folderImageAsyncTask.imageUrl = folderIcon;
                folderImageAsyncTask.imageButton = folderImageButton;
                getFolderImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, folderImageAsyncTask);
                folderLinearLayout.addView(inflateView);
            }
            mIsInitFolder = true;
        }

        //reset all button backgrounds
        for (ImageButton imageButton : mFolderImgButtons) {
            imageButton.setBackgroundResource(android.R.color.transparent);
        }

        //Show first sticker folder
        ArrayList<String> usedSticker = StickerImageCache.getInstance().getUsedStickerUsedHistory();
        if (usedSticker != null && !usedSticker.isEmpty()) {
            ImageButton usedImageButton = mFolderImgButtons.get(0);
            usedImageButton.setBackgroundColor(ColorCollection.STICKER_FOLDER_SELECTED);
            showSubStickerView(view, usedSticker);
        } else {
            if (!mStickers.isEmpty()) {
                // Index 1 is folder 0's button, because index 0 is the used-sticker button.
                mFolderImgButtons.get(1).setBackgroundColor(ColorCollection.STICKER_FOLDER_SELECTED);
                showSubStickerView(view, mStickers.get(0).stickerUrls);
            }
        }
    }

    /**
     * Shared by every folder button. The used-sticker button is recognised by id and shows the
     * usage history; the others use their tag as an index into mStickers. All highlights are
     * cleared, the tapped button is highlighted, and the grid is rebuilt.
     */
    private final View.OnClickListener stickerFolderButtonOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            ArrayList<String> stickerUrls;
            if (v.getId() != R.id.button_usedSticker) {
                int position = (int) v.getTag();
                stickerUrls = mStickers.get(position).stickerUrls;
            } else {
                stickerUrls = StickerImageCache.getInstance().getUsedStickerUsedHistory();
            }

            for (ImageButton imageButton : mFolderImgButtons) {
                imageButton.setBackgroundResource(android.R.color.transparent);
            }

            v.setBackgroundColor(ColorCollection.STICKER_FOLDER_SELECTED);
            showSubStickerView(v, stickerUrls);
        }
    };

    /**
     * Builds a new StickerAdapter for the given URLs on each call. Tapping a cell posts that
     * sticker to mRoomId as it is at tap time, closes the panel and re-enables settings.
     */
    private void showSubStickerView(View view, ArrayList<String> stickerUrls) {
        StickerAdapter stickerAdapter = new StickerAdapter((Activity) view.getContext(), stickerUrls);
        GridView gridView = (GridView) mRelativeLayout.findViewById(R.id.gridView_sticker);
        gridView.setAdapter(stickerAdapter);
        gridView.setOnItemClickListener((AdapterView<?> parent, View v, int position, long id) -> {
            StickerAdapter adapter = (StickerAdapter) parent.getAdapter();
            String url = (String) adapter.getItem(position);
            PostStickerTask postStickerTask = new PostStickerTask();
            PostSticker postSticker = new PostSticker();
            postSticker.roomId = mRoomId;
            postSticker.stickerUrl = url;
            postStickerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, postSticker);
            mStickerView.setVisibility(View.GONE);
            mImageButtonSetting.setEnabled(true);
        });
    }

    /**
     * Reloads the screen in place for another room. The init flag and the older-message cursor are
     * reset before RoomInitMessageTask runs. The remaining room state is replaced when that task
     * handles its Normal response.
     */
    private void turnToNewChatRoom(int new_id, String title) {

        mIsGetRoomInit = false;
        mMinMessageId = Long.MAX_VALUE;
        mRoomId = new_id;
        setChatRoomNameTitle(title);        //set title for new room
        TurnInviteViewOnOrOff(false);       //can't show release view

        TurnButtonJoinRoomOnOrOff(false);   //Can't show join room view

        //get new room messages
        new RoomInitMessageTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId);
    }

    /**
     * Opens EditChatRoomActivity for a result. A new room name comes back through
     * onActivityResult.
     */
    private void intentToEditChatRoomView() {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", mRoomId);
        Intent intent = new Intent(getLifecycleActivity(), EditChatRoomActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, EDIT_CHAT_ROOM_RESPONSE_CODE);
    }

    /**
     * Opens ReleaseChatRoomActivity for a result. A chosen room comes back and is loaded through
     * turnToNewChatRoom.
     */
    private void intentToReleaseChatRoomView() {
        Bundle bundle = new Bundle();
        bundle.putInt("roomId", mRoomId);
        Intent intent = new Intent(getLifecycleActivity(), ReleaseChatRoomActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, SHARE_ROOM_LIST_VIEW_RESPONSE_CODE);
    }

    /**
     * The badge shows only for a positive pending count in a verify room, using
     * CMTalkMethod.getUnReadCount for its text. In every other case it is hidden.
     */
    private void ShowUnReadVerifyMemberCountOnOrOff() {
        AutoResizeTextView countTextView =
                (AutoResizeTextView) mRelativeLayout.findViewById(R.id.textView_verify_member_count);
        if (mUnReadVerifyCount > 0 && mIsVerify) {
            countTextView.setVisibility(View.VISIBLE);
            countTextView.setText(CMTalkMethod.getUnReadCount(mUnReadVerifyCount));
        } else {
            countTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMemberPrivateMessageAlert(int memberId, String memberName, String message) {
        mPrivateMessageDialog = new PrivateMessageAlertDialog(
                getLifecycleActivity(), memberId, memberName, message, mSelfPosition,
                this);
        mPrivateMessageDialog.showDialog();
    }

    @Override
    public void showSendPrivateMessageAlert(int memberId, String memberName) {
        new SendPrivateMessageAlertDialog(
                getLifecycleActivity(),
                mRoomId,
                memberId,
                memberName,
                mRoomType).showDialog();
        mPrivateMessageDialog.cancelDialog();
    }

    @Override
    public void showSendPrivateInviteAlert(int memberPK) {
        // 呼叫Room所有資料的Task
        new RoomDataRequestTask().executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, memberPK);
    }

    @Override
    public void showReportOrBanAlert(int memberId, String memberName) {
        switch (mSelfPosition) {
            case Self:
            case Manager:
                new BanPersonAlertDialog(
                        getLifecycleActivity(),
                        mRoomId,
                        memberId, memberName).showDialog();
                mPrivateMessageDialog.cancelDialog();
                break;
            case Other:
            default:
                new ReportPersonAlertDialog(
                        getLifecycleActivity(), mRoomId, memberId).showDialog();
                mPrivateMessageDialog.cancelDialog();
                break;
        }
    }

    /**
     * Fetches the live room list and keeps rooms that are live and not yet read. On the main
     * thread it shows one dialog per room, and dismissing a dialog marks that room read. Dialogs
     * are skipped when the fragment has no context. onFinish runs after success and after error.
     */
    private void refreshOngoingLiveList(Runnable onFinish) {
        LiveListUseCase liveListUseCase = KoinJavaComponent.get(LiveListUseCase.class);
        liveListUseCase.invoke()
                .map(liveRooms -> {
                    List<LiveRoom> unreadLiveRooms = new ArrayList<>();
                    for (LiveRoom liveRoom : liveRooms) {
                        if (!liveRoom.isRead() && liveRoom.isLive()) {
                            unreadLiveRooms.add(liveRoom);
                        }
                    }
                    return unreadLiveRooms;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<LiveRoom>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registered so that onDestroy's dispose ends the request.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<LiveRoom> liveRooms) {
                        Context context = getContext();
                        if (context != null) {
                            for (LiveRoom liveRoom : liveRooms) {
                                AlertDialog dialog = NewOngoingLiveDialog.createDialog(context, liveRoom);
                                dialog.setOnDismissListener(dialogInterface ->
                                        disposables.add(liveListUseCase.readLiveRoom(liveRoom.getId()).subscribe()));
                                dialog.show();
                            }
                        }
                        onFinish.run();
                    }

                    @Override
                    public void onError(Throwable e) {
                        onFinish.run();
                    }
                });
    }

    /**
     * Builds the list of rooms the current member created, for a private invite to the member
     * given as argument. Each room's image is downloaded and decoded in doInBackground. The String
     * result is always null, and the outcome is carried in fields.
     */
    private class RoomDataRequestTask
            extends AsyncTask<Integer, Void, String> {

        private int mErrorCode;
        private ResponseAllRooms mVipAndFavoriteData;
        private final ArrayList<PrivateInviteRoom> mRooms = new ArrayList<>();
        private int mMemberPK;

        @Override
        protected String doInBackground(Integer... response) {
            try {
                mMemberPK = response[0];
                ArrayList<RequestRoomType> requestRoomTypes =
                        new ArrayList<>();
                // Only rooms created by the member are requested.
                requestRoomTypes.add(RequestRoomType.CreateByMe);
                mVipAndFavoriteData = CMTalkService.getRoomsByMember(
                        SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        SharedPreferencesManager.getInstance().getMemberGuid(),
                        requestRoomTypes);

                if (mVipAndFavoriteData.myCreatedRooms != null && mVipAndFavoriteData.myCreatedRooms.size() > 0) {
                    PrivateInviteRoom privateInviteRoom;
                    for (SimpleRoom room : mVipAndFavoriteData.myCreatedRooms) {
                        privateInviteRoom = new PrivateInviteRoom();
                        privateInviteRoom.RoomId = room.roomId;
                        privateInviteRoom.RoomName = room.title;
                        // An IOException from any room's image, including a malformed URL, stops
                        // the loop and fails the whole request with one error code. The
                        // try-with-resources closes each stream.
                        URL url = new URL(room.imageName);
                        try (InputStream imageStream = FirebasePerfUrlConnection.openStream(url)) {
                            privateInviteRoom.RoomImage = BitmapFactory.decodeStream(imageStream);
                        }
                        mRooms.add(privateInviteRoom);
                    }
                }
            } catch (IOException e) {
                mErrorCode = 1010145;
                Log.e(TAG, "GET_ALL_ROOM_REQUEST_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010144;
                Log.e(TAG, "GET_ALL_ROOM_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010143;
                Log.e(TAG, "GET_ALL_ROOM_SERVER_ERROR ServerException");
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(getLifecycleActivity(), mErrorCode);
            } else {
                if (mVipAndFavoriteData.responseCode ==
                        ResponseCode.Normal.getValue()) {
                    // A member with no rooms of their own is offered CreateChatRoomActivity
                    // instead of the invite dialog.
                    if (mVipAndFavoriteData.myCreatedRooms == null ||
                            mVipAndFavoriteData.myCreatedRooms.size() == 0) {
                        new android.app.AlertDialog.Builder(getLifecycleActivity())
                                .setMessage(R.string.noInviteRoomMessage)
                                .setPositiveButton("前往建立聊天室", (DialogInterface dialog2,
                                                                     int which2) -> {
                                    Intent intent = new Intent(getLifecycleActivity(),
                                            CreateChatRoomActivity.class);
                                    startActivity(intent);
                                })
                                .setNegativeButton("取消", null)
                                .show();
                    } else {
                        // The invite dialog receives the fully built room list, then the member
                        // dialog is cancelled.
                        new SendPrivateInviteAlertDialog(
                                getLifecycleActivity(),
                                mRoomId, mMemberPK, mRooms).showDialog();
                        mPrivateMessageDialog.cancelDialog();
                    }
                } else {
                    ErrorHandleSet.showErrorToast(getLifecycleActivity(), mVipAndFavoriteData.responseCode);
                }

            }
        }
    }

    /**
     * Offer tab, panel and countdown row, all hidden or shown together by init when an offer
     * exists. mHasOffer is protected so subclasses can read that result.
     */
    protected LinearLayout mOfferSelect = null;
    private LinearLayout mOfferLayout = null;
    private LinearLayout mOfferTimeLayout = null;
    private TextView mTimeLeftText = null;
    protected boolean mHasOffer = false;
    protected WebView mLiveWebView;
    /**
     * Drives the one-second countdown posted in onViewCreated, and is cleared in onDestroyView.
     */
    private final Handler mTimeLeftHandler = new Handler();
    /**
     * Seconds left on the offer, seeded from the init response's timeLeft. The ticker displays it
     * as HH:MM:SS and stops counting at 0.
     */
    private int mTimeLeftSecond = 0;

    /**
     * Holds the rx subscriptions of the stock and live-list loads, and is disposed in onDestroy.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Null until the stock list arrives. layoutInit runs only after it is set.
     */
    private StockParser mStockParser;

    private boolean needWriteStoragePermission() {
        // True only when the write-storage permission is currently denied.
        return ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED;
    }

    private void showNeedPermissionDialog() {
        // Its only button requests the permission with a fixed request code. The picker is not
        // opened from here; a later tap on the gallery button checks again.
        new AlertDialog.Builder(getContext())
                .setMessage(getString(R.string.noPermissionMessage))
                .setNegativeButton("知道了", (dialog, which) -> {
                    ActivityCompat.requestPermissions(getLifecycleActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 55688);
                })
                .show();
    }

    private void initStockParser() {
        StockNameMappingUseCase useCase = KoinJavaComponent.get(StockNameMappingUseCase.class);
        // Failures turn into an empty list through onErrorReturnItem, so onSuccess, and with it
        // layoutInit, runs even when the stock names cannot be loaded. The work runs on the io
        // scheduler and results arrive on the main thread.
        useCase.getAllStocks()
                .onErrorReturnItem(new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Stock>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<Stock> stocks) {
                        mStockParser = new StockParser(stocks);
                        layoutInit();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * A public no-argument constructor lets the fragment framework instantiate the class. The room
     * id arrives separately through Init.
     */
    public ChatRoomFragment() {

    }

}
