package com.privovio.chipk.screen.chatroom

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.AsyncTask
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.chatroomlist.LayoutChatRoom
import module.cmtalk.CheckRoomAuthTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * A chat room: its earlier messages are listed in the server's order; and the room check lets a
 * member of a room in but stops a non-subscriber at the VIP room with the upgrade offer; a member
 * who owns no room, inviting another, is led to the page that creates one.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class ChatRoomActivityTest {

    private fun message(id: Long, nickName: String, text: String) =
        """{"MessageId":$id,"MemberPK":$id,"NickName":"$nickName","MemberImage":"","MessageType":1,
        "SpeakerType":1,"Message":"$text","ImageName":"","ThumbnialName":"","ThumbnialWidth":0,
        "ThumbnialHeight":0,"ShareRoomId":0,"ShareRoomName":"","IsPrivate":false,"TargetMemberPK":0,
        "TargetNickName":"","IsLiked":false,"LikeCount":0,"BrokerageId":"","CommKey":"","Url":"",
        "CreateTime":1700000000}"""

    /** The room's first answer: its members, the reader's position and the messages so far. */
    private fun beginning(memberCount: Int, position: Int, messages: String) =
        "action=GetRoomBeginningMessagesV2" to """{"IsJoin":true,"IsVerify":false,"VerifyStatus":0,
            "MemberCount":$memberCount,"Creator":"Amy","Position":$position,"StatusCode":0,"ResponseCode":1,"LiveUrl":"",
            "RoomType":3,"AdditionalMessages":[$messages],"LastMessages":[]}"""

    private fun openRoom(): ChatRoomActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity::class.java)
            .putExtra("roomId", 7).putExtra("chatRoomName", "Talk").putExtra("onlinePeople", 3)
        return Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup().get()
    }

    /** Waits for the first message's sender picture and taps it, which opens the sender's card. */
    private fun tapFirstPicture(list: ListView) {
        ScreenServer.waitUntil { (0 until list.childCount).any { list.getChildAt(it).findViewById<View?>(R.id.imageView_head) != null } }
        (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<View?>(R.id.imageView_head) }.performClick()
    }

    @Test
    fun aRoomShowsItsEarlierMessages() {
        ScreenServer(
            beginning(10, 1, "${message(11, "Amy", "早安")},${message(12, "Bob", "看好2330")}")
        ).pointApp().use {
            val activity = openRoom()
            val list = activity.findViewById<ListView>(R.id.listView_message)
            ScreenServer.waitUntil { (list.adapter as? MessageAdapter)?.messages?.isNotEmpty() == true }
            ScreenServer.waitUntil { list.childCount > 0 && !activity.findViewById<View>(R.id.progressView).isShown }
            // The first visit's guide to private messages covers the room until it is tapped.
            activity.findViewById<View>(R.id.privateMessageGuideMask)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            ScreenServer.settle(200)
            AppStart.screenshot(activity, java.io.File("target/screens/chat_room.png"))

            val messages = (list.adapter as MessageAdapter).messages
                .filter { it.message != null }.map { "${it.nickName}:${it.message}" }
            assertEquals(listOf("Amy:早安", "Bob:看好2330"), messages)
            // The room's name above its messages, the send bar below them, each apart.
            OnScreen.assertShows(activity.findViewById(R.id.textView_chatRoomName), "Talk")
            OnScreen.assertApart(
                activity.findViewById(R.id.linearLayout_TopBar), list,
                activity.findViewById(R.id.editText_message), activity.findViewById(R.id.button_send_message)
            )
            // Each message reads in its bubble: the sender's name and the text, dark on the light bubble.
            val shown = (0 until list.childCount).map { list.getChildAt(it) }
                .filter { it.findViewById<View?>(R.id.linearLayout_message) != null }
                .map { row ->
                    val bubble = row.findViewById<LinearLayout>(R.id.linearLayout_message)
                    val text = bubble.getChildAt(0) as TextView
                    OnScreen.rectOf(text)
                    assertTrue("message text is not dark", Color.luminance(text.currentTextColor) < 0.5f)
                    "${row.findViewById<TextView>(R.id.txtSender).text}:${text.text}"
                }
            assertEquals(listOf("Amy:早安", "Bob:看好2330"), shown)
        }
    }

    @Test
    fun anInviteWithoutARoomOfMyOwnLeadsToCreatingOne() {
        val create = ScreenServer(
            beginning(2, 1, message(11, "Amy", "早安")),
            "action=GetRoomAllInOneV2" to """{"ResponseCode":1,"VipRooms":[],"MyRooms":[],"JoinRooms":[],
                "VerifyingRooms":[],"LiveRooms":[],"BotRooms":[]}"""
        ).pointApp().use {
            val room = openRoom()
            // Amy's picture opens her card, whose 邀請 looks up the rooms the member made: none.
            tapFirstPicture(room.findViewById(R.id.listView_message))
            ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.sendPrivateInviteLayout).performClick()
            ScreenServer.waitUntil {
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message?.toString() == room.getString(R.string.noInviteRoomMessage)
            }
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Robolectric.buildActivity(CreateChatRoomActivity::class.java, shadowOf(room).nextStartedActivity).setup().get()
        }
        AppStart.screenshot(create, java.io.File("target/screens/create_chat_room.png"))
        // The page's title over the room's picture, its fields, the approval switch and 建立, each apart.
        OnScreen.assertShows(create.findViewById(R.id.textView_chatRoom_create), "建立我的股市聊天室")
        OnScreen.rectOf(create.findViewById(R.id.imageView_chat_room_image_set))
        OnScreen.assertApart(
            create.findViewById(R.id.imageButton_create_chat_room_back), create.findViewById(R.id.textView_chatRoom_create),
            create.findViewById(R.id.imageView_chat_room_head_set), create.findViewById(R.id.editText_chat_room_title),
            create.findViewById(R.id.editText_chat_room_subTitle), create.findViewById(R.id.editText_chat_room_description),
            create.findViewById(R.id.checkBox_chat_room_isPublic), create.findViewById(R.id.textView_hint),
            create.findViewById(R.id.button_create_chat_room)
        )
    }

    @Test
    fun aMembersCardShowsItsRowsAndTheOwnerMayBan() {
        // Position 3 is the room's owner, whose report row turns to banning; 1 is a plain member's.
        for ((position, last) in listOf(3 to "踢出聊天室", 1 to "檢舉")) ScreenServer(
            beginning(2, position, message(11, "Amy", "早安"))
        ).pointApp().use {
            val room = openRoom()
            tapFirstPicture(room.findViewById(R.id.listView_message))
            ScreenServer.settle(200)
            val card = ShadowAlertDialog.getLatestAlertDialog().window!!.decorView
            if (position == 3) AppStart.screenshot(room, java.io.File("target/screens/chat_member_card.png"))
            assertEquals(listOf("Amy", "私訊", "邀請", last), OnScreen.textsShown(card))
            OnScreen.assertApart(
                card.findViewById(R.id.image_member_head), card.findViewById(R.id.sendPrivateMessageLayout),
                card.findViewById(R.id.sendPrivateInviteLayout), card.findViewById(R.id.sendReportOrBanLayout)
            )
        }
    }

    private fun checkRoom(roomId: Int, answer: String): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        ScreenServer("action=CheckRoomAuth" to answer).pointApp().use {
            CheckRoomAuthTask(host, LayoutChatRoom.ShowType.Normal)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, roomId.toString(), "Room", "3")
            ScreenServer.waitUntil { shadowOf(host).peekNextStartedActivity() != null || ShadowAlertDialog.getLatestAlertDialog() != null }
        }
        return host
    }

    @Test
    fun aMemberIsLetIntoTheRoom() {
        val host = checkRoom(8, """{"ResponseCode":1,"HasAuth":true,"IsJoin":true}""")
        assertEquals(ChatRoomActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)
    }

    @Test
    fun theVipRoomOffersTheUpgradeInstead() {
        val host = checkRoom(1, """{"ResponseCode":4,"HasAuth":false,"IsJoin":false}""")
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals("加入籌碼K線Vip聊天室", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title.toString())
    }
}
