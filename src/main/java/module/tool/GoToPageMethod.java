/*
 * Opens the chat room list screen from the given Context by starting an explicit Intent that names
 * that screen's class.
 */
package module.tool;

import android.content.Context;
import android.content.Intent;

import com.privovio.chipk.screen.chatroomlist.ChatRoomListActivity;

public class GoToPageMethod {
    public static void goToChatRoomListActivity(Context context) {
        Intent intent = new Intent(context, ChatRoomListActivity.class);
        context.startActivity(intent);
    }
}
