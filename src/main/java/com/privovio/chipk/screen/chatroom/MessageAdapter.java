/*
 * Feeds a chat-room ListView. It keeps an ordered list of MessageInfo rows, adds its own date-tag
 * and unread-line rows, and builds each row's view from its template type and message type.
 * Batches enter through addMessages: they are either appended after the newest rows or put before
 * the oldest. mMinDate and mMaxDate track the overall time range, so a date tag can be placed
 * where two batches meet on different days. getView fills recycled views, attaches click handlers
 * that open image, stock, brokerage-chart or chat-room screens, and keeps delete checkboxes in
 * step with mCheckedMessageIds, which clearSelectedMessage then uses to drop rows. Background
 * tasks load a sticker bitmap for each sticker row and load the brokerage-name map once, at
 * construction.
 */
package com.privovio.chipk.screen.chatroom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.request.RequestOptions;
import com.privovio.chipk.R;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.chatroom.variable.ChatRoomEvent;
import com.privovio.chipk.screen.image.ImageActivity;
import com.privovio.chipk.screen.kchart.BrokerageChartActivity;
import com.privovio.chipk.screen.stockbargainingchip.StockBargainingChipActivity;
import com.privovio.chipk.screen.stockbargainingchip.SubPageTab;
import com.privovio.chipk.screen.trial.CheckTrialLimitActivity;
import com.privovio.chipk.screen.trial.TrialType;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.cmtalk.variable.MessageInfo;
import com.privovio.mobilebackend.dataservice.model.BrokerageData;
import com.privovio.mobilebackend.generalTools.RoundedImageView;
import com.privovio.mobilebackend.generalTools.Tools;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import module.ChipKImage;
import module.chipk.ColorCollection;
import module.chipk.DateTimeConvert;
import module.chipk.FlurryModule;
import module.chipk.memorycache.BrokerageDataCache;
import module.cmtalk.Clickable;
import module.cmtalk.StickerImageCache;
import module.cmtalk.StockParser;

import variable.Const;
import variable.ErrorHandleSet;
import variable.HitItem;

public class MessageAdapter extends BaseAdapter {
    /**
     * Log tag used by the brokerage-data task; the sticker task logs under its own literal tag.
     */
    private static final String TAG = "MsgAdapter";
    private final Activity mActivity;
    /**
     * Earliest createTime seen across every batch given to addMessages; null until the first
     * batch. Prepending compares the new batch's newest day against it.
     */
    private Calendar mMinDate = null;
    /**
     * Latest createTime seen; appending compares the new batch's earliest day against it to decide
     * whether the join needs a date tag.
     */
    private Calendar mMaxDate = null;
    private final StockParser mStockParser;
    /**
     * When true, getView shows the delete checkbox on rows whose layout has one. setDeleteMode
     * does not refresh the list, so rows already on screen change only when they are next bound.
     */
    private boolean mDeleteMessageMode = false;
    /**
     * Map from brokerage id to brokerage data, filled by GetBrokerageDataTask on the UI thread.
     * While it is null, or lacks an id, brokerage rows show an empty name.
     */
    private Map<String, BrokerageData> mBrokerageDataDictionary = null;
    /**
     * Read only as the room label in the stock-click analytics event.
     */
    private final int mRoomId;

    /**
     * Ids of messages ticked in delete mode. getSelectedMessage hands out this same list, and
     * checkbox clicks add and remove ids in place.
     */
    private final ArrayList<Long> mCheckedMessageIds;
    /**
     * Backing rows in display order, including the Date and UnReadLine rows this adapter builds
     * itself.
     */
    private final ArrayList<MessageInfo> mMessages;
    private final LayoutInflater mLayoutInflater;
    private final ChatRoomEvent mChatRoomEvent;

