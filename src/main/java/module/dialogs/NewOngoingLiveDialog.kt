/*
 * Builds an alert dialog announcing a live room. It inflates a notification layout, fills it from
 * a LiveRoom, and offers a button that opens that room's chat screen. The private constructor
 * leaves the static createDialog as the only entry point, and the dialog it returns is not yet
 * shown. Both button colors are set in a show listener because getButton returns the buttons only
 * once the dialog is shown.
 */
package module.dialogs

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.privovio.chipk.R
import com.privovio.chipk.databinding.LayoutLiveRoomNotificationBinding
import com.privovio.chipk.extension.getColorCompat
import com.privovio.chipk.screen.chatroom.LiveChatRoomActivity
import com.privovio.mobilebackend.Const
import java.text.SimpleDateFormat
import module.usecase.live.LiveRoom

class NewOngoingLiveDialog private constructor() {
  companion object {
    @JvmStatic
    fun createDialog(context: Context, liveRoom: LiveRoom): AlertDialog {
      val layoutLiveRoomNotificationBinding =
        LayoutLiveRoomNotificationBinding.inflate(LayoutInflater.from(context))

      layoutLiveRoomNotificationBinding.textViewRoomTitle.text = liveRoom.title
      layoutLiveRoomNotificationBinding.textViewRoomHost.text = liveRoom.host
      layoutLiveRoomNotificationBinding.textViewRoomSubTitle.text = liveRoom.subtitle
      // Formats only the hour and minute of startTime in 24-hour form, e.g. 19:30, before the
      // fixed suffix.
      val startTimeText =
        "${SimpleDateFormat("HH:mm", Const.DEFAULT_LOCALE).format(liveRoom.startTime.time)} 準時開播"
      layoutLiveRoomNotificationBinding.textViewNotificationTime.text = startTimeText

      return AlertDialog.Builder(context)
        .setView(layoutLiveRoomNotificationBinding.root)
        .setPositiveButton("去看看") { dialog, which ->
          Intent(context, LiveChatRoomActivity::class.java).let {
            // The extras name the room to open and its title, and fromUrlOrPushing is false for a
            // launch from this dialog.
            it.putExtra("roomId", liveRoom.id)
            it.putExtra("chatRoomName", liveRoom.title)
            it.putExtra("fromUrlOrPushing", false)
            context.startActivity(it)
          }
        }
        .setNegativeButton("取消", null)
        .create()
        .apply {
          setOnShowListener { di ->
            val textColorPrimary = context.getColorCompat(R.color.color_0084ff)
            (di as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
              .setTextColor(textColorPrimary)
            di.getButton(AlertDialog.BUTTON_NEGATIVE)
              .setTextColor(textColorPrimary)
          }
        }
    }
  }
}
