/*
 * Builds and holds a dialog with a chat member's photo and nickname and three actions: send a
 * private message, send an invitation, and report or ban. Each action is handed to the supplied
 * ChatRoomEvent with the member's PK and, where needed, the nickname; the dialog does nothing more
 * itself. The speaker type decides how the third row looks.
 */
package com.privovio.chipk.screen.chatroom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.chatroom.variable.ChatRoomEvent;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.RoundedImageView;

import module.ChipKImage;

public class PrivateMessageAlertDialog {

    private AlertDialog mDialog;
    private Activity mActivity;
    private Enumeration.SpeakerType mSpeakerType;

    /**
     * mSpeakerType must be assigned before GetSendPrivateMessageView runs, because the view
     * builder reads the field to label the third row.
     */
    public PrivateMessageAlertDialog(Activity activity, int memberPK, String nickName, String imageurl, Enumeration.SpeakerType speakerType, ChatRoomEvent chatRoomEvent){

        mActivity = activity;
        mSpeakerType = speakerType;
        LinearLayout masterLayout = GetSendPrivateMessageView(activity, memberPK, nickName, imageurl, chatRoomEvent);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        mDialog = builder.setView(masterLayout).create();
        // Tapping outside the dialog cancels it.
        mDialog.setCanceledOnTouchOutside(true);
    }

    public void showDialog(){

        mDialog.show();
    }

    public void cancelDialog(){

        mDialog.cancel();
    }

    private LinearLayout GetSendPrivateMessageView(Activity activity, int memberPK, String nickName, String imageurl, ChatRoomEvent chatRoomEvent){

        LayoutInflater mLayoutInflater = (LayoutInflater)activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent because the view is handed to the dialog builder, which
        // attaches it.
        LinearLayout masterLayout = (LinearLayout)mLayoutInflater.inflate(R.layout.layout_member_private_message, null);

        //圖片
        ChipKImage.displayImage(activity ,imageurl,
                (RoundedImageView)masterLayout.findViewById(R.id.image_member_head));
        //暱稱
        ((TextView) masterLayout.findViewById(R.id.text_member_nick_name)).setText(nickName);

        //秘訊
        LinearLayout sendPrivateMessageLayout = masterLayout.findViewById(R.id.sendPrivateMessageLayout);
        sendPrivateMessageLayout.setOnClickListener(view -> {

            chatRoomEvent.showSendPrivateMessageAlert(memberPK, nickName);
        });

        //邀請
        LinearLayout sendPrivateInviteLayout = masterLayout.findViewById(R.id.sendPrivateInviteLayout);
        sendPrivateInviteLayout.setOnClickListener(view -> {

            chatRoomEvent.showSendPrivateInviteAlert(memberPK);
        });

        //檢舉
        LinearLayout reportLayout = masterLayout.findViewById(R.id.sendReportOrBanLayout);
        // Self and Manager turn the third row into a red kick-out action with the ban icon; any
        // other speaker type keeps the layout's own report look, and both use the same click
        // handler, which leaves the choice to showReportOrBanAlert.
        switch (mSpeakerType){
            case Self:
            case Manager:

                ((ImageView)reportLayout.findViewById(R.id.imageView_reportOrBan)).setImageResource(R.drawable.ban);
                TextView reportTextView = reportLayout.findViewById(R.id.textView_reportOrBan);
                reportTextView.setText("踢出聊天室");
                reportTextView.setTextColor(Color.RED);
                break;
        }

        reportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                chatRoomEvent.showReportOrBanAlert(memberPK, nickName);
            }
        });

        //外層樣式
        LinearLayout.LayoutParams masterLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        masterLayout.setLayoutParams(masterLayoutParams);
        masterLayout.setGravity(Gravity.TOP);

        return masterLayout;
    }
}