    MessageAdapter(Activity activity, StockParser stockParser,
                   int roomId, ChatRoomEvent chatRoomEvent) {
        this.mActivity = activity;
        mLayoutInflater = mActivity.getLayoutInflater();
        mMessages = new ArrayList<>();
        mChatRoomEvent = chatRoomEvent;
        this.mStockParser = stockParser;
        this.mRoomId = roomId;
        mCheckedMessageIds = new ArrayList<>();
        // Brokerage names load once in the background; doInBackground ignores the empty-string
        // argument. Rows bound before the task finishes keep an empty name until they are drawn
        // again.
        new GetBrokerageDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Returns the live selection list, so a caller that changes it changes the adapter's state.
     */
    ArrayList<Long> getSelectedMessage() {
        return mCheckedMessageIds;
    }

    /**
     * Drops each checked message from mMessages, then empties the selection. The inner loop breaks
     * right after remove, so the for-each iterator is never advanced over the changed list; only
     * the first row with a matching id is removed. Date tags next to removed rows stay.
     * notifyDataSetChanged is not called here, so the caller must refresh the list.
     */
    void clearSelectedMessage() {
        for (Long messageId : mCheckedMessageIds) {
            for (MessageInfo message : mMessages) {
                if (message.messageId == messageId) {
                    mMessages.remove(message);
                    break;
                }
            }
        }
        mCheckedMessageIds.clear();
    }

    /**
     * add message
     *
     * @param messageInfos messages.
     * @return count of new messages added.
     */
    int addMessages(ArrayList<MessageInfo> messageInfos, boolean isAppend) {
        // Precondition: messageInfos is non-empty, because get(0) throws on an empty list. After
        // ordering, the code takes the first element as the batch's earliest time and the last
        // element as its latest.
        MessageInfo.OrderMessages(messageInfos, true);
        Calendar messagesMinDate = messageInfos.get(0).createTime;
        Calendar messagesMaxDate = messageInfos.get(messageInfos.size() - 1).createTime;

        // Builds the batch with a Date row wherever two neighbours fall on different days,
        // compared as MonthDayWithSlash strings. Example: three messages on days A, A, B give [m1,
        // m2, Date(B), m3], which is four rows. No tag is put before the batch's first message
        // here.
        ArrayList<MessageInfo> finalMessages = new ArrayList<>();
        MessageInfo message, nextMessage;
        DateTimeConvert.TimeFormat timeFormat = DateTimeConvert.TimeFormat.MonthDayWithSlash;
        int messageSize = messageInfos.size();
        if (messageSize > 1) {
            for (int i = 0; i < messageSize - 1; i++) {
                message = messageInfos.get(i);
                nextMessage = messageInfos.get(i + 1);
                finalMessages.add(message);

                if (DateTimeConvert.GetFormatTime(message.createTime, timeFormat).compareToIgnoreCase(
                        DateTimeConvert.GetFormatTime(nextMessage.createTime, timeFormat)) != 0)
                    finalMessages.add(getDateTagMessage(nextMessage.createTime));
            }
            // The loop stops one short so it can look ahead to the next message; the last message
            // is added here instead.
            finalMessages.add(messageInfos.get(messageInfos.size() - 1));
        } else {
            finalMessages.addAll(messageInfos);
        }

        String lastTime, firstTime;
        // Append: if earlier rows exist and their newest day differs from this batch's earliest
        // day, a Date tag for that earliest day goes at the front of the batch, giving the join a
        // header.
        if (isAppend) {
            if (this.mMaxDate != null) {
                lastTime = DateTimeConvert.GetFormatTime(messagesMinDate, timeFormat);
                firstTime = DateTimeConvert.GetFormatTime(mMaxDate, timeFormat);
                if (firstTime.compareToIgnoreCase(lastTime) != 0)
                    finalMessages.add(0, getDateTagMessage(messagesMinDate));
            }
            mMessages.addAll(finalMessages);

        } else {
            // Prepend: the batch goes above the existing rows. If the old oldest day differs from
            // this batch's newest day, a Date tag for mMinDate is put after the batch, so it heads
            // the rows that were already there.
            if (mMinDate != null) {
                lastTime = DateTimeConvert.GetFormatTime(
                        messagesMaxDate,
                        DateTimeConvert.TimeFormat.MonthDayWithSlash);
                firstTime = DateTimeConvert.GetFormatTime(mMinDate, timeFormat);
                if (firstTime.compareToIgnoreCase(lastTime) != 0) {
                    finalMessages.add(getDateTagMessage(mMinDate));
                }
            }
            mMessages.addAll(0, finalMessages);
        }

        // The stored range only widens outward; a batch that falls inside the current range leaves
        // both bounds unchanged.
        if (mMinDate == null) {
            mMinDate = messagesMinDate;
        } else {
            if (messagesMinDate.compareTo(mMinDate) < 0) {  // messagesMinDate is smaller.
                mMinDate = messagesMinDate;
            }
        }
        if (mMaxDate == null) {
            mMaxDate = messagesMaxDate;
        } else {
            if (messagesMaxDate.compareTo(mMaxDate) > 0) {  // messagesMaxDate is bigger.
                mMaxDate = messagesMaxDate;
            }
        }

        // Counts rows added, date tags included. The A, A, B example returns 4, or 5 if a tag was
        // also added at the join.
        return finalMessages.size();
    }

    /**
     * add a row of unread label
     */
    void addUnreadLine() {
        // A bare row with only its template set; getView binds nothing for UnReadLine beyond
        // inflating its layout. It goes after the current last row and leaves mMinDate and
        // mMaxDate unchanged.
        MessageInfo message = new MessageInfo();
        message.messageTemplateType = Enumeration.MessageTemplate.UnReadLine;
        mMessages.add(message);
    }

    /**
     * Goes through addMessages in append mode, so it shares that method's non-empty precondition
     * and date-tag rules; addMessages orders the list a second time.
     */
    void addToUnReadMessageList(ArrayList<MessageInfo> messages) {
        MessageInfo.OrderMessages(messages, true);
        addMessages(messages, true);
    }

    ArrayList<MessageInfo> getMessages() {
        return mMessages;
    }

    /**
     * Only the rows are cleared. mMinDate, mMaxDate and the checked ids keep their values, so a
     * later batch is still compared against the old date range.
     */
    void clearData() {
        mMessages.clear();
        notifyDataSetChanged();
    }

    void setDeleteMode(boolean isDeleteMode) {
        mDeleteMessageMode = isDeleteMode;
    }

    @Override
    public int getCount() {
        return mMessages.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so a row's id shifts when rows are put before it or
        // removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must be greater than every MessageTemplate getValue() result, because getItemViewType
        // returns those values and the list uses them as indexes into its recycling pools.
        return 6;
    }

    @Override
    public int getItemViewType(int position) {
        return mMessages.get(position).messageTemplateType.getValue();
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MessageInfo message = mMessages.get(position);
        int layoutId;

        // A recycled view is reused only if its tag, which holds the template it was inflated for,
        // matches this row's template; otherwise a fresh layout is inflated.
        if (convertView == null ||
                ((Enumeration.MessageTemplate) convertView.getTag()).getValue() != getItemViewType(position)) {
            switch (message.messageTemplateType) {
                case SelfMessage:
                    layoutId = R.layout.layout_message_right;
                    break;
                case OtherMessage:
                    layoutId = R.layout.layout_message_left;
                    break;
                case UnReadLine:
                    layoutId = R.layout.layout_unread_line;
                    break;
                case Date:
                    layoutId = R.layout.layout_date_tag;
                    break;
                default:
                    layoutId = 0;
            }

            convertView = mLayoutInflater.inflate(layoutId, parent, false);

            // The reuse check above reads this tag.
            convertView.setTag(message.messageTemplateType);
        }

        SpannableString spannedString;
        switch (message.messageTemplateType) {
            case OtherMessage:
            case SelfMessage:
                // Only other people's messages show an avatar and sender name; tapping the avatar
                // asks the room event to offer a private message to that member.
                if (message.messageTemplateType == Enumeration.MessageTemplate.OtherMessage) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.drawable.default_head_icon);
                    RoundedImageView imageViewHead = convertView.findViewById(R.id.imageView_head);
                    ChipKImage.displayCircleCropImage(mActivity, message.memberImage, imageViewHead, options);
                    imageViewHead.setOnClickListener(view -> mChatRoomEvent.showMemberPrivateMessageAlert(message.memberPK, message.nickName, message.memberImage));
                    TextView textViewSender = convertView.findViewById(R.id.txtSender);
                    textViewSender.setText(message.nickName);
                    if (message.speakerType == Enumeration.SpeakerType.Manager) {
                        textViewSender.setTextColor(ColorCollection.CHAT_MANAGER);
                    } else
                        textViewSender.setTextColor(Color.WHITE);
                }
                Calendar calendar = message.createTime;
                String timeString = DateTimeConvert.GetFormatTime(
                        calendar,
                        DateTimeConvert.TimeFormat.HourMinute);
                TextView textViewDate = convertView.findViewById(R.id.txtDate);
                textViewDate.setText(timeString);
                LinearLayout linearLayout_message = convertView.findViewById(R.id.linearLayout_message);
                // The bubble background depends on speaker and privacy. When private, managers and
                // other speakers share the left private bubble and self uses the right one.
                switch (message.speakerType) {
                    case Manager:
                        if (message.isPrivate) {
                            linearLayout_message.setBackgroundResource(R.drawable.private_left);
                        } else
                            linearLayout_message.setBackgroundResource(R.drawable.bubble_yellow);
                        break;
                    case Self:
                        if (message.isPrivate) {
                            linearLayout_message.setBackgroundResource(R.drawable.private_right);
                        } else
                            linearLayout_message.setBackgroundResource(R.drawable.bubble_gray);
                        break;
                    default:
                        if (message.isPrivate) {
                            linearLayout_message.setBackgroundResource(R.drawable.private_left);
                        } else
                            linearLayout_message.setBackgroundResource(R.drawable.bubble_white);
                }
                // convert to pixel.
                int pTop = (int) Tools.convertDpToPixel(9, convertView.getContext());
                final int p = (int) Tools.convertDpToPixel(6, convertView.getContext());
                if (message.speakerType == Enumeration.SpeakerType.Self)
                    linearLayout_message.setPadding(p, pTop, p, p);
                else
                    linearLayout_message.setPadding(p, pTop, p, p);
                // A recycled bubble still holds the previous row's content views, so it is emptied
                // before this row's content is added.
                linearLayout_message.removeAllViews();
                switch (message.messageType) {
                    case Text:
                        TextView messageView = new TextView(convertView.getContext());
                        // Stock mentions found by the parser become clickable spans; with no hits,
                        // the raw text is set as is.
                        ArrayList<HitItem> hitItems = mStockParser.parse(message.message);
                        if (hitItems.size() > 0) {
                            spannedString = getClickableSpan(message.message, hitItems);
                            messageView.setText(spannedString);
                        } else
                            messageView.setText(message.message);
                        messageView.setAutoLinkMask(Linkify.WEB_URLS);
                        messageView.setMovementMethod(LinkMovementMethod.getInstance());
                        messageView.setLinkTextColor(ColorCollection.TEXT_HYPER_LINK);
                        if (message.isPrivate) {
                            messageView.setTextColor(Color.WHITE);
                        }
                        LinearLayout.LayoutParams layoutText = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        messageView.setLayoutParams(layoutText);
                        linearLayout_message.addView(messageView);
                        break;
                    case Image:
                        // The image size comes from the thumbnail dimensions read as dp. Tapping
                        // opens the full image named by imageName, with a transition built from
                        // this view.
                        ImageView imageMessageView = new ImageView(convertView.getContext());
                        LinearLayout.LayoutParams layoutImage = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        ChipKImage.displayImage(mActivity, message.thumbnailName, imageMessageView);
                        layoutImage.width = (int) Tools.convertDpToPixel(message.thumbnailWidth, mActivity);
                        layoutImage.height = (int) Tools.convertDpToPixel(message.thumbnailHeight, mActivity);
                        imageMessageView.setLayoutParams(layoutImage);
                        imageMessageView.setOnClickListener(v -> {
                            Intent intent = ImageActivity.createIntent(mActivity, message.imageName);
                            Bundle bundle = ImageActivity.createTransitionAnimation(mActivity, imageMessageView);
                            mActivity.startActivity(intent, bundle);
                        });
                        linearLayout_message.addView(imageMessageView);
                        break;
                    case Invited:
                        // Invitation card: fixed invite text, the shared room's name, and a button
                        // whose confirm dialog opens that room.
                        LinearLayout inviteLayout = new LinearLayout(convertView.getContext());
                        LinearLayout.LayoutParams inviteLayoutContent = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        inviteLayout.setLayoutParams(inviteLayoutContent);
                        inviteLayout.setOrientation(LinearLayout.VERTICAL);
                        TextView inviteMessage = new TextView(convertView.getContext());
                        inviteMessage.setAutoLinkMask(Linkify.WEB_URLS);
                        inviteMessage.setMovementMethod(LinkMovementMethod.getInstance());
                        inviteMessage.setText(R.string.inviteMessage);
                        if (message.isPrivate) {
                            inviteMessage.setTextColor(Color.WHITE);
                        }
                        LinearLayout.LayoutParams inviteMessageLayout = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        inviteMessage.setLayoutParams(inviteMessageLayout);
                        inviteMessage.setClickable(false);
                        TextView inviteName = new TextView(convertView.getContext());
                        inviteName.setAutoLinkMask(Linkify.WEB_URLS);
                        inviteName.setMovementMethod(LinkMovementMethod.getInstance());
                        inviteName.setText(message.shareRoomName);
                        if (message.isPrivate) {
                            inviteName.setTextColor(ColorCollection.MESSAGE_PRIVATE_SHARE_ROOM_BUTTON);
                        } else
                            inviteName.setTextColor(ColorCollection.MESSAGE_SHARE_ROOM_BUTTON);
                        LinearLayout.LayoutParams inviteNameLayout = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        inviteName.setLayoutParams(inviteNameLayout);
                        inviteName.setClickable(false);
                        TextView inviteButton = new TextView(convertView.getContext());
                        inviteButton.setAutoLinkMask(Linkify.WEB_URLS);
                        inviteButton.setMovementMethod(LinkMovementMethod.getInstance());
                        inviteButton.setText("一起聊天");
                        inviteButton.setGravity(Gravity.CENTER);
                        if (message.isPrivate) {
                            inviteButton.setBackgroundColor(ColorCollection.MESSAGE_PRIVATE_SHARE_ROOM_BUTTON);
                            inviteButton.setTextColor(ColorCollection.MESSAGE_PRIVATE_SHARE_ROOM_BUTTON_TEXT);
                        } else {
                            inviteButton.setBackgroundColor(ColorCollection.MESSAGE_SHARE_ROOM_BUTTON);
                            inviteButton.setTextColor(ColorCollection.MESSAGE_SHARE_ROOM_BUTTON_TEXT);
                        }
                        // The padding and margins here are raw pixels; only the button's 90 by 30
                        // size is converted from dp.
                        inviteButton.setPadding(5, 5, 5, 5);
                        int buttonWidth = (int) Tools.convertDpToPixel(90, convertView.getContext());
                        int buttonHeight = (int) Tools.convertDpToPixel(30, convertView.getContext());
                        LinearLayout.LayoutParams inviteButtonLayout = new LinearLayout.LayoutParams(
                                buttonWidth, buttonHeight);
                        inviteButtonLayout.setMargins(0, 10, 0, 10);
                        inviteButton.setLayoutParams(inviteButtonLayout);
                        inviteButton.setClickable(true);
                        // Confirming starts a new ChatRoomActivity with the shared room's id and
                        // name as extras, then finishes the current activity, so Back does not
                        // return to this room. Cancel only dismisses the dialog.
                        inviteButton.setOnClickListener(view -> {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setTitle("確定進入聊天室");
                            builder.setMessage(message.shareRoomName);
                            builder.setPositiveButton("確定", (dialog, which) -> {
                                Bundle bundle = new Bundle();
                                bundle.putInt("roomId", message.shareRoomId);
                                bundle.putString("chatRoomName", message.shareRoomName);
                                Intent chatIntent = new Intent(mActivity, ChatRoomActivity.class);
                                chatIntent.putExtras(bundle);
                                mActivity.startActivity(chatIntent);
                                mActivity.finish();
                            });

                            builder.setNegativeButton("取消", null);
                            builder.show();
                        });

                        inviteLayout.addView(inviteMessage);
                        inviteLayout.addView(inviteName);
                        inviteLayout.addView(inviteButton);

                        linearLayout_message.addView(inviteLayout);
                        break;
                    case Sticker:
                        // A sticker's bitmap loads on a background task into this inflated
                        // ImageView. The bubble background is cleared so only the sticker shows.
                        View stickerView = LayoutInflater.from(convertView.getContext()).inflate(R.layout.layout_sticker_message, null);
                        ImageView imageView = stickerView.findViewById(R.id.sticker_image);

                        // A new task is created on every bind, because an AsyncTask instance can
                        // run only once.
                        GetStickerImageTask stickerImageTask = new GetStickerImageTask();
                        StickerImageAsyncTask stickerImageAsyncTaskValue = new StickerImageAsyncTask();
                        stickerImageAsyncTaskValue.imageUrl = message.imageName;
                        stickerImageAsyncTaskValue.imageView = imageView;
                        stickerImageTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, stickerImageAsyncTaskValue);
                        linearLayout_message.setBackgroundResource(android.R.color.transparent);
                        linearLayout_message.addView(stickerView);
                        break;
                    case Brokerage:
                        TextView textView_brokerage = new TextView(convertView.getContext());
                        // The name stays empty if the brokerage map has not loaded yet or lacks
                        // this id.
                        String broekrageName = "";
                        if (mBrokerageDataDictionary != null) {
                            if (mBrokerageDataDictionary.containsKey(message.brokerageId)) {
                                broekrageName = mBrokerageDataDictionary.get(message.brokerageId).getName();
                            }
                        }
                        // The whole text becomes one span that opens the brokerage chart.
                        spannedString = getBrokerageString(message.message, message.brokerageId, message.commKey, broekrageName);
                        textView_brokerage.setText(spannedString);
                        textView_brokerage.setAutoLinkMask(Linkify.WEB_URLS);
                        textView_brokerage.setMovementMethod(LinkMovementMethod.getInstance());
                        textView_brokerage.setLinkTextColor(ColorCollection.TEXT_HYPER_LINK);
                        if (message.isPrivate) {
                            textView_brokerage.setTextColor(Color.WHITE);
                        }
                        LinearLayout.LayoutParams layout_brokerage = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView_brokerage.setLayoutParams(layout_brokerage);
                        linearLayout_message.addView(textView_brokerage);
                        break;
                    case News:
                        TextView textView_news = new TextView(convertView.getContext());
                        // The news text links to message.url through a URLSpan covering its full
                        // length.
                        spannedString = getUrlString(message.message, message.url);
                        textView_news.setText(spannedString);
                        textView_news.setMovementMethod(LinkMovementMethod.getInstance());
                        textView_news.setLinkTextColor(ColorCollection.TEXT_HYPER_LINK);
                        if (message.isPrivate) {
                            textView_news.setTextColor(Color.WHITE);
                        }
                        LinearLayout.LayoutParams layout_news = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        textView_news.setLayoutParams(layout_news);
                        linearLayout_message.addView(textView_news);
                        break;
                    default:
                }

