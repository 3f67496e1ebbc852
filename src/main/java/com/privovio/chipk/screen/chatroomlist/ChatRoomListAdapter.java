/*
 * Keeps one flat list of LayoutChatRoom rows, headers and several room kinds, and draws each row
 * by its ShowType. Callers fill the list through addHeader and the addRoom/addLiveRoom overloads,
 * and rows appear exactly in insertion order; none of these, nor clearData, calls
 * notifyDataSetChanged. getView fills or hides fields per kind. onItemClick either offers leave or
 * cancel for a disbanded room, or starts a CheckRoomAuthTask, with a click flag that blocks
 * further taps until the task finishes or openClickEvent runs. The disbanded-room actions cast the
 * activity to ChatRoomListActivity.
 */
package com.privovio.chipk.screen.chatroomlist;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.LiveRoomInfo;
import com.privovio.mobilebackend.cmtalk.variable.getRoomsByMember.SimpleRoom;
import com.privovio.mobilebackend.cmtalk.variable.getSharedRooms.SharedRoomInfo;
import com.privovio.mobilebackend.cmtalk.variable.searchPopularRooms.PopularRoomInfo;
import com.privovio.mobilebackend.generalTools.AutoResizeTextView;

import java.util.ArrayList;

import module.ChipKImage;
import module.chipk.DateTimeConvert;
import module.cmtalk.CMTalkMethod;
import module.cmtalk.CheckRoomAuthTask;

/**
 * Adapter:用來顯示聊天群組的內容
 * 功能:所有Data都存在同一個List，依每個種類顯示
 */
