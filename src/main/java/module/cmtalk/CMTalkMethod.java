/*
 * Static UI helpers for chat rooms: they format an unread count, show two non-cancelable notice
 * dialogs built from one shared layout, and set the review hint text.
 */
package module.cmtalk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.privovio.chipk.R;

import variable.Const;

/**
 * CMTalk 的方法們
 */

public class CMTalkMethod {
    /** 取得未讀訊息數 UI上顯示格式 */
    public static String getUnReadCount(int count){
        // Counts below 10 are padded with spaces, so 5 gives " 5 ". Counts above 999 are shown in
        // thousands with one decimal, so 1500 gives "1.5k". Counts from 10 to 999 come back as
        // plain digits, so 42 gives "42".
        return count < 10 ? String.format(" %s ", count) :
                count > 999 ? String.format(Const.DEFAULT_LOCALE, "%.1fk", count/1000.0)
                        : String.valueOf(count);
    }

    /** 顯示聊天室已解散彈跳出來ㄉUI */
    public static void ShowDisbandedAlertDialog(Activity activity, DialogInterface.OnClickListener listener){
        // Both dialogs in this class inflate this same two-line layout and differ only in the text
        // put into it.
        View view = activity.getLayoutInflater().inflate(R.layout.layout_disband_room_alert_dialog, null);
        TextView textView_1st_line = view.findViewById(R.id.textView_1st_line);
        textView_1st_line.setText(R.string.DisbandedAlertMessage);

        TextView textView_2nd_line = view.findViewById(R.id.textView_2nd_line);
        textView_2nd_line.setText("成員們將無法在此聊天對話了...");

        // The dialog cannot be cancelled, so it closes only through its one button. The listener
        // may be null, as CheckRoomAuthTask passes, and the button still dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setNegativeButton("好吧...我知道了", listener).setView(view)
                .setCancelable(false).create().show();
    }

    /**
     * Same dialog as above, with text telling the user they have left the group.
     */
    public static void showBlockByBlackListAlertDialog(Activity activity, DialogInterface.OnClickListener listener){
        View view = activity.getLayoutInflater().inflate(R.layout.layout_disband_room_alert_dialog, null);
        TextView textView_1st_line = view.findViewById(R.id.textView_1st_line);
        textView_1st_line.setText("疑?你已經離開社團了，");

        TextView textView_2nd_line = view.findViewById(R.id.textView_2nd_line);
        textView_2nd_line.setText("問問版主發生什麼事情了吧!");

        new AlertDialog.Builder(activity)
                .setNegativeButton("好吧...我知道了", listener).setView(view)
                .setCancelable(false).create().show();
    }

    /** 更換是否需要版主審核的提示文字 */
    public static void changeIsVerifyHint(TextView textView, boolean isVerify){
        if(isVerify){
            textView.setText("加入聊天室需要版主審核");
        }else{
            textView.setText("加入聊天室不需要版主審核");
        }
    }

}
