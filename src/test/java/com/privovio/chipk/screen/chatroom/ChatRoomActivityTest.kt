package com.privovio.chipk.screen.chatroom

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.AsyncTask
import android.graphics.Color
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import backend.StandInBackend
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.chipk.AppStart
import com.privovio.chipk.R
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.screen.ScreenServer
import com.privovio.chipk.screen.chatroomlist.ChatRoomListActivity
import com.privovio.chipk.screen.chatroomlist.LayoutChatRoom
import com.privovio.chipk.screen.managementMember.ManagementMemberActivity
import com.privovio.loginlibrary.module.service.mobileservice.normal.LoginService
import com.privovio.loginlibrary.module.service.mobileservice.normal.MemberProfileService
import com.privovio.mobilebackend.cmtalk.variable.Enumeration
import kotlinx.coroutines.runBlocking
import module.SharedPreferencesManager
import module.cmtalk.CheckRoomAuthTask
import module.cmtalk.DisbandChatRoomTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.KoinContextHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.nio.file.Files
import java.nio.file.Paths
import java.util.Calendar

/**
 * A chat room: its earlier messages are listed in the server's order; and the room check lets a
 * member of a room in but stops a non-subscriber at the VIP room with the upgrade offer; a member
 * who owns no room, inviting another, is led to the page that creates one. Against the stand-in
 * backend: a room made on 建立聊天室 is listed as the member's, edited, shared and disbanded; one
 * that asks for approval says so on its edit page, and its maker approves a join, takes the member
 * out and deletes their message; a member's sticker, picture, 私訊, 邀請 and 檢舉 go through. The
 * server's last poll brings its new message and a like of the member's; an offer counts down its time left.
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

    /** The room's first answer: its members, the reader's position, the messages so far and any [offer]'s fields. */
    private fun beginning(memberCount: Int, position: Int, messages: String, offer: String = "") =
        "action=GetRoomBeginningMessagesV2" to """{"IsJoin":true,"IsVerify":false,"VerifyStatus":0,
            "MemberCount":$memberCount,"Creator":"Amy","Position":$position,"StatusCode":0,"ResponseCode":1,"LiveUrl":"",
            "RoomType":3,$offer"AdditionalMessages":[$messages],"LastMessages":[]}"""

    private fun openRoom(startTime: Long = 0): ChatRoomActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity::class.java)
            .putExtra("roomId", 7).putExtra("chatRoomName", "Talk").putExtra("onlinePeople", 3).putExtra("startTime", startTime)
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
    fun theLastPollBeforePollingEndsBringsANewMessageAndALikeOfTheMembers() {
        SharedPreferencesManager.getInstance().setMemberPK(100001)
        ScreenServer(
            beginning(2, 1, message(11, "Amy", "早安")),
            // The server's last answer (IsStopPolling): Bob's new message, and Amy's like of the member's message.
            "action=GetRoomNewMsgInfo" to """{"IsStopPolling":true,"IsSuccess":true,"ResponseCode":0,"ResponseMsg":"",
                "RoomInfos":[{"NotificationType":3,"ResponseCode":1,"StatusCode":5,"OnlineMemberCount":2,
                "LikeNotification":[{"ClickLikeMemberPK":11,"ClickLikeMemberNickName":"Amy","TargetMemberPK":100001,
                "TargetMemberNickName":"Me"}],"UnReadMessages":[${message(12, "Bob", "收盤了")}]}]}"""
        ).pointApp().use {
            val room = openRoom()
            ScreenServer.waitUntil { messages(room).any { it.message == "收盤了" } }
            assertTrue(ShadowToast.showedToast("Amy覺得你的發言很讚"))
        }
    }

    @Test
    fun aRoomReturnedToAfterItsSecondScreenClosedStillGetsItsNewMessages() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity::class.java).putExtra("roomId", 7)
        val poll = "action=GetRoomNewMsgInfo"
        val quiet = """{"IsStopPolling":true,"IsSuccess":true,"ResponseCode":0,"ResponseMsg":"","RoomInfos":[]}"""
        val first = ScreenServer(beginning(2, 1, message(11, "Amy", "早安")), poll to quiet).pointApp().use {
            val first = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup()
            ScreenServer.waitUntil { messages(first.get()).isNotEmpty() }
            // 聊天室資訊's 進入聊天室 opens the room again over it; that screen is then closed.
            first.pause()
            val second = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup()
            ScreenServer.waitUntil { messages(second.get()).isNotEmpty() }
            second.pause().stop().destroy()
            first
        }
        ScreenServer(poll to """{"IsStopPolling":true,"IsSuccess":true,"ResponseCode":0,"ResponseMsg":"","RoomInfos":[
            {"NotificationType":1,"ResponseCode":1,"StatusCode":5,"OnlineMemberCount":2,"LikeNotification":[],
            "UnReadMessages":[${message(12, "Bob", "收盤了")}]}]}""").pointApp().use {
            first.resume()
            ScreenServer.waitUntil { messages(first.get()).any { it.message == "收盤了" } }
        }
    }

    @Test
    fun anOffersTimeLeftShowsHoursPastSixty() {
        // An offer with 100 hours left, in a room whose live session starts tomorrow.
        ScreenServer(
            beginning(2, 1, message(11, "Amy", "早安"), offer = """"OfferDetail":"<p>課程</p>","TimeLeft":360000,""")
        ).pointApp().use {
            val room = openRoom(Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis)
            val left = room.findViewById<TextView>(R.id.offer_time_left)
            ScreenServer.waitUntil { left.text.isNotEmpty() }
            assertEquals("99:59:59", left.text.toString())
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

    /** The stand-in over a copy of its data with a second member, 小美, who asks to join and talks. */
    private fun standIn(): StandInBackend {
        val from = Paths.get("stubs", "backend", "data")
        val data = Files.createTempDirectory("chat-data")
        Files.walk(from).use { files ->
            files.forEach { file ->
                val target = data.resolve(from.relativize(file).toString())
                if (Files.isDirectory(file)) Files.createDirectories(target) else Files.copy(file, target)
            }
        }
        val members = String(Files.readAllBytes(data.resolve("members.json")), Charsets.UTF_8).trimEnd().removeSuffix("]")
        Files.write(data.resolve("members.json"), ("$members, {\"MemberId\": 100003, \"Account\": \"$FRIEND\", " +
            "\"Password\": \"chipk1234\", \"NickName\": \"小美\"}]").toByteArray(Charsets.UTF_8))
        return StandInBackend.start(0, data, System.err)
    }

    /**
     * The app as the member of [account] has it once signed in, on the stand-in: the login library's sign-in keeps
     * their tokens (which name their guid to the app's other servers), then their guid, name and number.
     */
    private fun signIn(backend: StandInBackend, account: String, memberId: Int) {
        ScreenServer.pointAppAt(backend.baseUrl())
        KoinContextHandler.get().get<Setting>(BACKEND2_SETTING).domainUrl = backend.baseUrl()
        val prefs = SharedPreferencesManager.getInstance()
        prefs.setMemberGuid(runBlocking { LoginService().request(LoginService.LoginParam(account, "chipk1234")) }.getOrThrow().guid)
        prefs.setMemberName(runBlocking { MemberProfileService().request(Unit) }.getOrThrow().nickName)
        prefs.setMemberPK(memberId)
    }

    private fun open(activity: Class<out Activity>, vararg extras: Pair<String, Any>): Activity {
        val intent = Intent(RuntimeEnvironment.getApplication(), activity)
        for ((key, value) in extras) if (value is Int) intent.putExtra(key, value) else intent.putExtra(key, value.toString())
        return Robolectric.buildActivity(activity, intent).setup().get()
    }

    private fun openRoom(roomId: Int, name: String): ChatRoomActivity {
        val room = open(ChatRoomActivity::class.java, "roomId" to roomId, "chatRoomName" to name, "onlinePeople" to 1) as ChatRoomActivity
        ScreenServer.waitUntil(20_000) { !room.findViewById<View>(R.id.progressView).isShown }
        return room
    }

    private fun messages(room: ChatRoomActivity) =
        (room.findViewById<ListView>(R.id.listView_message).adapter as? MessageAdapter)?.messages.orEmpty().filter { it.message != null }

    /** Taps the positive button of the dialog on top, of either kind. */
    private fun confirm() {
        val dialog = ShadowDialog.getLatestDialog()
        (if (dialog is android.app.AlertDialog) dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        else (dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)).performClick()
    }

    private fun dialogTexts() = OnScreen.textsShown(ShadowDialog.getLatestDialog().window!!.decorView)

    /** Opens the card of the room's first other member, by their picture, and taps its row [id]. */
    private fun cardRow(room: ChatRoomActivity, id: Int) {
        tapFirstPicture(room.findViewById(R.id.listView_message))
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(id).performClick()
    }

    /** Taps [button] of [activity], which opens the gallery, and picks its picture there. */
    private fun pickPicture(activity: Activity, button: Int) {
        activity.findViewById<View>(button).performClick()
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")))
    }

    /** Makes a room on 建立聊天室, with a picture picked from the gallery; answers its number. */
    private fun makeRoom(title: String, approval: Boolean): Int {
        GalleryPicture.path = Paths.get("stubs", "backend", "data", "chatroom.png").toAbsolutePath().toString()
        Robolectric.buildContentProvider(GalleryPicture::class.java).create(MediaStore.AUTHORITY)
        val create = open(CreateChatRoomActivity::class.java)
        pickPicture(create, R.id.imageView_chat_room_image_set)
        create.findViewById<EditText>(R.id.editText_chat_room_title).setText(title)
        create.findViewById<EditText>(R.id.editText_chat_room_subTitle).setText("一起討論")
        create.findViewById<CheckBox>(R.id.checkBox_chat_room_isPublic).isChecked = approval
        create.findViewById<View>(R.id.button_create_chat_room).performClick()
        ScreenServer.waitUntil(20_000) { create.isFinishing }
        val started = shadowOf(create).nextStartedActivity
        assertEquals(ChatRoomActivity::class.java.name, started.component?.className)
        return started.getIntExtra("roomId", 0)
    }

    /** The rooms of the lobby's 我的 tab, under their headers. */
    private fun lobby(screenshot: String? = null): List<String> {
        val activity = open(ChatRoomListActivity::class.java)
        val list = activity.findViewById<ListView>(R.id.listView_chat_room)
        ScreenServer.waitUntil(20_000) { (list.adapter?.count ?: 0) > 0 }
        if (screenshot != null) {
            ScreenServer.settle(1_000)
            AppStart.screenshot(activity, java.io.File("target/screens/$screenshot.png"))
        }
        activity.finish()
        return (0 until list.adapter.count).map { list.adapter.getItem(it) as LayoutChatRoom }
            .map { if (it.type == LayoutChatRoom.ShowType.Header) it.HeaderContent else "${it.type}:${it.Title}" }
    }

    @Test
    fun aRoomIsMadeEditedSharedAndDisbanded() {
        standIn().use { backend ->
            signIn(backend, MEMBER, 100001)
            val roomId = makeRoom("存股小組", approval = false)
            assertEquals(listOf("我建立的投資聊天室", "Normal:存股小組", "我參與的投資聊天室", "Normal:台股交流室"), lobby("chat_room_made"))

            // 編輯聊天室 shows the room as made and keeps the new name.
            val edit = open(EditChatRoomActivity::class.java, "roomId" to roomId)
            val title = edit.findViewById<EditText>(R.id.editText_chat_room_title)
            ScreenServer.waitUntil { title.isEnabled }
            assertEquals("存股小組", title.text.toString())
            assertEquals("一起討論", edit.findViewById<EditText>(R.id.editText_chat_room_subTitle).text.toString())
            title.setText("高股息小組")
            edit.findViewById<View>(R.id.button_create_chat_room).performClick()
            ScreenServer.waitUntil { edit.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
            assertEquals(listOf("我建立的投資聊天室", "Normal:高股息小組", "我參與的投資聊天室", "Normal:台股交流室"), lobby())

            // 邀請好友 lists the rooms the member joined; the invitation posted there names the room.
            val release = open(ReleaseChatRoomActivity::class.java, "roomId" to roomId)
            val rooms = release.findViewById<ListView>(R.id.listView_chat_room)
            ScreenServer.waitUntil { (rooms.adapter?.count ?: 0) > 0 }
            val talk = (0 until rooms.adapter.count).first { (rooms.adapter.getItem(it) as LayoutChatRoom).Title == "台股交流室" }
            rooms.performItemClick(null, talk, 0)
            ScreenServer.waitUntil { release.isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(release).resultCode)
            val room8 = openRoom(8, "台股交流室")
            assertTrue(messages(room8).any { it.messageType == Enumeration.MessageType.Invited && it.shareRoomName == "高股息小組" })
            // The stock a message names (台積電) links to it, by the stock list the room reads for the member.
            val talk8 = room8.findViewById<ListView>(R.id.listView_message)
            val named = (0 until talk8.childCount).mapNotNull { talk8.getChildAt(it).findViewById<LinearLayout?>(R.id.linearLayout_message) }
                .mapNotNull { (it.getChildAt(0) as? TextView)?.text }.first { it.contains("台積電") } as android.text.Spanned
            assertEquals(1, named.getSpans(0, named.length, android.text.style.ClickableSpan::class.java).size)

            // Disbanded (the app's task; no menu of this version offers 解散聊天室), the room leaves the lobby.
            DisbandChatRoomTask(room8).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, roomId)
            ScreenServer.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && dialogTexts().contains("解散成功") }
            assertEquals(listOf("我參與的投資聊天室", "Normal:台股交流室"), lobby())
        }
    }

    @Test
    fun theMakerApprovesAJoinThenTakesTheMemberOutAndDeletesTheirMessage() {
        standIn().use { backend ->
            signIn(backend, MEMBER, 100001)
            val roomId = makeRoom("當沖研究", approval = true)
            // 編輯聊天室's hint follows its ticked 版主審核 box.
            val edit = open(EditChatRoomActivity::class.java, "roomId" to roomId)
            ScreenServer.waitUntil { edit.findViewById<View>(R.id.button_create_chat_room).isEnabled }
            assertTrue(edit.findViewById<CheckBox>(R.id.checkBox_chat_room_isPublic).isChecked)
            OnScreen.assertShows(edit.findViewById(R.id.textView_hint), "加入聊天室需要版主審核")
            edit.finish()

            // 小美 asks to join; the room waits for its maker.
            signIn(backend, FRIEND, 100003)
            val asking = openRoom(roomId, "當沖研究")
            asking.findViewById<View>(R.id.button_Verify).performClick()
            val state = asking.findViewById<TextView>(R.id.textView_button_Verify)
            ScreenServer.waitUntil { state.text.toString() == asking.getString(R.string.Waiting_Verify) }
            asking.finish()

            // The maker sees one waiting and approves her on 管理成員.
            signIn(backend, MEMBER, 100001)
            val owner = openRoom(roomId, "當沖研究")
            val waiting = owner.findViewById<TextView>(R.id.textView_verify_member_count)
            ScreenServer.waitUntil { waiting.isShown && waiting.text.trim() == "1" }
            owner.finish()
            val manage = open(ManagementMemberActivity::class.java, owner.getString(R.string.bundle_roomid) to roomId,
                owner.getString(R.string.bundle_room_people_count) to 1, owner.getString(R.string.bundle_room_verify_count) to 1)
            val list = manage.findViewById<ListView>(R.id.listView_content)
            ScreenServer.waitUntil { (0 until list.childCount).any { OnScreen.textsShown(list.getChildAt(it)).contains("小美") } }
            (0 until list.childCount).map { list.getChildAt(it) }.first { OnScreen.textsShown(it).contains("小美") }
                .findViewById<View>(R.id.checkBox_apply).performClick()
            manage.findViewById<View>(R.id.button_complete).performClick()
            confirm()
            ScreenServer.waitUntil { ShadowToast.getTextOfLatestToast() == "審核完成" }
            manage.finish()

            // 小美 is in and talks.
            signIn(backend, FRIEND, 100003)
            val friend = openRoom(roomId, "當沖研究")
            friend.findViewById<EditText>(R.id.editText_message).setText("大家好")
            friend.findViewById<View>(R.id.button_send_message).performClick()
            ScreenServer.waitUntil { messages(friend).any { it.message == "大家好" } }
            friend.finish()

            // Her card's 踢出聊天室 takes her out; the maker deletes her message.
            signIn(backend, MEMBER, 100001)
            val room = openRoom(roomId, "當沖研究")
            val talk = room.findViewById<ListView>(R.id.listView_message)
            cardRow(room, R.id.sendReportOrBanLayout)
            confirm()
            ScreenServer.waitUntil { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title?.toString() == "踢出成功" }
            ShadowAlertDialog.getLatestAlertDialog().dismiss()
            // A long press on her message offers 刪除; her message is ticked and the deletion confirmed.
            val position = (talk.adapter as MessageAdapter).messages.indexOfFirst { it.message == "大家好" }
            talk.onItemLongClickListener.onItemLongClick(talk, talk.getChildAt(position - talk.firstVisiblePosition), position, 0)
            room.window.decorView.findViewWithTag<View>("delete").performClick()
            ScreenServer.settle(200)
            (0 until talk.childCount).mapNotNull { talk.getChildAt(it).findViewById<CheckBox?>(R.id.checkBox_deleteMessage) }
                .first { it.isShown }.performClick()
            room.findViewById<View>(R.id.button_confirm_delete_message).performClick()
            confirm()
            ScreenServer.waitUntil { !room.findViewById<View>(R.id.layout_confirm_delete_message).isShown }
            room.finish()
            assertFalse(messages(openRoom(roomId, "當沖研究")).any { it.message == "大家好" })

            // Taken out, 小美 is turned away at the door.
            signIn(backend, FRIEND, 100003)
            val out = openRoom(roomId, "當沖研究")
            assertFalse(out.findViewById<View>(R.id.button_send_message).isEnabled)
        }
    }

    /** 管理成員: its tab already showing, tapped again, leaves no spinner up; 已加入成員's button reads 移除成員. */
    @Test
    fun managingMembersTabsKeepTheSpinnerAndTheButtonInStep() {
        ScreenServer(
            "action=GetVerifyList" to """{"ResponseCode":1,"Members":[{"MemberPk":3,"Nickname":"小美","MemberImage":"",
                "VerifyTime":1700000000}]}""",
            "action=GetJoinedMemberList" to """{"ResponseCode":1,"Members":[{"MemberPk":1,"Nickname":"Amy","MemberImage":""},
                {"MemberPk":2,"Nickname":"Bob","MemberImage":""}]}"""
        ).pointApp().use {
            val app = RuntimeEnvironment.getApplication()
            val manage = open(ManagementMemberActivity::class.java, app.getString(R.string.bundle_roomid) to 7,
                app.getString(R.string.bundle_room_people_count) to 2, app.getString(R.string.bundle_room_verify_count) to 1)
            val list = manage.findViewById<ListView>(R.id.listView_content)
            val spinner = manage.findViewById<View>(R.id.linearLayout_progressbar)
            val shows = { name: String -> (0 until list.childCount).any { OnScreen.textsShown(list.getChildAt(it)).contains(name) } }
            ScreenServer.waitUntil { shows("小美") && !spinner.isShown }
            manage.findViewById<View>(R.id.button_verify_member).performClick()
            ScreenServer.settle(300)
            assertFalse("spinner left up on the showing tab", spinner.isShown)

            manage.findViewById<View>(R.id.button_joined_member).performClick()
            ScreenServer.waitUntil { shows("Bob") && !spinner.isShown }
            assertEquals("移除成員", manage.findViewById<TextView>(R.id.button_complete).text.toString())
        }
    }

    @Test
    fun aMembersStickerPicturePrivateMessageInvitationAndReportGoThrough() {
        standIn().use { backend ->
            signIn(backend, MEMBER, 100001)
            makeRoom("存股小組", approval = false)
            val room = openRoom(8, "台股交流室")

            // 貼圖 shows the used stickers' button and the folders of stickers.json, and the first folder's stickers;
            // one picked comes back into the room as the member's sticker.
            room.findViewById<View>(R.id.button_show_sticker).performClick()
            val grid = room.findViewById<GridView>(R.id.gridView_sticker)
            ScreenServer.waitUntil(20_000) { (grid.adapter?.count ?: 0) == 3 }
            assertEquals(3, room.findViewById<LinearLayout>(R.id.linearLayout_folders).childCount)
            ScreenServer.settle(1_000)
            AppStart.screenshot(room, java.io.File("target/screens/chat_stickers.png"))
            val sticker = grid.adapter.getItem(1) as String
            grid.performItemClick(null, 1, 1)
            ScreenServer.waitUntil(20_000) {
                messages(room).any { it.messageType == Enumeration.MessageType.Sticker && it.imageName == sticker }
            }

            // 相簿 (with the storage permission given) sends a picture picked from the gallery; it comes back into the
            // room as the member's picture, its thumbnail at the thumbnail's size.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            pickPicture(room, R.id.button_addToGallery)
            ScreenServer.waitUntil(20_000) {
                messages(room).any { it.messageType == Enumeration.MessageType.Image && it.thumbnailWidth > 0 && it.imageName.isNotEmpty() }
            }

            // 私訊 to 價值投資人 comes back into the room as the member's message that only he sees.
            cardRow(room, R.id.sendPrivateMessageLayout)
            (ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(android.R.id.custom) as android.view.ViewGroup)
                .let { edits(it).first() }.setText("明天見")
            confirm()
            ScreenServer.waitUntil(20_000) { messages(room).any { it.isPrivate && it.message == "明天見" && it.targetNickName == "價值投資人" } }

            // 邀請 reads the pictures of the member's rooms and sends him the invitation to one.
            cardRow(room, R.id.sendPrivateInviteLayout)
            ScreenServer.waitUntil { dialogTexts().contains("請選擇聊天室") }
            assertTrue(dialogTexts().contains("存股小組"))
            confirm()
            ScreenServer.waitUntil(20_000) {
                messages(room).any { it.isPrivate && it.messageType == Enumeration.MessageType.Invited && it.shareRoomName == "存股小組" }
            }

            // 檢舉, with a reason ticked, ends in 檢舉成功.
            cardRow(room, R.id.sendReportOrBanLayout)
            val reasons = ShadowAlertDialog.getLatestAlertDialog().listView
            ScreenServer.waitUntil { reasons.childCount > 0 }
            reasons.performItemClick(reasons.getChildAt(0), 0, 0)
            confirm()
            ScreenServer.waitUntil { dialogTexts().contains("檢舉成功") }
        }
    }

    private fun edits(view: android.view.ViewGroup): List<EditText> = (0 until view.childCount).map { view.getChildAt(it) }
        .flatMap { if (it is EditText) listOf(it) else if (it is android.view.ViewGroup) edits(it) else emptyList() }

    companion object {
        const val MEMBER = "member@example.com"
        const val FRIEND = "friend@example.com"
    }
}

/** The gallery's one picture, as the media store answers a picked one: its file. */
class GalleryPicture : ContentProvider() {
    companion object {
        var path = ""
    }

    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { addRow(arrayOf(path)) }
    override fun getType(uri: Uri) = "image/png"
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
