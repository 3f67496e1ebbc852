package com.privovio.chipk.screen.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.OnScreen;
import com.privovio.chipk.screen.ScreenServer;
import com.privovio.chipk.screen.chatroomlist.LayoutChatRoom;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.StandInBackend;

/**
 * The member of members.json, from the app's start against the stand-in backend's shipped data files: the main
 * page's chat button opens the room list, whose popular rooms rank by their hot level, whose live room opens with
 * its viewer count, and whose 直播 tab's show opens that room; a paid video shows its purchase gate with its prices; the VIP club's videos show the days they were
 * released, and its live show's page opens with its chat, whose sticker panel shows the stand-in's sticker folders and
 * whose 相簿 sends a picture into the chat (drawn and compressed as on a device).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class ChatAndMediaStartTest {

    @After
    public void stopTheApp() {
        org.koin.core.context.ContextFunctionsKt.stopKoin();
    }

    @Test
    public void theChatLobbyAndTheMediaShowTheShippedData() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            AppStart.pointAppAt(backend.baseUrl());
            AppStart start = new AppStart("member@example.com", "chipk1234");
            Activity main = start.launch(MemberMessageTest.MAIN_PAGE, 60_000, 2_000);
            assertEquals(MemberMessageTest.MAIN_PAGE, main.getClass().getName());

            // chatrooms.json: 台股交流室, with the most members, ranks above the rooms with one or none.
            main.findViewById(R.id.ImageButton_chatroom_enter).performClick();
            Activity lobby = start.drive("com.privovio.chipk.screen.chatroomlist.ChatRoomListActivity", 20_000, 3_000);
            lobby.findViewById(R.id.layout_hot_roomList).performClick();
            List<String> texts = MemberMessageTest.waitForText("存股族");
            assertTrue(texts.toString(), texts.contains("台股交流室") && texts.indexOf("台股交流室") < texts.indexOf("存股族"));
            // Room 4150, a live room, opens from the list (by its page, the member not in it) with its viewers: the member.
            ListView rooms = lobby.findViewById(R.id.listView_chat_room);
            for (int i = 0; i < rooms.getAdapter().getCount(); i++) {
                if ("VIP直播聊天室".equals(((LayoutChatRoom) rooms.getAdapter().getItem(i)).Title)) rooms.performItemClick(null, i, i);
            }
            View enter = start.drive("com.privovio.chipk.screen.chatroom.ChatRoomInfoActivity", 20_000, 1_000).findViewById(R.id.button_enter);
            ScreenServer.Companion.waitUntil(20_000, enter::isShown);
            enter.performClick();
            start.drive("com.privovio.chipk.screen.chatroom.ChatRoomActivity", 20_000, 1_000);
            MemberMessageTest.waitForText("1 人觀看");
            start.top().finish();
            start.top().finish();
            // The 直播 tab lists liverooms.json's show, its picture beside its title, which opens the show's room.
            start.drive("com.privovio.chipk.screen.chatroomlist.ChatRoomListActivity", 10_000, 500);
            lobby.findViewById(R.id.layout_live_roomList).performClick();
            MemberMessageTest.waitForText("盤後籌碼直播");
            assertTrue(OnScreen.INSTANCE.rectOf(lobby.findViewById(R.id.textView_media_item_title)).left
                    > OnScreen.INSTANCE.rectOf(lobby.findViewById(R.id.imageView_media_image)).right);
            rooms.performItemClick(null, 0, 0);
            start.drive("com.privovio.chipk.screen.chatroom.ChatRoomInfoActivity", 20_000, 1_000);
            MemberMessageTest.waitForText("VIP直播聊天室");
            start.top().finish();
            lobby.finish();

            // media.json: video 801 at 299, 399 before, not bought.
            Activity paid = start.open(main, "com.privovio.chipk.screen.mainpage.media.PaidMediaPlayActivity",
                    new Intent().putExtra("MediaId", 801L), 20_000, 3_000);
            texts = MemberMessageTest.waitForText("購買");
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("399", "299", "現省\n100元", "購買")));
            // The title over the prices, the saving's badge and 購買 beside them.
            OnScreen.INSTANCE.assertApart(paid.findViewById(R.id.media_detail_title_text),
                    paid.findViewById(R.id.origin_price_textView), paid.findViewById(R.id.discount_price_textView),
                    paid.findViewById(R.id.discount_text), paid.findViewById(R.id.media_purchase_button));
            assertTrue(OnScreen.INSTANCE.rectOf(paid.findViewById(R.id.discount_text)).left
                    > OnScreen.INSTANCE.rectOf(paid.findViewById(R.id.discount_price_textView)).right);
            // Its 購買 opens the checkout page that the stand-in names for it (which sells nothing).
            paid.findViewById(R.id.media_purchase_button).performClick();
            String webPage = "com.privovio.chipk.screen.webview.WebViewActivity";
            Activity checkout = start.drive(webPage, 10_000, 500);
            assertEquals(webPage, checkout.getClass().getName());
            checkout.finish();
            paid.finish();

            // The VIP club's 影音: media.json's videos, released on 2025-12-13 and 2025-12-14.
            Activity club = start.open(main, "com.privovio.chipk.screen.vipclub.VipClubActivity", null, 20_000, 3_000);
            ((TabLayout) club.findViewById(R.id.community_main_tabLayout)).getTabAt(2).select();
            texts = MemberMessageTest.waitForText("2025/12/14");
            assertTrue(texts.toString(), texts.contains("2025/12/13") && !texts.contains("剛剛"));

            // The VIP club's 直播: liverooms.json's show opens its page, whose player asks the media SDK, started with
            // the app, for the show (it crashed here); the show room's chat (chatrooms.json, room 4150) shows its
            // messages under the player and sends the member's.
            TabLayout tabs = club.findViewById(R.id.community_main_tabLayout);
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if ("直播".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
            }
            // This host may lose the list's first layout request, made while the pager lays the page out (a device's
            // window lays such a view out on its next frame), so the wait asks again up the list's parents.
            ScreenServer.Companion.waitUntil(20_000, () -> {
                RecyclerView shows = club.findViewById(R.id.live_stream_post_recyclerView);
                if (shows != null && shows.getChildCount() == 0 && shows.isLayoutRequested()) {
                    for (View view = shows; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
                        view.requestLayout();
                    }
                }
                return AppStart.textsOnScreen().contains("盤後籌碼直播");
            });
            // What no one catches ends the app on a device; this host only logs it, so the test keeps it.
            List<Throwable> crashes = new CopyOnWriteArrayList<>();
            Thread.UncaughtExceptionHandler host = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
            ((RecyclerView) club.findViewById(R.id.live_stream_post_recyclerView)).getChildAt(0).performClick();
            Activity show = start.drive("com.privovio.community.page.livestream.detail.LiveStreamDetailActivity", 20_000, 3_000);
            texts = MemberMessageTest.waitForText("收到，聲音很清楚。");
            Thread.setDefaultUncaughtExceptionHandler(host);
            assertTrue(crashes.toString(), crashes.isEmpty());
            assertTrue(texts.toString(), texts.contains("直播") && texts.contains("直播開始囉，今天看外資動向。"));
            OnScreen.INSTANCE.assertApart(show.findViewById(R.id.live_stream_title_textView),
                    show.findViewById(R.id.live_stream_player_frameLayout), show.findViewById(R.id.content_recyclerView),
                    show.findViewById(R.id.message_editText), show.findViewById(R.id.reply_send_imageView));
            ((EditText) show.findViewById(R.id.message_editText)).setText("外資回補了");
            show.findViewById(R.id.reply_send_imageView).performClick();
            texts = MemberMessageTest.waitForText("外資回補了");
            AppStart.screenshot(show, new java.io.File("target/screens/live_show.png"));
            assertTrue(texts.toString(), texts.contains("1 人在線上"));
            // 貼圖 opens the sticker panel under the message: its 歷史 tab over the tab's page of stickers.
            RecyclerView chat = show.findViewById(R.id.content_recyclerView);
            show.findViewById(R.id.sticker_toggleButton).performClick();
            start.drive(null, 3_000, 0);
            View panel = show.findViewById(R.id.sticker_list_frameLayout);
            OnScreen.INSTANCE.assertApart(show.findViewById(R.id.message_editText),
                    ((TabLayout) panel.findViewById(R.id.sticker_tabLayout)).getTabAt(0).getCustomView(),
                    panel.findViewById(R.id.sticker_viewPager).findViewById(R.id.content_recyclerView));
            // Beside 歷史 the folders of stickers.json; the first one's stickers, one of which is sent into the chat.
            TabLayout folders = panel.findViewById(R.id.sticker_tabLayout);
            ScreenServer.Companion.waitUntil(20_000, () -> folders.getTabCount() == 3);
            folders.getTabAt(1).select();
            RecyclerView pages = (RecyclerView) ((ViewGroup) panel.findViewById(R.id.sticker_viewPager)).getChildAt(0);
            List<RecyclerView> shown = new CopyOnWriteArrayList<>();
            ScreenServer.Companion.waitUntil(20_000, () -> {
                for (int i = 0; i < pages.getChildCount(); i++) {
                    RecyclerView grid = pages.getChildAt(i).findViewById(R.id.content_recyclerView);
                    if (grid != null && grid.getChildCount() == 3) shown.add(grid);
                }
                return !shown.isEmpty();
            });
            shown.get(0).getChildAt(1).findViewById(R.id.sticker_imageView).performClick();
            ScreenServer.Companion.waitUntil(20_000, () -> chat.findViewById(R.id.sticker_imageView) != null);
            // 相簿: a picture picked from the gallery comes into the chat as the member's, at its thumbnail's size.
            show.findViewById(R.id.photo_imageView).performClick();
            shadowOf(show).receiveResult(shadowOf(show).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new java.io.File("stubs/backend/data/chatroom.png").getAbsoluteFile())));
            ScreenServer.Companion.waitUntil(20_000, () -> chat.findViewById(R.id.content_imageView) != null
                    && chat.findViewById(R.id.content_imageView).getLayoutParams().width > 0);
        }
    }
}
