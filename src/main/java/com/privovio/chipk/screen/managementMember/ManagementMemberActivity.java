/*
 * Shows a chat room's members in two lists switched by tabs: members waiting for verification,
 * which can be approved or rejected, and joined members, which can be searched and removed. Server
 * calls go through CMTalkService inside AsyncTasks on the thread pool, and each task's
 * onPostExecute passes LayoutMember rows to showVerifyMember or showJoinedMember. Those methods
 * either replace or extend the list adapter and set mType. Adapters report selection counts back
 * through onChanged, which drives the complete button; its confirmation dialog starts
 * HandleVerification or BlockMember, which adjust the local people counts and reload the list from
 * offset 0. Scrolling to the bottom loads further pages, and every task tracked in mTasks is
 * cancelled in onDestroy.
 */
package com.privovio.chipk.screen.managementMember;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.privovio.chipk.R;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.managementMember.adapter.DeleteMemberAdapter;
import com.privovio.chipk.screen.managementMember.adapter.EditMemberAdapter;
import com.privovio.chipk.screen.managementMember.adapter.ManagementBaseAdapter;
import com.privovio.mobilebackend.cmtalk.CMTalkService;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.getJoinedMembers.JoinedMember;
import com.privovio.mobilebackend.cmtalk.variable.getJoinedMembers.ResponseJoinedMembers;
import com.privovio.mobilebackend.cmtalk.variable.getVerifyList.ResponseVerifyList;
import com.privovio.mobilebackend.cmtalk.variable.getVerifyList.WaitingVerifyMember;
import com.privovio.mobilebackend.generalTools.ResponseBase;
import com.privovio.mobilebackend.generalTools.ServerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import module.SharedPreferencesManager;
import module.chipk.ColorCollection;

import org.json.JSONException;

import variable.Const;
import variable.ErrorHandleSet;

/**
 * 此為管理成員的Activity，有兩種顯示方式，一種是可搜尋與選取成員功能，並可將其移除。
 * 另一種是可選取成員，並將其對其進行通過與拒絕的動作。更可對所有待審核成員點選全選來執行同一種動作的功能
 */

public class ManagementMemberActivity extends Activity implements ManagementBaseAdapter.OnMemberChangedEvent {
    /**
     * Room id and the two people counts come from the launching intent's extras. After that the
     * counts are kept locally: verification and removal adjust them, and only setPeopleCountHint
     * reads them, so the hint shows these numbers rather than the number of rows loaded.
     */
    private int mRoomId, mRoomPeopleCount, mRoomVerifyPeopleCount;
    /**
     * The first load of a tab asks for a larger batch and each later page asks for a smaller one.
     * For example, the joined tab loads 500 rows, then 200 more per scroll to the bottom.
     */
    private final int
            VERIFY_INIT_FETCH_COUNT = 50, VERIFY_UPDATE_FETCH_COUNT = 20,
            JOINED_INIT_FETCH_COUNT = 500, JOINED_UPDATE_FETCH_COUNT = 200;

    /**
     * Every task is added here right after it is started and removes itself in onPostExecute. A
     * task cancelled in onDestroy does not reach onPostExecute, so it stays in the list.
     */
    private ArrayList<AsyncTask> mTasks;
    /**
     * Stays null until the first show call and then names the tab on screen. onChanged, the
     * complete button and the scroll paging all branch on it.
     */
    private ShowType mType;

    private LinearLayout mSearchLayout, mProgressBarView;
    private ListView mContentView;
    private TextView mHint;
    private Button mCompleteButton;
    private Button mVerifyButton;
    private Button mJoinedButton;

