/*
 * Drives ChatRoomListActivity under Robolectric against a ScreenServer that answers the lobby and
 * popular-search actions with canned JSON. Each test builds the server, points the app at it
 * inside use so it is closed afterwards, sets up the activity and waits for the ListView's adapter
 * to fill. The adapter's items are then read as LayoutChatRoom to check order and row type, and
 * the drawn texts are read back to check that the same rows actually show on screen.
 */
package com.privovio.chipk.screen.chatroomlist

import android.content.Intent
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config
import java.io.File
import com.privovio.chipk.screen.OnScreen
import com.privovio.chipk.AppStart
import android.view.View
import android.widget.EditText
import android.widget.ListView
import com.privovio.chipk.R
import com.privovio.chipk.screen.ScreenServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The "my rooms" tab of the chat lobby: rooms the member made, joined (robot rooms left out,
 * latest talk first) and is waiting to join, each group under its header; a search typed on the
 * 熱門 tab lists its rooms once each.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
class ChatRoomListActivityTest {

    /**
     * Builds one room's JSON. type becomes RoomType: the tests use 3 for rooms expected on screen
     * and 5 for the one expected to be left out. time becomes LastMessageTime, which decides the
     * order of joined rooms.
     */
    private fun room(id: Int, type: Int, title: String, time: Long) =
        """{"RoomId":$id,"RoomType":$type,"Title":"$title","ImageName":"","UnReadCount":0,"NickName":"Amy",
        "LastMessageType":1,"LastMessage":"hi","LastMessageTime":$time,"HasAuth":true,"RoomStatus":1,
        "MemberCount":10,"OnlineMemberCount":2}"""

    @Test
    fun myRoomsAreGroupedUnderTheirHeaders() {
        // JoinRooms arrive as Older (200), Robot (900), Newer (300). The expected rows drop the
        // type-5 room even though it has the latest time, and put Newer above Older, so the order
        // is checked by time rather than by the server's order.
        ScreenServer(
            "action=GetRoomAllInOneV2" to """{"ResponseCode":1,"VipRooms":[],"LiveRooms":[],"BotRooms":[],
                "MyRooms":[${room(1, 3, "Mine", 100)}],
                "JoinRooms":[${room(2, 3, "Older", 200)},${room(3, 5, "Robot", 900)},${room(4, 3, "Newer", 300)}],
                "VerifyingRooms":[${room(5, 3, "Waiting", 50)}]}"""
        ).pointApp().use { server ->
            val activity = Robolectric.buildActivity(
                ChatRoomListActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), ChatRoomListActivity::class.java)
            ).setup().get()
            val list = activity.findViewById<ListView>(R.id.listView_chat_room)
            // The adapter can still be null before the first answer lands, so a null count is
            // treated as 0 while polling.
            ScreenServer.waitUntil { (list.adapter?.count ?: 0) > 0 }

            // Headers are compared by HeaderContent and other rows as "type:Title", so a waiting
            // room must also carry ShowType Applying and not only the right title.
            val rows = (0 until list.adapter.count).map { list.adapter.getItem(it) as LayoutChatRoom }
                .map { if (it.type == LayoutChatRoom.ShowType.Header) it.HeaderContent else "${it.type}:${it.Title}" }
            assertEquals(
                listOf(
                    "我建立的投資聊天室", "Normal:Mine",
                    "我參與的投資聊天室", "Normal:Newer", "Normal:Older",
                    "申請中", "Applying:Waiting"
                ),
                rows
            )
            // The rooms read on screen, under their headers, above the lobby's tabs.
            ScreenServer.settle(300)
            AppStart.screenshot(activity, File("target/screens/chat_room_list.png"))
            val names = listOf("我建立的投資聊天室", "Mine", "我參與的投資聊天室", "Newer", "Older", "申請中", "Waiting")
            // Only the expected texts are kept, so other labels on screen do not matter, but each
            // name must be drawn, and in this order.
            assertEquals(names, OnScreen.textsShown(list).filter { it in names })
            OnScreen.assertApart(list, activity.findViewById(R.id.linearLayout_tab))
            // Passes if any request path carried a FilterTypes query.
            assertTrue(server.paths.any { it.contains("FilterTypes=") })
        }
    }

    @Test
    fun aSearchTypedOnTheHotTabListsEachRoomOnce() {
        // OnlineMemberCount is set to the id, so 台積電 has 7 and 半導體 has 6, and the expected rows
        // follow that same order.
        val hot = { id: Int, title: String -> """{"RoomId":$id,"Title":"$title","ImageName":"","SubTitle":"","HotLevel":3,
            "MemberCount":10,"OnlineMemberCount":$id}""" }
        ScreenServer(
            "action=GetRoomAllInOneV2" to """{"ResponseCode":1,"VipRooms":[],"LiveRooms":[],"BotRooms":[],
                "MyRooms":[${room(1, 3, "Mine", 100)}],"JoinRooms":[],"VerifyingRooms":[]}""",
            "action=SearchPopularRooms" to """{"ResponseCode":1,"Rooms":[${hot(7, "台積電")},${hot(6, "半導體")}]}"""
        ).pointApp().use {
            val activity = Robolectric.buildActivity(
                ChatRoomListActivity::class.java,
                Intent(RuntimeEnvironment.getApplication(), ChatRoomListActivity::class.java)
            ).setup().get()
            // 熱門 is tapped and 2330 typed into its search box key by key, each key starting a search.
            activity.findViewById<View>(R.id.layout_hot_roomList).performClick()
            val query = activity.findViewById<EditText>(R.id.editText_query_string)
            "2330".forEach { query.append(it.toString()) }
            val list = activity.findViewById<ListView>(R.id.listView_chat_room)
            ScreenServer.waitUntil { (list.adapter?.count ?: 0) > 0 }
            // Waits a further second after the first rows appear, so answers to later keystrokes
            // have landed before the rows are counted.
            ScreenServer.settle(1_000)

            val rows = (0 until list.adapter.count).map { (list.adapter.getItem(it) as LayoutChatRoom).Title }
            assertEquals(listOf("台積電", "半導體"), rows)
        }
    }
}