                // Private messages get a footer. On others' messages it says only the reader can
                // see it; on the user's own messages it names the target member.
                if (message.isPrivate) {  // private
                    LinearLayout privateLayout = (LinearLayout) mLayoutInflater.inflate(R.layout.layout_private_message_tag, parent, false);
                    TextView privateTag = privateLayout.findViewById(R.id.chat_private_tag_textView);
                    if (message.speakerType != Enumeration.SpeakerType.Self) {
                        privateTag.setText("只有你看的到此訊息");
                    } else {
                        privateTag.setText(String.format("只有%s看的到此訊息", message.targetNickName));
                    }
                    privateTag.setTextColor(Color.LTGRAY);
                    LinearLayout.LayoutParams privateTagLayoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    privateTagLayoutParams.gravity = Gravity.END;
                    privateTagLayoutParams.setMargins(0, 5, 0, 0);
                    privateLayout.setLayoutParams(privateTagLayoutParams);
                    linearLayout_message.addView(privateLayout);
                }
                break;
            case UnReadLine:
                // An unread line needs no binding beyond its inflated layout; only its position is
                // logged.
                Log.d("testMessage", String.format("unreadLine,index:%d", position));
                break;
            case Date:
                // Shows the day, or the "today" label when its month-day string equals today's.
                // Only month and day are compared, so the year plays no part.
                TextView dateTag = convertView.findViewById(R.id.txtDate);
                String dateStr = DateTimeConvert.GetFormatTime(
                        message.createTime,
                        DateTimeConvert.TimeFormat.MonthDayWithSlash);
                Calendar today = Calendar.getInstance();
                String todayStr = DateTimeConvert.GetFormatTime(
                        today,
                        DateTimeConvert.TimeFormat.MonthDayWithSlash);
                if (dateStr.compareToIgnoreCase(todayStr) == 0)
                    dateTag.setText("今天");
                else
                    dateTag.setText(dateStr);
                break;
            default:
                // Fallback for any other template: clears the time text.
                TextView timeTextView = convertView.findViewById(R.id.txtDate);
                timeTextView.setText("");
        }
        // Rows whose layout has no delete checkbox get null here and skip selection handling.
        final CheckBox deleteMessageCheckBox = convertView.findViewById(R.id.checkBox_deleteMessage);
        if (deleteMessageCheckBox != null) {

            // The checked state is set from the id list on every bind, because a recycled checkbox
            // still shows its previous row's state.
            deleteMessageCheckBox.setChecked(mCheckedMessageIds.contains(message.messageId));
            if (mDeleteMessageMode)
                deleteMessageCheckBox.setVisibility(View.VISIBLE);
            else
                deleteMessageCheckBox.setVisibility(View.GONE);
            // Each click brings the id list in line with the box, then reports the new selection
            // size through setDeleteCount.
            deleteMessageCheckBox.setOnClickListener(v -> {
                if (deleteMessageCheckBox.isChecked())
                    mCheckedMessageIds.add(message.messageId);
                else
                    mCheckedMessageIds.remove(message.messageId);
                mChatRoomEvent.setDeleteCount(mCheckedMessageIds.size());
            });
        }
        return convertView;
    }

    private SpannableString getClickableSpan(String message, ArrayList<HitItem> hitItems) {
        // Each HitItem marks a stock mention from startIndex up to endIndex, with the end
        // exclusive as setSpan uses it. Tapping logs the click with the room id as a decimal
        // string and the stock key, then opens the stock screen on its realtime tab through the
        // trial-limit intent.
        SpannableString spanString = new SpannableString(message);
        for (final HitItem hitItem : hitItems) {
            View.OnClickListener onClickListener = view -> {
                FlurryModule.logClickStockInChat(String.format(Const.DEFAULT_LOCALE, "%d", mRoomId), hitItem.key);
                Intent intent = StockBargainingChipActivity.createCheckTrialLimitIntent(mActivity, hitItem.key, hitItem.name, SubPageTab.Realtime);
                mActivity.startActivity(intent);
            };
            Clickable clickable = new Clickable(onClickListener);
            spanString.setSpan(clickable, hitItem.startIndex, hitItem.endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanString;
    }

    private SpannableString getBrokerageString(String message,
                                               final String brokerageID,
                                               final String commodityKey,
                                               final String broekrageIdName) {
        // One clickable span covers the whole message. Tapping logs a click, then opens the
        // brokerage chart for this brokerage and commodity key, wrapped in a trial-limit check for
        // chip analysis.
        SpannableString spanString = new SpannableString(message);

        final View.OnClickListener clickListener = view -> {
            FlurryModule.logClickPoint("ChatRoom");
            Intent intent = BrokerageChartActivity.createIntent(mActivity, brokerageID, broekrageIdName, commodityKey, "", true);
            mActivity.startActivity(CheckTrialLimitActivity.createIntent(mActivity, TrialType.ChipAnalysis, intent));
        };

        Clickable clickable = new Clickable(clickListener);
        spanString.setSpan(clickable, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    private SpannableString getUrlString(String message, String url) {
        // Unlike the other helpers, the link target here is a plain URLSpan, which opens the url
        // rather than running a listener.
        SpannableString spanString = new SpannableString(message);

        URLSpan clickable = new URLSpan(url);
        spanString.setSpan(clickable, 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spanString;
    }

    private MessageInfo getDateTagMessage(Calendar date) {
        // A day-header row: Date template, no speaker, and the given time, which getView formats
        // as month/day.
        MessageInfo newMessage = new MessageInfo();
        newMessage.messageInfoType = Enumeration.MessageInfoType.Date;
        newMessage.speakerType = Enumeration.SpeakerType.None;
        newMessage.messageTemplateType = Enumeration.MessageTemplate.Date;
        newMessage.createTime = date;
        return newMessage;
    }

    /**
     * Result passed from the sticker task's background step to its UI step.
     */
    private static class StickerImageValue {
        public ImageView imageView;
        public Bitmap image;
    }

    /**
     * Input to the sticker task: which image to fetch and which view shows it.
     */
    private static class StickerImageAsyncTask {
        String imageUrl;
        public ImageView imageView;
    }

    private class GetStickerImageTask extends AsyncTask<StickerImageAsyncTask, Void, StickerImageValue> {
        private int mErrorCode;

        @Override
        protected StickerImageValue doInBackground(StickerImageAsyncTask... strings) {
            StickerImageValue value = new StickerImageValue();
            try {
                // Only the first argument is read.
                StickerImageAsyncTask resultValue = strings[0];
                value.image = StickerImageCache.getInstance().getStickerImage(mActivity.getApplicationContext(), resultValue.imageUrl);
                value.imageView = resultValue.imageView;
            } catch (IOException e) {
                mErrorCode = 1010185;
                Log.e("MessageAdapter", "CHART_ROOMS_GET_STICKER_IMAGE_ERROR IOException");
            }
            return value;
        }

        @Override
        protected void onPostExecute(StickerImageValue value) {
            super.onPostExecute(value);
            // Runs on the UI thread. Binding is skipped on error, or when the cache returned no
            // bitmap.
            if (mErrorCode != 0)
                return;
            if (value.image != null)
                value.imageView.setImageBitmap(value.image);
        }
    }

    /**
     * Loads the brokerage map once, for name lookups in brokerage rows.
     */
    private class GetBrokerageDataTask extends AsyncTask<String, Void, Map<String, BrokerageData>> {
        private int mErrorCode;

        @Override
        protected Map<String, BrokerageData> doInBackground(String... strings) {
            Map<String, BrokerageData> results = null;
            try {
                BrokerageDataCache cache = BrokerageDataCache.getInstance();
                results = cache.getData();
            } catch (UnauthorizedException e) {
                mErrorCode = 101;
                Log.e(TAG, "GET_BROKERAGE_DATA_REQUEST_ERROR UnauthorizedException");
            } catch (Exception e) {
                mErrorCode = 1010422;
                Log.e(TAG, "GET_BROKERAGE_DATA_REQUEST_ERROR IOException");
            }
            return results;
        }

        @Override
        protected void onPostExecute(Map<String, BrokerageData> result) {
            super.onPostExecute(result);
            // Runs on the UI thread, so the map is assigned on the same thread that getView reads
            // it from. The list is not refreshed here, so rows already drawn keep their empty
            // names until they are bound again.
            if (mErrorCode == 101)
                ActivityExtKt.showNoAuthAlert(mActivity);
            else if (mErrorCode != 0)
                ErrorHandleSet.showErrorToast(mActivity, mErrorCode);
            else {
                mBrokerageDataDictionary = result;
            }
        }
    }
}
