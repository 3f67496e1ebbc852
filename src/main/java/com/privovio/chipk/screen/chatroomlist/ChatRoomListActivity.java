/*
 * Shows chat rooms in five tabs (Live, Pro, My, Hot, Bot) in one shared list adapter. Picking a
 * tab highlights it, shows the search bar only for Hot, enables long-click only for My, and starts
 * a background RoomDataRequestTask. Every load goes through requestChatRoom or searchChatRoom:
 * each clears the list, cancels every task held in mTasks, then starts and tracks a new task. The
 * task fetches on a worker thread into its own fields, and onPostExecute fills the adapter on the
 * UI thread or shows an error toast. The current tab is read from shared preferences in onCreate,
 * loaded in onResume and saved in onStop, and onPause cancels running loads.
 */
package com.privovio.chipk.screen.chatroomlist;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.privovio.chipk.R;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.chatroomlist.variable.RoomListTab;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.LiveRoomInfo;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.ResponseAllRooms;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.SimpleRoom;
import com.privovio.mobilebackend.cmtalk.variable.searchPopularRooms.PopularRoomInfo;
import com.privovio.mobilebackend.cmtalk.variable.searchPopularRooms.ResponseSearchRooms;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import module.SharedPreferencesManager;
import module.cmtalk.CancelJoinRoomTask;
import module.cmtalk.LeaveChatRoomTask;
import module.usecase.live.LiveListUseCase;
import module.usecase.live.LiveRoom;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.ErrorHandleSet;

/**
 * Long-click handling is only switched on while the My tab is showing; changeTab sets or clears
 * this activity as the list's long-click listener.
 */
public class ChatRoomListActivity extends Activity implements AdapterView.OnItemLongClickListener {

    private final static String TAG = "RoomListActivity";

    private ListView mChatRoomList;
    private ChatRoomListAdapter mListAdapter;
    /**
     * Loads started and not yet delivered. cancelRunningTasks cancels and empties it, and a task
     * removes itself in onPostExecute. It is only touched on the UI thread, so no locking is used.
     */
    private ArrayList<AsyncTask<?, ?, ?>> mTasks;
    /**
     * One RoomListTab per tab type, filled in onCreate. changeTabLayout walks all of it to select
     * one entry and unselect the rest.
     */
    private HashMap<Enumeration.RoomListTabType, RoomListTab> mRoomListTabDist;
    /**
     * The tab the user is on. It is set before each load starts, so onPostExecute and the leave
     * dialog see the newest tab even while an older request is still running.
     */
    private Enumeration.RoomListTabType mNowTabType;

    /**
     * Returning false leaves the touch unconsumed, so the list still scrolls and the tab layouts
     * still get their clicks after the keyboard is hidden.
     */
    private final View.OnTouchListener mTouchToHideKeyboard = (view, motionEvent) -> {
        ActivityExtKt.hideKeyboard(this);
        return false;
    };