    /**
     * mIsScrollToBottom is refreshed on every onScroll. mIsUpdateListViewData marks a page request
     * in flight; the show methods also use it to decide between appending rows and building a new
     * adapter.
     */
    private boolean mIsScrollToBottom, mIsUpdateListViewData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_member);
        mTasks = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        mRoomId = bundle.getInt(getString(R.string.bundle_roomid));
        mRoomPeopleCount = bundle.getInt(getString(R.string.bundle_room_people_count));
        mRoomVerifyPeopleCount = bundle.getInt(getString(R.string.bundle_room_verify_count));

        mContentView = findViewById(R.id.listView_content);
        // Returning false lets the ListView still receive the touch for scrolling and row clicks;
        // the keyboard is only hidden as a side effect.
        mContentView.setOnTouchListener((view, motionEvent) -> {
            ActivityExtKt.hideKeyboard(ManagementMemberActivity.this);
            return false;
        });
        mContentView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Paging only starts when an adapter exists, no page is already loading, and the
                // last onScroll saw the last item. mIsUpdateListViewData stays true until
                // showJoinedMember, showVerifyMember or a failed fetch clears it, so two page
                // requests cannot overlap.
                if (mContentView.getAdapter() == null || mIsUpdateListViewData || !mIsScrollToBottom)
                    return;

                mIsUpdateListViewData = true;
                switch (mType) {
                    case VerifyList:
                        // The verification adapter also holds the "全部待審核成員" row at index 0, so
                        // that row is taken off the adapter's count to get the number of real
                        // members loaded.
                        startAsyncTask(mType, VERIFY_UPDATE_FETCH_COUNT, Math.max(0, mContentView.getAdapter().getCount() - 1));
                        break;
                    case JoinedMember:
                        // The joined adapter has no extra header row, so its count is exactly the
                        // offset of the next page. For example, after the initial 500 rows the
                        // next request asks for 200 starting at 500.
                        startAsyncTask(mType, JOINED_UPDATE_FETCH_COUNT, mContentView.getAdapter().getCount());
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // True when the last visible row is the last row. For example, first visible 40,
                // 10 visible, 50 total gives 40 + 10 == 50, so the next idle scroll state starts a
                // page.
                mIsScrollToBottom = (i + i1 == i2);
            }
        });

        mHint = findViewById(R.id.textView_verify_member_title);
        mProgressBarView = findViewById(R.id.linearLayout_progressbar);

        ImageButton backButton = findViewById(R.id.imageButton_back);
        backButton.setOnClickListener(v -> finish());

        mCompleteButton = findViewById(R.id.button_complete);
        mCompleteButton.setOnClickListener(mCompleteButtonClick);
        // Stays disabled until onChanged reports at least one selected member.
        mCompleteButton.setEnabled(false);

        mSearchLayout = findViewById(R.id.linearLayout_query);
        EditText queryEditText = findViewById(R.id.editText_query_member);
        queryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search row is made visible only by setPeopleCountHint for the joined tab,
                // and showVerifyMember hides it, so typing is expected while a DeleteMemberAdapter
                // is on screen.
                DeleteMemberAdapter adapter = (DeleteMemberAdapter) mContentView.getAdapter();
                if (adapter != null)
                    adapter.filterData(editable.toString());
            }
        });

        mVerifyButton = findViewById(R.id.button_verify_member);
        mJoinedButton = findViewById(R.id.button_joined_member);

        mVerifyButton.setOnClickListener(view -> {
            ActivityExtKt.hideKeyboard(this);

            // Tapping the tab that is already active does not fetch again.
            if (mType != ShowType.VerifyList) {
                // The progress bar shown here is hidden again by the task's onPostExecute, on both
                // the success and the error path.
                mProgressBarView.setVisibility(View.VISIBLE);
                // Colors switch at once on tap, before data arrives; the show method sets them
                // again when the rows are in.
                changeTabColor(ShowType.VerifyList);
                startAsyncTask(ShowType.VerifyList, VERIFY_INIT_FETCH_COUNT, 0);
            }
        });

        mJoinedButton.setOnClickListener(view -> {
            ActivityExtKt.hideKeyboard(this);

            if (mType != ShowType.JoinedMember) {
                mProgressBarView.setVisibility(View.VISIBLE);
                changeTabColor(ShowType.JoinedMember);
                startAsyncTask(ShowType.JoinedMember, JOINED_INIT_FETCH_COUNT, 0);
            }
        });

        // An empty verification list is shown first so that mType, the hint, the tab colors and
        // the button label are set before any data arrives. The first task then runs with
        // IsNeedGetJoinedData true, so a room with no pending members opens on the joined tab
        // instead.
        showVerifyMember(new ArrayList<>());
        getWaitForVerifyList getWaitForVerifyList = new getWaitForVerifyList();
        getWaitForVerifyList.IsNeedGetJoinedData = true;

        getWaitForVerifyList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId, VERIFY_INIT_FETCH_COUNT, 0);
        mTasks.add(getWaitForVerifyList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Every task still tracked is cancelled when the activity is destroyed, not on pause, since
        // nothing would start a cancelled load again on resume. Each task removes itself from
        // mTasks in onPostExecute, so only tasks still running are left here.
        if (mTasks != null && mTasks.size() > 0) {
            for (AsyncTask task : mTasks) {
                task.cancel(true);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        ActivityExtKt.hideKeyboard(this);
        return false;
    }

    @Override
    public void onChanged(int selectedMemberCount) {
        if(mType == null)
            return;

        String tabName = null;
        switch (mType) {
            case VerifyList:
                tabName = "完成審核";
                break;
            case JoinedMember:
                tabName = "移除成員";
                break;
        }

        if (selectedMemberCount == 0) {
            mCompleteButton.setBackgroundResource(R.color.untitled_text);
            mCompleteButton.setEnabled(false);
        } else {
            tabName = tabName + String.format(Const.DEFAULT_LOCALE, "(%d)", selectedMemberCount);
            mCompleteButton.setBackgroundResource(R.color.button_orange);
            mCompleteButton.setEnabled(true);
        }

        mCompleteButton.setText(tabName);
    }

    /**
     * Later verification loads pass IsNeedGetJoinedData false, so a page or a reload that finds
     * nothing pending keeps the verification tab instead of switching to joined members. Both task
     * types take the room id, fetch count and start offset as their three parameters.
     */
    private void startAsyncTask(ShowType type, int fetchCount, int startCount) {
        switch (type) {
            case VerifyList:
                getWaitForVerifyList getWaitForVerifyList = new getWaitForVerifyList();
                getWaitForVerifyList.IsNeedGetJoinedData = false;

                getWaitForVerifyList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId, fetchCount, startCount);
                mTasks.add(getWaitForVerifyList);
                break;
            case JoinedMember:
                getAllJoinedMember getAllJoinedMember = new getAllJoinedMember();
                getAllJoinedMember.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mRoomId, fetchCount, startCount);
                mTasks.add(getAllJoinedMember);
                break;
        }
    }

    /**
     * 設定tab色彩，將符合者設為選取狀態的顏色
     */
    private void changeTabColor(ShowType type) {
        switch (type) {
            case VerifyList:
                mVerifyButton.setBackgroundColor(ColorCollection.CHAT_ROOM_LIST_TAB_SELECTED);
                mVerifyButton.setTextColor(ColorCollection.MESSAGE_SHARE_ROOM_BUTTON_TEXT);

                mJoinedButton.setBackgroundColor(ColorCollection.CHAT_ROOM_LIST_TAB_UNSELECTED);
                mJoinedButton.setTextColor(ColorCollection.UNTITLED_TEXT);
                break;
            case JoinedMember:
                mJoinedButton.setBackgroundColor(ColorCollection.CHAT_ROOM_LIST_TAB_SELECTED);
                mJoinedButton.setTextColor(ColorCollection.MESSAGE_SHARE_ROOM_BUTTON_TEXT);

                mVerifyButton.setBackgroundColor(ColorCollection.CHAT_ROOM_LIST_TAB_UNSELECTED);
                mVerifyButton.setTextColor(ColorCollection.UNTITLED_TEXT);
                break;
        }
    }

    /**
     * When mIsUpdateListViewData is true and a DeleteMemberAdapter is showing, the new rows are
     * appended to it. Otherwise the adapter is replaced. After either path, the paging flag
     * is cleared, mType is set, and the selection count is reset to 0.
     */
    private void showJoinedMember(ArrayList<LayoutMember> data) {
        DeleteMemberAdapter adapter;
        // Rows are only appended when paging is in progress and the adapter on screen is a
        // DeleteMemberAdapter. A page started on the other tab does not count.
        boolean isAppend = mIsUpdateListViewData && mContentView.getAdapter() instanceof DeleteMemberAdapter;
        if (isAppend)
            adapter = (DeleteMemberAdapter) mContentView.getAdapter();
        else
            adapter = new DeleteMemberAdapter();

        // Rows are added in the order the server returned them.
        for (LayoutMember member : data)
            adapter.addMember(member);

        if (isAppend)
            adapter.notifyDataSetChanged();
        else {
            // The listener is only attached to a new adapter, since an appended adapter already
            // has it.
            adapter.setOnChangedEvent(this);
            mContentView.setAdapter(adapter);
        }

        // Cleared after the rows are in, so the next scroll to the bottom may request another
        // page.
        mIsUpdateListViewData = false;

        setPeopleCountHint(ShowType.JoinedMember);
        mType = ShowType.JoinedMember;
        // This resets the complete button to its disabled, zero-selection label. It runs after
        // mType is changed, so the label uses this tab's text.
        onChanged(0);
        changeTabColor(ShowType.JoinedMember);
    }

    /**
     * Hides the search row, then appends to the EditMemberAdapter on screen or builds a new one.
     * For example, a fresh list of 3 pending members gives 4 adapter rows with "全部待審核成員" at index
     * 0, and the next page then starts at offset 4 - 1 = 3. Like showJoinedMember, it finishes by
     * clearing the paging flag, setting mType and resetting the button.
     */
    private void showVerifyMember(ArrayList<LayoutMember> data) {
        mSearchLayout.setVisibility(View.GONE);

        EditMemberAdapter adapter;
        boolean isAppend = mIsUpdateListViewData && mContentView.getAdapter() instanceof EditMemberAdapter;
        if (isAppend)
            adapter = (EditMemberAdapter) mContentView.getAdapter();
        else {
            // The "全部待審核成員" row is added only when a new adapter gets at least one member, so an
            // empty list shows no header row and appended pages never add a second one.
            if (data != null && data.size() != 0) {
                adapter = new EditMemberAdapter();
                LayoutMember member = new LayoutMember();
                member.IsAllSelectedItem = true;
                member.NickName = "全部待審核成員";
                member.Type = LayoutMember.ShowType.None;
                adapter.addMember(member);
            } else
                adapter = new EditMemberAdapter();
        }

        // A null list adds no rows; the adapter is still installed and the tab state is still
        // updated below.
        if (data != null)
            for (LayoutMember member : data) {
                adapter.addMember(member);
            }

        if (isAppend)
            adapter.notifyDataSetChanged();
        else {
            adapter.setOnChangedEvent(this);
            mContentView.setAdapter(adapter);
        }

        mIsUpdateListViewData = false;

        setPeopleCountHint(ShowType.VerifyList);
        mType = ShowType.VerifyList;
        onChanged(0);
        changeTabColor(ShowType.VerifyList);
    }

    /**
     * Runs on a background thread, called from the doInBackground methods. On success, Data holds
     * one row per joined member, or is empty when the server sends none, and ErrorCode stays 0. On
     * an exception, Data stays null and ErrorCode is set, so callers check ErrorCode before using
     * Data.
     */
    private JoinedMemberResult getJoinedMember(int roomId, int fetchCount, int startCount) {
        JoinedMemberResult result = new JoinedMemberResult();
        try {
            ResponseJoinedMembers response = CMTalkService.getJoinedmembers(SharedPreferencesManager.getInstance().getChipKServerTemplate(), roomId
                    , SharedPreferencesManager.getInstance().getMemberGuid(), fetchCount, startCount);

            result.Data = new ArrayList<>();
            if (response.joinedMembers != null && response.joinedMembers.size() > 0) {
                for (JoinedMember member : response.joinedMembers) {
                    LayoutMember layoutMember = new LayoutMember();
                    layoutMember.MemberPk = member.memberPk;
                    layoutMember.NickName = member.nickName;
                    layoutMember.HeadImage = member.headImage;
                    layoutMember.Type = LayoutMember.ShowType.None;
                    layoutMember.IsAllSelectedItem = false;
                    result.Data.add(layoutMember);
                }
            }
        } catch (IOException e) {
            // Each exception type maps to its own code, which the task later passes to
            // ErrorHandleSet.showErrorToast.
            result.ErrorCode = 1010207;
            e.printStackTrace();
        } catch (JSONException e) {
            result.ErrorCode = 1010206;
            e.printStackTrace();
        } catch (ServerException e) {
            result.ErrorCode = 1010205;
            e.printStackTrace();
        }

        return result;
    }

    /**
     * For the joined tab, a count of 1 hides the search row and shows the single-member text; any
     * other count shows the search row, for example 12 gives "12位成員". The verification text is
     * built from the pending count, for example 5 gives "5位成員等待您審核", and this branch leaves the
     * search row as it is.
     */
    private void setPeopleCountHint(ShowType type) {
        switch (type) {
            case JoinedMember:
                if (mRoomPeopleCount != 1) {
                    mSearchLayout.setVisibility(View.VISIBLE);
                    mHint.setText(String.format(Const.DEFAULT_LOCALE, "%d位成員", mRoomPeopleCount));
                } else {
                    mSearchLayout.setVisibility(View.GONE);
                    mHint.setText("目前只有您1位成員");
                }
                break;
            case VerifyList:
                if (mRoomVerifyPeopleCount != 0)
                    mHint.setText(String.format(Const.DEFAULT_LOCALE, "%d位成員等待您審核", mRoomVerifyPeopleCount));
                else
                    mHint.setText("0位成員等待您審核");
                break;
        }
    }

    /**
     * Names which list is on screen and, inside getWaitForVerifyList, which show method its result
     * goes to.
     */
    private enum ShowType {
        VerifyList,
        JoinedMember
    }

    /**
     * Reads the selections from the adapter currently on screen, which mType identifies, and asks
     * for confirmation. No server call starts unless "確定" is pressed; "取消" only closes the dialog.
     */
    private View.OnClickListener mCompleteButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (mType) {
                case VerifyList:
                    EditMemberAdapter adapter = (EditMemberAdapter) mContentView.getAdapter();
                    // The approved and rejected lists are read when the button is tapped and are
                    // passed to the task as its first and second parameters.
                    ArrayList<Integer> verifyPersonArray = adapter.getApprovedMembers();
                    ArrayList<Integer> refusePersonArray = adapter.getRejectMembers();

                    new AlertDialog.Builder(ManagementMemberActivity.this)
                            .setTitle("您將審核")
                            .setMessage(String.format("通過%s位成員加入聊天室\n拒絕%s位成員加入聊天室", verifyPersonArray.size(), refusePersonArray.size()))
                            .setPositiveButton("確定", (dialog, which) -> {
                                HandleVerification handleVerification = new HandleVerification();
                                handleVerification.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, verifyPersonArray, refusePersonArray);
                                mTasks.add(handleVerification);
                            })
                            .setNegativeButton("取消", null)
                            .create().show();
                    break;
                case JoinedMember:
                    DeleteMemberAdapter deleteMemberAdapter = (DeleteMemberAdapter) mContentView.getAdapter();
                    // These member keys are read at tap time and are the same list the dialog
                    // counts and BlockMember sends.
                    final ArrayList<Integer> deleteMemberPKs = deleteMemberAdapter.getDeleteMembers();

                    new AlertDialog.Builder(ManagementMemberActivity.this)
                            .setTitle("您將剔除")
                            .setMessage(String.format(Const.DEFAULT_LOCALE, "勾選的這%d位聊天成員", deleteMemberPKs.size()))
                            .setPositiveButton("確定", (dialog, which) -> {
                                BlockMember blockMember = new BlockMember();
                                blockMember.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, deleteMemberPKs);
                                mTasks.add(blockMember);
                            })
                            .setNegativeButton("取消", null)
                            .create().show();
                    break;
            }
        }
    };

    /**
     * Takes the approved list as the first parameter and the rejected list as the second. On
     * success it shows a toast and resets the button. It then raises the room count by the number
     * approved and lowers the pending count by everyone handled. For example, 10 members and 5
     * pending with 2 approved and 1 rejected become 12 and 2. Finally the verification list is
     * reloaded from offset 0.
     */
    private class HandleVerification extends AsyncTask<ArrayList<Integer>, Void, ResponseBase> {
        private int mErrorCode;
        private int mAllChangeCount, mAcceptCount;

        @SafeVarargs
        @Override
        protected final ResponseBase doInBackground(ArrayList<Integer>... strings) {
            try {
                ArrayList<Integer> acceptMembers = strings[0], rejectMembers = strings[1];
                // Both counts are recorded before the request and used only if onPostExecute sees
                // a normal response.
                mAllChangeCount = acceptMembers.size() + rejectMembers.size();
                mAcceptCount = acceptMembers.size();
                return CMTalkService.handleVerification(SharedPreferencesManager.getInstance().getChipKServerTemplate(), mRoomId
                        , SharedPreferencesManager.getInstance().getMemberGuid(), acceptMembers, rejectMembers);
            } catch (IOException e) {
                mErrorCode = 1010213;
                e.printStackTrace();
            } catch (JSONException e) {
                mErrorCode = 1010212;
                e.printStackTrace();
            } catch (ServerException e) {
                mErrorCode = 1010211;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ResponseBase responseBase) {
            super.onPostExecute(responseBase);
            // The exception paths return null, so the error code is checked before responseBase is
            // read.
            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(ManagementMemberActivity.this, mErrorCode);
                mTasks.remove(this);
                return;
            }

            // A response that arrived but is not Normal gets a generic toast and leaves the counts
            // and list unchanged.
            if (responseBase.responseCode != Enumeration.ResponseCode.Normal.getValue()) {
                ErrorHandleSet.showErrorToast(ManagementMemberActivity.this, "處理審核過程出現錯誤");
                mTasks.remove(this);
                return;
            }

            Toast.makeText(ManagementMemberActivity.this, "審核完成", Toast.LENGTH_LONG).show();
            onChanged(0);

            mRoomPeopleCount += mAcceptCount;
            mRoomVerifyPeopleCount -= mAllChangeCount;
            setPeopleCountHint(ShowType.VerifyList);
            // The reload starts at offset 0 with the initial batch size. Unless a page is in
            // flight, showVerifyMember builds a new adapter, which drops the handled members and
            // their selections.
            startAsyncTask(ShowType.VerifyList, VERIFY_INIT_FETCH_COUNT, 0);

            mTasks.remove(this);
        }
    }

    /**
     * Sends the member keys in its single parameter for removal. On success it lowers the local
     * room count by the number sent, for example 20 minus 3 gives 17, and reloads the joined list
     * from offset 0. Errors follow the same two-step check as HandleVerification.
     */
    private class BlockMember extends AsyncTask<ArrayList<Integer>, Void, ResponseBase> {
        private int mErrorCode;
        private int mRemovePeopleCount;

        @Override
        protected ResponseBase doInBackground(ArrayList<Integer>... arrayLists) {
            try {
                mRemovePeopleCount = arrayLists[0].size();
                return CMTalkService.blockMember(SharedPreferencesManager.getInstance().getChipKServerTemplate(), mRoomId,
                        SharedPreferencesManager.getInstance().getMemberGuid(), arrayLists[0]);
            } catch (IOException e) {
                mErrorCode = 1010216;
                e.printStackTrace();
            } catch (JSONException e) {
                mErrorCode = 1010215;
                e.printStackTrace();
            } catch (ServerException e) {
                mErrorCode = 1010214;
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(ResponseBase responseBase) {
            super.onPostExecute(responseBase);
            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(ManagementMemberActivity.this, mErrorCode);
                mTasks.remove(this);
                return;
            }

            if (responseBase.responseCode != Enumeration.ResponseCode.Normal.getValue()) {
                ErrorHandleSet.showErrorToast(ManagementMemberActivity.this, "剔除成員過程出現錯誤");
                mTasks.remove(this);
                return;
            }

            Toast.makeText(ManagementMemberActivity.this, "剔除成員完成", Toast.LENGTH_LONG).show();
            onChanged(0);

            mRoomPeopleCount -= mRemovePeopleCount;
            setPeopleCountHint(ShowType.JoinedMember);
            startAsyncTask(ShowType.JoinedMember, JOINED_INIT_FETCH_COUNT, 0);

            mTasks.remove(this);
        }
    }

    /**
     * Loads pending members for the room id, fetch count and start offset it is given. It returns
     * LayoutMember rows sorted newest first, or, when IsNeedGetJoinedData is set and nothing is
     * pending, the first batch of joined members. mTaskType records which of the two lists the
     * rows belong to, and onPostExecute passes them on accordingly.
     */
    private class getWaitForVerifyList extends AsyncTask<Integer, Void, ArrayList<LayoutMember>> {
        private int mErrorCode;
        private ShowType mTaskType = ShowType.VerifyList;

        /**
         * 待審核名單為空時，是否改為取得已加入的成員
         */
        public boolean IsNeedGetJoinedData;

        @Override
        protected ArrayList<LayoutMember> doInBackground(Integer... integers) {
            ArrayList<LayoutMember> data = new ArrayList<>();
            int targetRoomId = integers[0], fetchCount = integers[1], startCount = integers[2];

            try {
                ResponseVerifyList response = CMTalkService.getWaitingVerifyList(SharedPreferencesManager.getInstance().getChipKServerTemplate(),
                        targetRoomId, SharedPreferencesManager.getInstance().getMemberGuid(), fetchCount, startCount);

                if (response.responseCode != Enumeration.ResponseCode.Normal.getValue()) {
                    // A response that is not Normal uses error code 1, separate from the codes set
                    // for exceptions below.
                    mErrorCode = 1;
                    return null;
                }

                mTaskType = ShowType.VerifyList;
                // The fallback ignores the fetch count and offset passed in and always asks for
                // the initial joined batch from offset 0.
                if ((response.waitingVerifyMembers == null || response.waitingVerifyMembers.size() == 0) && IsNeedGetJoinedData) {
                    mTaskType = ShowType.JoinedMember;
                    JoinedMemberResult result = getJoinedMember(targetRoomId, JOINED_INIT_FETCH_COUNT, 0);

                    if (result.ErrorCode != 0) {
                        mErrorCode = result.ErrorCode;
                        return null;
                    }

                    data = result.Data;
                } else if (response.waitingVerifyMembers != null && response.waitingVerifyMembers.size() != 0) {
                    // Subtracting the earlier row's time from the later one's puts larger
                    // verifyTime values first. For example, times 100 and 300 come out as 300,
                    // then 100.
                    Collections.sort(response.waitingVerifyMembers, (waitingVerifyMember, t1) -> (int) (t1.verifyTime - waitingVerifyMember.verifyTime));
                    for (WaitingVerifyMember member : response.waitingVerifyMembers) {
                        LayoutMember layoutMember = new LayoutMember();
                        layoutMember.MemberPk = member.memberPk;
                        layoutMember.HeadImage = member.headImage;
                        layoutMember.NickName = member.nickName;
                        layoutMember.Type = LayoutMember.ShowType.None;
                        layoutMember.IsAllSelectedItem = false;
                        data.add(layoutMember);
                    }
                }
            } catch (IOException e) {
                mErrorCode = 1010210;
                e.printStackTrace();
            } catch (JSONException e) {
                mErrorCode = 1010209;
                e.printStackTrace();
            } catch (ServerException e) {
                mErrorCode = 1010208;
                e.printStackTrace();
            }
            // After an exception this still returns the list built so far, but mErrorCode is set,
            // so onPostExecute shows the error and does not display it.
            return data;
        }

        @Override
        protected void onPostExecute(ArrayList<LayoutMember> layoutMembers) {
            super.onPostExecute(layoutMembers);
            // Clearing the paging flag here lets a later scroll to the bottom retry the failed
            // page. The progress bar is hidden whether or not this load was a page request.
            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(ManagementMemberActivity.this, mErrorCode);
                mTasks.remove(this);
                mIsUpdateListViewData = false;
                mProgressBarView.setVisibility(View.GONE);
                return;
            }

            // mTaskType is JoinedMember only when the fallback ran, so a room with nothing pending
            // lands on the joined tab.
            switch (mTaskType) {
                case JoinedMember:
                    showJoinedMember(layoutMembers);
                    break;
                case VerifyList:
                    showVerifyMember(layoutMembers);
                    break;
            }

            mTasks.remove(this);
            mProgressBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches one batch of joined members through getJoinedMember for the room id, fetch count and
     * start offset it is given. Whether showJoinedMember appends the rows or replaces the list
     * depends on the paging flag at that time.
     */
    private class getAllJoinedMember extends AsyncTask<Integer, Void, ArrayList<LayoutMember>> {
        private int mErrorCode;

        @Override
        protected ArrayList<LayoutMember> doInBackground(Integer... integers) {
            int targetRoomId = integers[0], fetchCount = integers[1], startCount = integers[2];
            JoinedMemberResult result = getJoinedMember(targetRoomId, fetchCount, startCount);
            if (result.ErrorCode != 0) {
                mErrorCode = result.ErrorCode;
                return null;
            }

            return result.Data;
        }

        @Override
        protected void onPostExecute(ArrayList<LayoutMember> layoutMembers) {
            super.onPostExecute(layoutMembers);
            if (mErrorCode != 0) {
                ErrorHandleSet.showErrorToast(ManagementMemberActivity.this, mErrorCode);
                mTasks.remove(this);
                mIsUpdateListViewData = false;
                mProgressBarView.setVisibility(View.GONE);
                return;
            }

            showJoinedMember(layoutMembers);
            mTasks.remove(this);

            mProgressBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Carries getJoinedMember's outcome back to the calling task: Data is filled only when
     * ErrorCode is 0.
     */
    private class JoinedMemberResult {
        public ArrayList<LayoutMember> Data;
        public int ErrorCode;
    }
}
