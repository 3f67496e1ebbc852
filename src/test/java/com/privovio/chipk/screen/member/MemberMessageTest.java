package com.privovio.chipk.screen.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.ScreenServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import backend.StandInBackend;

/**
 * What a user sends comes back on the next screen that lists it, from the app's start against the stand-in
 * backend: a chat message in its room, under the room's earlier talk at its Taipei times, by the room's polling.
 * The app boots once per test class (its singletons outlive a test; surefire gives each class a fresh JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class MemberMessageTest {

    static final String MAIN_PAGE = "com.privovio.chipk.screen.mainpage.MainPageActivity";

    @After
    public void stopTheApp() {
        org.koin.core.context.ContextFunctionsKt.stopKoin();
    }

    /** Starts the app on the main page and opens [className] with [extras], as the app's own intents do. */
    static Activity open(StandInBackend backend, AppStart start, String className, Intent extras) throws Exception {
        AppStart.pointAppAt(backend.baseUrl());
        Activity main = start.launch(MAIN_PAGE, 60_000, 2_000);
        assertEquals(MAIN_PAGE, main.getClass().getName());
        return start.open(main, className, extras, 20_000, 3_000);
    }

    /** Runs the app until [text] is on screen; answers the texts on screen. */
    static List<String> waitForText(String text) {
        ScreenServer.Companion.waitUntil(20_000, () -> AppStart.textsOnScreen().contains(text));
        return AppStart.textsOnScreen();
    }

    @Test
    public void aChatMessageSentComesBackInTheRoom() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            AppStart start = new AppStart(null, null);
            Intent room = new Intent().putExtra("roomId", 8).putExtra("chatRoomName", "台股交流室").putExtra("onlinePeople", 1);
            Activity chat = open(backend, start, "com.privovio.chipk.screen.chatroom.ChatRoomActivity", room);
            // stubs/backend/data/chatrooms.json: room 8's earlier talk, each message at its Taipei time (CreateTime
            // 1765670400 and 1765670700: 08:00 and 08:05).
            List<String> earlier = AppStart.textsOnScreen();
            assertTrue(earlier.toString(), earlier.contains("早安，今天台積電開高。") && earlier.containsAll(Arrays.asList("08:00", "08:05")));

            chat.findViewById(R.id.button_join_room).performClick();
            // The room's welcome is confirmed; the member's polling of the room starts then.
            ScreenServer.Companion.waitUntil(10_000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ((EditText) chat.findViewById(R.id.editText_message)).setText("收盤前加碼0050");
            chat.findViewById(R.id.button_send_message).performClick();

            List<String> texts = waitForText("收盤前加碼0050");
            assertTrue(texts.toString(), texts.contains("收盤前加碼0050"));
        }
    }
}