public class ChatRoomListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private ArrayList<LayoutChatRoom> mAllData;
    private Activity mActivity;
    /**
     * True while a CheckRoomAuthTask started by a tap is running; it is reset by the task's finish
     * callback or by openClickEvent.
     */
    private boolean mIsClick;

    public ChatRoomListAdapter(Activity activity) {
        this.mActivity = activity;
        //全部資料
        mAllData = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mAllData.size();
    }

    @Override
    public Object getItem(int position) {
        return mAllData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Header rows are type 0 and every room kind is type 1, even though live rooms use a
        // different layout.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A Live row and a Normal row both return 1, so the list may pass a live layout to a
        // normal row as convertView. This does no harm because only the Header branch keeps the
        // convertView it is given.
        return (mAllData.get(position).type == LayoutChatRoom.ShowType.Header) ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LayoutChatRoom room = (LayoutChatRoom) getItem(position);

        // This inflation only ensures the view is non-null. Of all the kinds, only Header keeps
        // this view; the room branches below inflate their own.
        if (view == null) {
            switch (room.type) {
                case Normal:
                case Popular:
                case Shared:
                case Applying:
                    view = ((LayoutInflater) parent.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.layout_chat_room_item, null);
                    break;
                case Live:
                    view = ((LayoutInflater) parent.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.layout_live_item, null);
                    break;
                case Header:
                    view = ((LayoutInflater) parent.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.layout_room_list_header, null);
                    break;
            }
        }

        // The view stays null only when room.type matches none of the cases above.
        if (view != null) {
            switch (room.type) {
                case Header:
                    ((TextView) view.findViewById(R.id.textView_header_title)).setText(room.HeaderContent);
                    break;
                case Normal:
                case Popular:
                    view = ((LayoutInflater) parent.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.layout_chat_room_item, null);
                    //設置Image
                    ImageView imageView_chat_room_head = (ImageView) view.findViewById(R.id.imageView_chat_room_head);
                    //設置聊天室名稱
                    TextView textView_chat_room_name = (TextView) view.findViewById(R.id.textView_chat_room_name);
                    //設置上線人數
                    TextView textView_chat_room_online_people_count = (TextView) view.findViewById(R.id.textView_chat_room_online_people_count);

                    //設置訊息
                    TextView textView_last_message = (TextView) view.findViewById(R.id.textView_last_message);
                    //設置時間
                    TextView textView_last_message_time = (TextView) view.findViewById(R.id.textView_last_message_time);
                    //設置未讀
                    AutoResizeTextView textView_unread_count = (AutoResizeTextView) view.findViewById(R.id.textView_unread_count);
                    //設置人氣
                    LinearLayout linearLayout_popularity = (LinearLayout) view.findViewById(R.id.linearLayout_popularity);

                    //設置圓形頭像
                    ChipKImage.displayCircleCropImage(mActivity, room.Image, imageView_chat_room_head);

                    //名稱過長就截斷，非機器人聊天室顯示上線人數
                    String roomTitle = room.Title;
                    // Bot rooms allow longer titles and show no online count. A 12-character bot
                    // title becomes its first 9 characters plus "...". Other rooms cut titles over
                    // 8 characters to 7 plus "..." and show the online count.
                    if (room.requestType == Enumeration.RequestRoomType.Bot) {
                        if (roomTitle.length()> 10)
                            roomTitle = String.format("%s...", roomTitle.substring(0,9));
                    } else {
                        if (roomTitle.length()> 8)
                            roomTitle = String.format("%s...", roomTitle.substring(0,7));
                        textView_chat_room_online_people_count.setText(String.format(" %d人 在線", room.OnlineMemberCount));
                    }

                    textView_chat_room_name.setText(roomTitle);

                    //判斷是否是熱門
                    if (room.type == LayoutChatRoom.ShowType.Popular) {
                        linearLayout_popularity.setVisibility(View.INVISIBLE);
                        textView_unread_count.setVisibility(View.INVISIBLE);
                        textView_last_message_time.setVisibility(View.VISIBLE);
                        textView_last_message.setText(room.SubTitle);
                        // This break leaves the whole switch, so Popular rows show the subtitle
                        // and skip all the authorisation, time and unread logic below, which
                        // applies only to Normal rows.
                        break;
                    } else {
                        linearLayout_popularity.setVisibility(View.INVISIBLE);
                        textView_unread_count.setVisibility(View.VISIBLE);
                    }

                    //判斷是否有權證
                    if (room.HasAuth) {
                        //判斷是否解散
                        if (room.RoomStatusEnum == Enumeration.RoomStatus.Disbanded) {
                            // A disbanded room shows a fixed message and hides the time and unread
                            // count; the break skips the rest.
                            textView_last_message.setText(R.string.chat_room_list_disband_msg);
                            textView_last_message_time.setVisibility(View.INVISIBLE);
                            textView_unread_count.setVisibility(View.INVISIBLE);
                            break;
                        }

                        // Text, Brokerage and News show "nickname: text"; Image, Invited and
                        // Sticker show a fixed phrase; any other type clears the line.
                        switch (room.LastMessageType) {
                            case Text:
                            case Brokerage:
                            case News:
                                String lastMessage = String.format("%s: %s", room.TalkerNickName, room.LastMessage)
                                        .replace("\n"," ");
                                // Newlines become spaces so the preview stays on one line, and
                                // anything over 16 characters is cut to 15 plus "...". For
                                // example, "Amy: see you at the game" (24 characters) becomes
                                // "Amy: see you at...".
                                lastMessage = (lastMessage.length() > 16 ? String.format("%s...", lastMessage.substring(0, 15)) : lastMessage);
                                textView_last_message.setText(lastMessage);
                                break;
                            case Image:
                                textView_last_message.setText(String.format("%s: 向您傳送了圖片", room.TalkerNickName));
                                break;
                            case Invited:
                                textView_last_message.setText(String.format("%s: 傳送了邀請訊息", room.TalkerNickName));
                                break;
                            case Sticker:
                                textView_last_message.setText(String.format("%s: 向您傳送了貼圖", room.TalkerNickName));
                                break;
                            default:
                                textView_last_message.setText("");
                        }
                        textView_last_message.setVisibility(View.VISIBLE);

                        //最後訊息時間
                        textView_last_message_time.setText(DateTimeConvert.GetFormatTime(room.LastTalkTime, DateTimeConvert.TimeFormat.HourMinute));
                        textView_last_message_time.setVisibility(View.VISIBLE);

                        //如果沒有未讀訊息，未讀計數就不出現
                        if (room.UnreadCount == 0) {
                            // A zero count hides the badge, and the break skips setting its text
                            // and colours.
                            textView_unread_count.setVisibility(View.INVISIBLE);
                            break;
                        }

                        textView_unread_count.setVisibility(View.VISIBLE);
                        //未讀計數1~100個
                        if(room.UnreadCount <= 100){
                            // The badge style rises with the count: up to 100 gives black text on
                            // rounded_corner, 101 to 500 gives white on rounded_corner_hot, and
                            // above 500 gives white on rounded_corner_purple_burst. A count of
                            // 250, for example, takes the middle style.
                            textView_unread_count.setTextColor(Color.BLACK);
                            textView_unread_count.setBackgroundResource(R.drawable.rounded_corner);
                        }else if (room.UnreadCount <= 500){
                            textView_unread_count.setTextColor(Color.WHITE);
                            textView_unread_count.setBackgroundResource(R.drawable.rounded_corner_hot);
                        }else{
                            textView_unread_count.setTextColor(Color.WHITE);
                            textView_unread_count.setBackgroundResource(R.drawable.rounded_corner_purple_burst);
                        }
                        // The badge text comes from CMTalkMethod.getUnReadCount rather than the
                        // raw number.
                        textView_unread_count.setText(CMTalkMethod.getUnReadCount(room.UnreadCount));
                    } else {
                        // Without HasAuth, only the image, the title and, for non-bot rooms, the
                        // online count stay visible.
                        textView_last_message.setVisibility(View.INVISIBLE);
                        textView_last_message_time.setVisibility(View.INVISIBLE);
                        textView_unread_count.setVisibility(View.INVISIBLE);
                    }
                    break;
                case Shared:
                case Applying:
                    view = ((LayoutInflater) parent.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.layout_chat_room_item, null);
                    //設置Image
                    ImageView imageView_share_chat_room_head = (ImageView) view.findViewById(R.id.imageView_chat_room_head);
                    //設置聊天室名稱
                    TextView textView_share_chat_room_name = (TextView) view.findViewById(R.id.textView_chat_room_name);

                    //訊息
                    TextView textView_share_shared_message_time = (TextView) view.findViewById(R.id.textView_last_message);
                    //時間
                    TextView textView_share_shared_unread_count = (TextView) view.findViewById(R.id.textView_last_message_time);
                    //未讀
                    AutoResizeTextView textView_share_unread_count = (AutoResizeTextView) view.findViewById(R.id.textView_unread_count);
                    //人氣
                    LinearLayout linearLayout_share_popularity = (LinearLayout) view.findViewById(R.id.linearLayout_popularity);

                    //設置圓形頭像
                    ChipKImage.displayCircleCropImage(mActivity, room.Image, imageView_share_chat_room_head);
                    // Shared and Applying rows reuse the room layout but show only the round image
                    // and the untruncated title.
                    textView_share_shared_message_time.setVisibility(View.INVISIBLE);
                    textView_share_shared_unread_count.setVisibility(View.INVISIBLE);
                    textView_share_unread_count.setVisibility(View.INVISIBLE);
                    linearLayout_share_popularity.setVisibility(View.INVISIBLE);

                    textView_share_chat_room_name.setText(room.Title);
                    break;
                case Live:
                    view = ((LayoutInflater) parent.getContext()
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.layout_live_item, null);
                    //設置圖片
                    ImageView imageView_live_chat_room_head = (ImageView) view.findViewById(com.privovio.chipk.capital.R.id.imageView_media_image);
                    //設置聊天室名稱
                    TextView textView_live_chat_room_name = (TextView) view.findViewById(com.privovio.chipk.capital.R.id.textView_media_item_title);
                    //設置副標題
                    TextView textView_live_chat_room_subtitle = (TextView) view.findViewById(com.privovio.chipk.capital.R.id.textView_media_item_subtitle);

                    TextView textView_viewers = (TextView) view.findViewById(com.privovio.chipk.capital.R.id.textView_viewers);
                    ImageView imageView_viewers = (ImageView) view.findViewById(com.privovio.chipk.capital.R.id.imageView_viewer);
                    imageView_viewers.setVisibility(View.VISIBLE);

                    textView_live_chat_room_name.setText(room.Title);
                    textView_live_chat_room_subtitle.setText(room.SubTitle);
                    textView_viewers.setText(String.valueOf(room.ViewCount));
                    // The live layout's date field is removed from the row instead of left blank.
                    view.findViewById(com.privovio.chipk.capital.R.id.textView_media_date).setVisibility(View.GONE);


                    // Get thumbnail image
                    imageView_live_chat_room_head.setImageResource(R.color.disabled_background_color);
                    // Live rows load ThumbnailUrl rather than Image; the background colour set
                    // just before stays visible unless displayImage replaces it.
                    ChipKImage.displayImage(mActivity, room.ThumbnailUrl, imageView_live_chat_room_head);
                    break;
            }
        }

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final LayoutChatRoom room = mAllData.get(position);

        // Only Normal, Popular, Applying and Live rows react to taps; Header and Shared taps do
        // nothing.
        switch (room.type) {
            case Normal:
            case Popular:
            case Applying:
            case Live:
                // Ignored while an earlier tap's auth check is still running.
                if (mIsClick) return;
                // A disbanded room gets an alert instead of the auth check, and mIsClick stays
                // false, so later taps still work.
                if (room.RoomStatusEnum == Enumeration.RoomStatus.Disbanded) {
                    // In the alert, Normal and Live rooms are left and a pending Applying join is
                    // cancelled; the listener has no action for Popular.
                    DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                        switch (room.type) {
                            case Normal:
                            case Live:
                                //離開已加入的群組
                                ((ChatRoomListActivity) mActivity).leaveRoom(room.RoomId);
                                break;
                            case Applying:
                                //取消審核中的群組
                                ((ChatRoomListActivity) mActivity).cancelJoinRoom(room.RoomId);
                                break;
                        }
                    };
                    CMTalkMethod.ShowDisbandedAlertDialog(mActivity, clickListener);
                    return;
                }
                // The flag is set before the task starts, so taps during the check return early
                // above.
                mIsClick = true;

                //判斷點哪一個，會影響操作的事件
                LayoutChatRoom.ShowType showType = LayoutChatRoom.ShowType.Normal;
                // A room flagged live is checked as Live whatever its row kind, for example a
                // Normal row added with isLive true; otherwise the row kind is used.
                if (room.IsLive)
                    showType = LayoutChatRoom.ShowType.Live;
                else
                    showType = room.type;

                //檢查聊天室權限，決定下一步要做甚麼
                CheckRoomAuthTask task=new CheckRoomAuthTask(mActivity, showType);
                //結束事件
                task.setOnFinishEvent(new CheckRoomAuthTask.OnFinishEvent() {
                    @Override
                    public void onFinish(int result) {
                        // The result passed to onFinish is not read here; only the click lock is
                        // released.
                        mIsClick = false;
                    }
                });
                // The task gets string parameters in this order: room id, title, online count.
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, String.valueOf(room.RoomId), room.Title,
                        String.valueOf(room.OnlineMemberCount));
                break;
        }
    }

    /**
     * 將所有資料刪除
     */
    void clearData() {
        // Replaces the list with a new empty one instead of clearing the old one.
        ArrayList<LayoutChatRoom> rooms = new ArrayList<>();
        mAllData = rooms;
    }

    /**
     * 重新開放點擊事件
     */
    void openClickEvent() {
        // Releases the click lock without waiting for the auth task's finish callback.
        mIsClick = false;
    }

    void addRoom(SimpleRoom simpleRoom, Enumeration.RequestRoomType type, boolean isLive) {
        //顯示的是什麼類型
        LayoutChatRoom.ShowType showType = LayoutChatRoom.ShowType.Normal;
        // Only Applying maps to its own row kind; every other request type, Bot included, is shown
        // as Normal. requestType keeps the original value for the Bot title rule in getView.
        switch (type)
        {
            case Applying:
                showType= LayoutChatRoom.ShowType.Applying;
                break;
        }

        //建立要顯示的資料
        LayoutChatRoom room = new LayoutChatRoom();
        room.type = showType;
        room.RoomId = simpleRoom.roomId;
        room.LastTalkTime = simpleRoom.lastMessageTime;
        room.LastMessageType = simpleRoom.lastMessageType;
        room.LastMessage = simpleRoom.lastMessageContent;
        room.HasAuth = simpleRoom.hasAuth;
        room.Image = simpleRoom.imageName;
        room.UnreadCount = simpleRoom.unReadCount;
        room.Title = simpleRoom.title;
        room.TalkerNickName = simpleRoom.lastTalkerNickName;
        room.RoomStatusEnum = simpleRoom.roomStatusEnum;
        room.requestType = type;
        // IsLive only changes the kind onItemClick passes to CheckRoomAuthTask; the row is still
        // drawn with the room layout.
        room.IsLive = isLive;

        //為了可以顯示總人數和上線人數
        room.MemberCount = simpleRoom.memberCount;
        // OnlineMemberCount feeds both the online text in getView and the third task parameter in
        // onItemClick.
        room.OnlineMemberCount = simpleRoom.onlineMemberCount;

        mAllData.add(room);
    }

    void addLiveRoom(LiveRoomInfo info) {
        LayoutChatRoom room = new LayoutChatRoom();
        // Live rows take the live layout and show ViewCount and the ThumbnailUrl image.
        room.type = LayoutChatRoom.ShowType.Live;
        room.RoomId = info.roomId;
        room.Title = info.title;
        room.SubTitle = info.subTitle;
        room.Image = info.imageName;
        room.RoomStatusEnum = info.roomStatusEnum;
        room.requestType = Enumeration.RequestRoomType.Live;

        // Add live room view count and thumbnail url
        room.ViewCount = info.viewCount;
        room.ThumbnailUrl = info.thumbnailUrl;

        mAllData.add(room);
    }

    void addRoom(PopularRoomInfo roomInfo) {
        LayoutChatRoom room = new LayoutChatRoom();
        // Popular rows carry no HasAuth, unread or last-message data, and getView breaks out
        // before it would read them.
        room.type = LayoutChatRoom.ShowType.Popular;
        room.RoomId = roomInfo.roomId;
        room.Title = roomInfo.title;
        room.Image = roomInfo.imageName;
        room.SubTitle = roomInfo.subTitle;
        room.RoomPopularLevel = roomInfo.roomPopularLevel;
        room.MemberCount=roomInfo.memberCount;
        room.OnlineMemberCount=roomInfo.onlineMemberCount;

        mAllData.add(room);
    }

    public void addRoom(SharedRoomInfo roomInfo) {
        LayoutChatRoom room=new LayoutChatRoom();
        // Shared rows store only id, title, image and request type; getView hides every other
        // field for them.
        room.type = LayoutChatRoom.ShowType.Shared;
        room.RoomId=roomInfo.roomId;
        room.Title=roomInfo.title;
        room.Image=roomInfo.imageName;
        room.requestType= roomInfo.type;

        mAllData.add(room);
    }

    public void addHeader(String content) {
        LayoutChatRoom room = new LayoutChatRoom();
        // A header row needs only HeaderContent; headers take view type 0 and are the only kind
        // that reuses convertView.
        room.type = LayoutChatRoom.ShowType.Header;
        room.HeaderContent = content;
        mAllData.add(room);
    }
}