    private final View.OnClickListener mRoomTypeButtonClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The tag is the tab type set by initTab. Tapping the tab that is already selected
            // returns early, so it does not clear and reload the list.
            Enumeration.RoomListTabType tab = (Enumeration.RoomListTabType)v.getTag();
            if(mNowTabType == tab){
                return;
            }
            changeTab(tab);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_chat_room_list);

        // Init
        mTasks = new ArrayList<>();

        // Bind Stuff
        // Back button
        ImageButton backButton = findViewById(R.id.imageButton_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatRoomListActivity.this.finish();
            }
        });

        // Init tab button dist
        mRoomListTabDist = new HashMap<>();
        // Each layout is tagged with its tab type, and that tag must match the key used for the
        // same tab in mRoomListTabDist below. Otherwise a click would select a tab whose highlight
        // never changes.
        LinearLayout layout1 = findViewById(R.id.layout_live_roomList);
        initTab(layout1, Enumeration.RoomListTabType.Live);
        LinearLayout layout2 = findViewById(R.id.layout_pro_roomList);
        initTab(layout2, Enumeration.RoomListTabType.Pro);
        LinearLayout layout3 = findViewById(R.id.layout_my_roomList);
        initTab(layout3, Enumeration.RoomListTabType.My);
        LinearLayout layout4 = findViewById(R.id.layout_hot_roomList);
        initTab(layout4, Enumeration.RoomListTabType.Hot);
        LinearLayout layout5 = findViewById(R.id.layout_bot_roomList);
        initTab(layout5, Enumeration.RoomListTabType.Bot);

        TextView title = findViewById(R.id.textView_title);
        ImageView icon1 = findViewById(R.id.imageView_live_roomList);
        TextView content1 = findViewById(R.id.textView_live_roomList);
        // All five RoomListTab entries share the same title TextView. Each also gets its own
        // label, icon and two drawable ids, and selectedTab or unSelectedTab switches between
        // them.
        mRoomListTabDist.put(Enumeration.RoomListTabType.Live,
                new RoomListTab("直播聊天室",
                        title,
                        content1,
                        icon1,
                        R.drawable.room_list_live_g,
                        R.drawable.room_list_live_w));

        ImageView icon2 = findViewById(R.id.imageView_pro_roomList);
        TextView content2 = findViewById(R.id.textView_pro_roomList);
        mRoomListTabDist.put(Enumeration.RoomListTabType.Pro,
                new RoomListTab("官方聊天室",
                        title,
                        content2,
                        icon2,
                        R.drawable.room_list_pro_g,
                        R.drawable.room_list_pro_w));

        ImageView icon3 = findViewById(R.id.imageView_my_roomList);
        TextView content3 = findViewById(R.id.textView_my_roomList);
        mRoomListTabDist.put(Enumeration.RoomListTabType.My,
                new RoomListTab("我的聊天室",
                        title,
                        content3,
                        icon3,
                        R.drawable.room_list_my_g,
                        R.drawable.room_list_my_w));

        ImageView icon4 = findViewById(R.id.imageView_hot_roomList);
        TextView content4 = findViewById(R.id.textView_hot_roomList);
        mRoomListTabDist.put(Enumeration.RoomListTabType.Hot,
                new RoomListTab("熱門聊天室",
                        title,
                        content4,
                        icon4,
                        R.drawable.room_list_hot_g,
                        R.drawable.room_list_hot_w));

        ImageView icon5 = findViewById(R.id.imageView_bot_roomList);
        TextView content5 = findViewById(R.id.textView_bot_roomList);
        mRoomListTabDist.put(Enumeration.RoomListTabType.Bot,
                new RoomListTab("機器人聊天室",
                        title,
                        content5,
                        icon5,
                        R.drawable.room_list_bot_g,
                        R.drawable.room_list_bot_w));

        // Only the stored tab is restored here. Nothing is loaded until onResume passes
        // mNowTabType to changeTab. onStop saves getValue(), so the value round-trips through
        // fromInt.
        int lastTimeTab = SharedPreferencesManager.getInstance().getChatRoomListLastStayPage();
        mNowTabType = Enumeration.RoomListTabType.fromInt(lastTimeTab);

        mChatRoomList = findViewById(R.id.listView_chat_room);
        mListAdapter = new ChatRoomListAdapter(this);
        mChatRoomList.setAdapter(mListAdapter);
        // The adapter is also the item click listener, so a tap on a row is handled by the
        // adapter, not by this activity.
        mChatRoomList.setOnItemClickListener(mListAdapter);
        // touch to hide keyboard
        mChatRoomList.setOnTouchListener(mTouchToHideKeyboard);

        // touch to hide keyboard
        LinearLayout customTitleBarLayout = findViewById(R.id.linearLayout_actionbar);
        customTitleBarLayout.setOnTouchListener(mTouchToHideKeyboard);

        EditText queryText = findViewById(R.id.editText_query_string);
        queryText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change starts a new popular-room search. Earlier searches that are
                // still running are cancelled by searchChatRoom.
                searchChatRoom(editable.toString());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mListAdapter.openClickEvent();
        Log.d("testRe", String.format("onResume:%d",mNowTabType.getValue()));
        // Reloads the current tab on every resume, including the first start after onCreate. This
        // replaces the tasks that onPause cancelled.
        changeTab(mNowTabType);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Running requests are cancelled when the activity pauses, and onResume starts fresh ones.
        cancelRunningTasks();
    }

    @Override
    protected void onStop() {
        super.onStop();
        int currentTab = mNowTabType.getValue();
        // Saved on stop so the next onCreate reopens the same tab.
        SharedPreferencesManager.getInstance().setChatRoomListLastStayPage(currentTab);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows come from the adapter as LayoutChatRoom. Only Normal rows of request type Official
        // or Joined open the leave dialog. Every other type and case does nothing, but the method
        // still returns true, which consumes the long click so no normal item click follows it.
        LayoutChatRoom layoutRoom = (LayoutChatRoom)mListAdapter.getItem(position);
        switch (layoutRoom.type){
            case Normal:
                switch (layoutRoom.requestType){
                    case Official:
                    case Joined:
                        // 確定是否離開聊天室
                        new AlertDialog.Builder(this)
                                .setTitle("離開聊天室")
                                .setMessage("確定要離開聊天室")
                                .setPositiveButton("確定", (dialog, which) -> {
                                    LeaveChatRoomTask leaveChatRoomTask = new LeaveChatRoomTask(this);
                                    // Reloads the My list whatever result comes back, and only if
                                    // the user is still on the My tab when the leave finishes.
                                    leaveChatRoomTask.setOnFinishEvent(result -> {
                                        if(mNowTabType == Enumeration.RoomListTabType.My) {
                                            requestChatRoom(Enumeration.RoomListTabType.My);
                                        }
                                    });
                                    // This task is not added to mTasks, so a tab switch or pause
                                    // does not cancel it.
                                    leaveChatRoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, layoutRoom.RoomId);
                                })
                                .setNegativeButton("取消", null)
                                .show();
                        break;
                    case Applying:
                        break;
                    case CreateByMe:
                        break;
                    case Vip:
                        break;
                }
                break;
            default:
        }
        return true;
    }

    /**
     * The task reports an int code that fromInt maps to a ResponseCode. Normal reloads whichever
     * tab is now current. Any other status shows a toast with the status name, for example "發生錯誤，"
     * followed by that name.
     */
    public void cancelJoinRoom(int roomId){
        CancelJoinRoomTask cancelJoinRoomTask = new CancelJoinRoomTask(this);
        cancelJoinRoomTask.setOnFinishEvent(resultCode -> {
            Enumeration.ResponseCode status = Enumeration.ResponseCode.fromInt(resultCode);
            switch (status) {
                case Normal:
                    requestChatRoom(mNowTabType);
                    break;
                default:
                    ErrorHandleSet.showErrorToast(this, String.format("發生錯誤，%s",status));
                    break;
            }
        });
        cancelJoinRoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, roomId);
    }

    /**
     * Same flow as cancelJoinRoom, but with LeaveChatRoomTask. It reloads the current tab on
     * Normal and otherwise shows the status in a toast.
     */
    public void leaveRoom(int roomId){
        LeaveChatRoomTask leaveChatRoomTask = new LeaveChatRoomTask(this);
        leaveChatRoomTask.setOnFinishEvent(resultCode -> {
            Enumeration.ResponseCode status = Enumeration.ResponseCode.fromInt(resultCode);
            switch (status) {
                case Normal:
                    requestChatRoom(mNowTabType);
                    break;
                default:
                    ErrorHandleSet.showErrorToast(this, String.format("發生錯誤，%s",status));
                    break;
            }
        });
        leaveChatRoomTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, roomId);
    }

    private void initTab(LinearLayout layout, Enumeration.RoomListTabType tabType){

        // The tag carries the tab type to mRoomListTabDist's click handler, which reads it back
        // with getTag.
        layout.setTag(tabType);
        // touch to hide keyboard
        layout.setOnTouchListener(mTouchToHideKeyboard);
        layout.setOnClickListener(mRoomTypeButtonClick);
    }

    private void changeTabLayout(Enumeration.RoomListTabType tabType){

        // Tab types are enums, so == compares them by identity. Exactly the matching entry is
        // selected and all others unselected. A type missing from the map would leave every tab
        // unselected.
        Iterator<Map.Entry<Enumeration.RoomListTabType, RoomListTab>> iter = mRoomListTabDist.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Enumeration.RoomListTabType, RoomListTab> entry = iter.next();

            RoomListTab roomListTab = entry.getValue();
            if(entry.getKey() == tabType){
                // 選中狀態
                roomListTab.selectedTab();
            }else{
                roomListTab.unSelectedTab();
            }
        }
    }

    private void changeTab(Enumeration.RoomListTabType tabType){

        // Set first so that a load started below is judged against the new tab when its result
        // arrives.
        mNowTabType = tabType;

        LinearLayout searchLayout = findViewById(R.id.linearLayout_search);
        switch (tabType){
            case Live:
                changeTabLayout(tabType);
                searchLayout.setVisibility(View.GONE);
                mChatRoomList.setOnItemLongClickListener(null);
                requestChatRoom(Enumeration.RoomListTabType.Live);
                break;
            case Pro:
                changeTabLayout(tabType);
                searchLayout.setVisibility(View.GONE);
                mChatRoomList.setOnItemLongClickListener(null);
                requestChatRoom(Enumeration.RoomListTabType.Pro);
                break;
            case My:
                changeTabLayout(tabType);
                searchLayout.setVisibility(View.GONE);
                // Only the My tab gets the long-click listener. Every other branch sets it to
                // null, so leaving My also turns off the leave-room dialog.
                mChatRoomList.setOnItemLongClickListener(this);
                requestChatRoom(Enumeration.RoomListTabType.My);
                break;
            case Hot:
                changeTabLayout(tabType);
                // Hot is the only tab that shows the search bar. It reloads through searchChatRoom
                // using whatever text is already typed, so returning to Hot repeats the last
                // query.
                searchLayout.setVisibility(View.VISIBLE);
                mChatRoomList.setOnItemLongClickListener(null);
                EditText queryText = findViewById(R.id.editText_query_string);
                searchChatRoom(queryText.getText().toString());
                break;
            case Bot:
                changeTabLayout(tabType);
                searchLayout.setVisibility(View.GONE);
                mChatRoomList.setOnItemLongClickListener(null);
                requestChatRoom(Enumeration.RoomListTabType.Bot);
                break;
        }
    }

    /**
     * Runs on every keystroke, on entering the Hot tab, and as the fallback when the My tab is
     * empty. It always asks for the first page, 20 rooms from index 0.
     */
    private void searchChatRoom(String queryString) {

        clearRoomList();
        RoomDataRequestTask roomDataRequestTask = new RoomDataRequestTask();
        RequestPara requestPara = new RequestPara();
        requestPara.requestType = Enumeration.RoomListTabType.Hot;
        requestPara.queryString = queryString;
        requestPara.startIndex = 0;
        requestPara.takeNum = 20;
        // Cancelling before the new task is added to mTasks keeps the new task from being
        // cancelled along with the old ones.
        cancelRunningTasks();
        roomDataRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestPara);
        mTasks.add(roomDataRequestTask);
    }

    /**
     * Only the type is set. queryString stays null and startIndex and takeNum stay 0;
     * doInBackground reads those fields only for Hot.
     */
    private void requestChatRoom(Enumeration.RoomListTabType requestType) {

        clearRoomList();
        RoomDataRequestTask roomDataRequestTask = new RoomDataRequestTask();
        RequestPara requestPara = new RequestPara();
        requestPara.requestType = requestType;
        cancelRunningTasks();
        roomDataRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, requestPara);
        mTasks.add(roomDataRequestTask);
    }

    /**
     * cancel(true) also interrupts a running worker thread. A cancelled AsyncTask gets onCancelled
     * instead of onPostExecute, so a stale result never reaches the adapter after the list has
     * been cleared for a newer load.
     */
    private void cancelRunningTasks(){
        for (AsyncTask<?, ?, ?> task : mTasks) {
            // 關閉網路連線
            task.cancel(true);
        }
        mTasks.clear();
    }

    private void clearRoomList(){
        // notifyDataSetChanged is needed right away so the old rows disappear while the new
        // request is still running.
        mListAdapter.clearData();
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * Parameters for one load. queryString, startIndex and takeNum matter only for Hot;
     * searchChatRoom sets them and requestChatRoom leaves their defaults.
     */
    private static class RequestPara{
        Enumeration.RoomListTabType requestType;
        String queryString;
        int startIndex;
        int takeNum;
    }

    /**
     * The result fields are written in doInBackground and read in onPostExecute. The return value
     * is the requested tab type, which tells onPostExecute which field to read: mPopularData for
     * Hot, mVipAndFavoriteData for the others.
     */
    private class RoomDataRequestTask extends AsyncTask<RequestPara, Void, Enumeration.RoomListTabType> {

        private ResponseAllRooms mVipAndFavoriteData;
        private ResponseSearchRooms mPopularData;
        /**
         * Stays 0 on success. A non-zero value set by a catch block makes onPostExecute show an
         * error instead of reading the data fields.
         */
        private int mErrorCode;

        @Override
        protected Enumeration.RoomListTabType doInBackground(RequestPara... requestPara) {
            try {
                // The listed room types pick which categories getRoomsByMember returns: Joined,
                // CreateByMe and Applying for My, Vip for Pro, and Bot for Bot. Hot uses the
                // search call and Live uses LiveListUseCase, so neither reads this list.
                ArrayList<Enumeration.RequestRoomType> roomTypes = new ArrayList<>();
                switch (requestPara[0].requestType) {
                    case My:
                        roomTypes.add(Enumeration.RequestRoomType.Joined);
                        roomTypes.add(Enumeration.RequestRoomType.CreateByMe);
                        roomTypes.add(Enumeration.RequestRoomType.Applying);
                        mVipAndFavoriteData = CMTalkService.getRoomsByMember(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                                SharedPreferencesManager.getInstance().getMemberGuid(),
                                roomTypes);
                        break;
                    case Pro:
                        roomTypes.add(Enumeration.RequestRoomType.Vip);
                        mVipAndFavoriteData = CMTalkService.getRoomsByMember(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                                SharedPreferencesManager.getInstance().getMemberGuid(),
                                roomTypes);
                        break;
                    case Hot:
                        mPopularData = CMTalkService.searchPopularRooms(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                                requestPara[0].queryString,
                                requestPara[0].startIndex,
                                requestPara[0].takeNum);
                        break;
                    case Live:
                        final List<LiveRoom> result;
                        try {
                            // The use case is resolved from Koin and blockingGet waits for it on
                            // this worker thread. A RuntimeException gets the same code as the
                            // IOException path, then breaks out of the switch with
                            // mVipAndFavoriteData left unset. onPostExecute returns early on that
                            // code and never reads it.
                            result = KoinJavaComponent.<LiveListUseCase>get(LiveListUseCase.class).invoke().blockingGet();
                        } catch (RuntimeException e) {
                            mErrorCode = 1010145;
                            Log.e(TAG, "GET_ALL_ROOM_REQUEST_ERROR RuntimeException");
                            break;
                        }
                        // Live results are wrapped into a locally built ResponseAllRooms so that
                        // onPostExecute reads them from the same liveRooms field and responseCode
                        // check as server responses. Each LiveRoom becomes one LiveRoomInfo, with
                        // its int status mapped through RoomStatus.fromInt.
                        ResponseAllRooms responseAllRoom = new ResponseAllRooms();
                        responseAllRoom.responseCode = 1;
                        ArrayList<LiveRoomInfo> rooms = new ArrayList<>();
                        for (LiveRoom liveRoom : result) {
                            LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
                            liveRoomInfo.title = liveRoom.getTitle();
                            liveRoomInfo.subTitle = liveRoom.getSubtitle();
                            liveRoomInfo.thumbnailUrl = liveRoom.getThumbnailUrl();
                            liveRoomInfo.viewCount = liveRoom.getViewCount();
                            liveRoomInfo.roomId = liveRoom.getId();
                            liveRoomInfo.roomStatusEnum = Enumeration.RoomStatus.fromInt(liveRoom.getRoomStatus());
                            rooms.add(liveRoomInfo);
                        }

                        responseAllRoom.liveRooms = rooms;
                        mVipAndFavoriteData = responseAllRoom;
                        break;
                    case Bot:
                        roomTypes.add(Enumeration.RequestRoomType.Bot);
                        mVipAndFavoriteData = CMTalkService.getRoomsByMember(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                                SharedPreferencesManager.getInstance().getMemberGuid(),
                                roomTypes);
                        break;
                }

            } catch (IOException e) {
                // Each exception type maps to its own error code for the toast. The Live
                // RuntimeException above shares the code used for IOException.
                mErrorCode = 1010145;
                Log.e(TAG, "GET_ALL_ROOM_REQUEST_ERROR IOException");
            } catch (JSONException e) {
                mErrorCode = 1010144;
                Log.e(TAG, "GET_ALL_ROOM_JSON_ERROR JSONException");
            } catch (ServerException e) {
                mErrorCode = 1010143;
                Log.e(TAG, "GET_ALL_ROOM_SERVER_ERROR ServerException");
            }
            // The requested type is returned even after an error, but onPostExecute checks
            // mErrorCode before it uses the type.
            return requestPara[0].requestType;
        }

        @Override
        protected void onPostExecute(Enumeration.RoomListTabType tab) {
            super.onPostExecute(tab);

            // On a caught exception the list is emptied, the code is shown in a toast, and the
            // task drops itself from mTasks. clearRoomList already notifies the adapter.
            if(mErrorCode != 0){
                clearRoomList();
                ErrorHandleSet.showErrorToast(ChatRoomListActivity.this, mErrorCode);
                mTasks.remove(this);
                return;
            }

            // By the layout ids, linearLayoutNoLive is the recommend-text layout shown for an
            // empty My tab. linearLayoutNoMy is the no-live-text layout shown for an empty Live
            // tab. Both are hidden first so that a banner from the previous tab never stays
            // visible.
            LinearLayout linearLayoutNoLive = findViewById(R.id.linearLayout_recommend_text);
            linearLayoutNoLive.setVisibility(View.GONE);

            LinearLayout linearLayoutNoMy = findViewById(R.id.linearLayout_noLive_text);
            linearLayoutNoMy.setVisibility(View.GONE);

            switch (tab){
                case Live:
                    // mErrorCode is always 0 at this point because any non-zero value returned
                    // above, so this toast is raised with code 0.
                    if(mVipAndFavoriteData.responseCode != Enumeration.ResponseCode.Normal.getValue()){
                        clearRoomList();
                        ErrorHandleSet.showErrorToast(ChatRoomListActivity.this, mErrorCode);
                        return;
                    }else{
                        // live room info
                        if (mVipAndFavoriteData.liveRooms == null || mVipAndFavoriteData.liveRooms.size() == 0) {
                            linearLayoutNoMy.setVisibility(View.VISIBLE);
                        }
                    }

                    // Live rooms are added in the order they arrived, without sorting.
                    if (mVipAndFavoriteData.liveRooms != null && mVipAndFavoriteData.liveRooms.size() != 0) {
                        // Add room.
                        for (LiveRoomInfo roomInfo : mVipAndFavoriteData.liveRooms) {
                            mListAdapter.addLiveRoom(roomInfo);
                        }
                    }
                    break;
                case Pro:
                    if(mVipAndFavoriteData.responseCode != Enumeration.ResponseCode.Normal.getValue()){
                        clearRoomList();
                        ErrorHandleSet.showErrorToast(ChatRoomListActivity.this, mErrorCode);
                        return;
                    }
                    // normal room info
                    if (mVipAndFavoriteData.vipRooms != null && mVipAndFavoriteData.vipRooms.size() != 0) {
                        // Pro rooms are ordered by SimpleRoom.comparator. A room gets the event
                        // flag when its roomType equals RoomType.Live.
                        Collections.sort(mVipAndFavoriteData.vipRooms, SimpleRoom.comparator);
                        // Add room.
                        for (SimpleRoom simpleRoom : mVipAndFavoriteData.vipRooms) {
                            boolean isHavingEvent = (simpleRoom.roomType == Enumeration.RoomType.Live.getValue());
                            mListAdapter.addRoom(simpleRoom, Enumeration.RequestRoomType.Vip, isHavingEvent);
                        }
                    }

                    break;
                case My:
                    if(mVipAndFavoriteData.responseCode != Enumeration.ResponseCode.Normal.getValue()){
                        clearRoomList();
                        ErrorHandleSet.showErrorToast(ChatRoomListActivity.this, mErrorCode);
                        return;
                    }else{
                        // normal room info
                        if ((mVipAndFavoriteData.myCreatedRooms == null || mVipAndFavoriteData.myCreatedRooms.size() == 0) &&
                                (mVipAndFavoriteData.joinedRooms == null || mVipAndFavoriteData.joinedRooms.size() == 0) &&
                                (mVipAndFavoriteData.applyingRooms == null || mVipAndFavoriteData.applyingRooms.size() == 0)) {
                            linearLayoutNoLive.setVisibility(View.VISIBLE);

                            searchChatRoom("");
                            break;
                        }
                    }
                    // my create room
                    if (mVipAndFavoriteData.myCreatedRooms != null && mVipAndFavoriteData.myCreatedRooms.size() != 0) {
                        mListAdapter.addHeader("我建立的投資聊天室");

                        Collections.sort(mVipAndFavoriteData.myCreatedRooms, SimpleRoom.comparator);
                        // Add room.
                        for (SimpleRoom simpleRoom : mVipAndFavoriteData.myCreatedRooms) {
                            boolean isHavingEvent = (simpleRoom.roomType == Enumeration.RoomType.Live.getValue());
                            mListAdapter.addRoom(simpleRoom, Enumeration.RequestRoomType.CreateByMe, isHavingEvent);
                        }
                    }
                    // join room
                    // remove bot room
                    ArrayList<SimpleRoom> removeBotJoinedRooms = new ArrayList<>();
                    if(mVipAndFavoriteData.joinedRooms != null){
                        for(int i = mVipAndFavoriteData.joinedRooms.size() - 1; i >= 0; i--){
                            if(mVipAndFavoriteData.joinedRooms.get(i).roomType != Enumeration.RoomType.Bot.getValue()){
                                removeBotJoinedRooms.add(mVipAndFavoriteData.joinedRooms.get(i));
                            }
                        }
                    }

                    if (removeBotJoinedRooms.size() != 0) {
                        mListAdapter.addHeader("我參與的投資聊天室");

                        Collections.sort(removeBotJoinedRooms, SimpleRoom.comparator);
                        // Add room.
                        for (SimpleRoom simpleRoom : removeBotJoinedRooms) {
                            boolean isHavingEvent = (simpleRoom.roomType == Enumeration.RoomType.Live.getValue());
                            mListAdapter.addRoom(simpleRoom, Enumeration.RequestRoomType.Joined, isHavingEvent);
                        }
                    }

                    // apply room
                    if (mVipAndFavoriteData.applyingRooms != null && mVipAndFavoriteData.applyingRooms.size() != 0) {
                        // Applying rooms are added without sorting, in the order they arrived.
                        mListAdapter.addHeader("申請中");

                        // Add room.
                        for (SimpleRoom simpleRoom : mVipAndFavoriteData.applyingRooms) {
                            boolean isHavingEvent = (simpleRoom.roomType == Enumeration.RoomType.Live.getValue());
                            mListAdapter.addRoom(simpleRoom, Enumeration.RequestRoomType.Applying, isHavingEvent);
                        }
                    }
                    break;
                case Hot:
                    if(mPopularData.responseCode != Enumeration.ResponseCode.Normal.getValue()){
                        clearRoomList();
                        ErrorHandleSet.showErrorToast(ChatRoomListActivity.this, mErrorCode);
                        return;
                    }
                    // Reached when the My tab fell back to a search. The Hot task hid both banners
                    // above, so the recommend banner is shown again while the user is still on My.
                    if(mNowTabType == Enumeration.RoomListTabType.My){
                        linearLayoutNoLive.setVisibility(View.VISIBLE);
                    }
                    // normal room info
                    Collections.sort(mPopularData.searchResult, (roomA, roomB) -> {
                        if (roomA.onlineMemberCount > roomB.onlineMemberCount) {
                            return -1;
                        } else if (roomA.onlineMemberCount < roomB.onlineMemberCount) {
                            return 1;
                        }

                        if (roomA.roomPopularLevel.getValue() > roomB.roomPopularLevel.getValue()) {
                            return -1;
                        } else if (roomA.roomPopularLevel.getValue() < roomB.roomPopularLevel.getValue()) {
                            return 1;
                        }

                        return 0;
                    });
                    // Hot rows use the addRoom overload for PopularRoomInfo, which takes no
                    // request type or event flag.
                    for (PopularRoomInfo roomInfo : mPopularData.searchResult) {
                        mListAdapter.addRoom(roomInfo);
                    }
                    break;
                case Bot:
                    if(mVipAndFavoriteData.responseCode != Enumeration.ResponseCode.Normal.getValue()){
                        clearRoomList();
                        ErrorHandleSet.showErrorToast(ChatRoomListActivity.this, mErrorCode);
                        return;
                    }
                    // bot room info
                    if (mVipAndFavoriteData.botRooms != null && mVipAndFavoriteData.botRooms.size() != 0) {
                        // Bot rooms are sorted with the same comparator as Pro, and the event flag
                        // again comes from roomType equal to RoomType.Live.
                        Collections.sort(mVipAndFavoriteData.botRooms, SimpleRoom.comparator);
                        // Add room.
                        for (SimpleRoom simpleRoom : mVipAndFavoriteData.botRooms) {
                            boolean isHavingEvent = (simpleRoom.roomType == Enumeration.RoomType.Live.getValue());
                            mListAdapter.addRoom(simpleRoom, Enumeration.RequestRoomType.Bot, isHavingEvent);
                        }
                    }

                    break;
            }

            // The adapter is notified once, after every row has been added, and then this task
            // leaves mTasks because it has delivered its result.
            mListAdapter.notifyDataSetChanged();
            mTasks.remove(this);
        }
    }

}
