package com.privovio.chipk.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Notification;

import com.google.android.material.tabs.TabLayout;
import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.dialog.DialogActivity;
import com.privovio.chipk.screen.mainpage.CapitalMainPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashMap;
import java.util.Map;

import backend.StandInBackend;

/**
 * A push message reaching the started app: the messaging service shows its notification, and tapping it
 * goes through RedirectActivity and the welcome page back to the running main page, which opens the push's tab,
 * or for a login reward push the daily check-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class PushMessageTest {

    @Test
    public void aRecommendStockPushShowsItsNotificationAndTappingItOpensThePicksTab() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            AppStart.pointAppAt(backend.baseUrl());
            AppStart start = new AppStart(null, null);
            Activity mainPage = start.launch("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 3_000);

            Map<String, String> data = new HashMap<>();
            data.put("targetType", "1");
            data.put("parameter", "400718");
            data.put("title", "多頭選股");
            data.put("msg", "今日多頭選股已更新");
            Notification notification = start.push(data);
            assertNotNull("no notification posted", notification);
            assertEquals("多頭選股", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            assertEquals("今日多頭選股已更新", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            Activity shown = start.tap(notification, 15_000);
            assertSame(AppStart.textsOnScreen(shown).toString(), mainPage, shown);
            TabLayout tabs = shown.findViewById(R.id.customTabLayout);
            assertEquals(CapitalMainPageType.StockPick, tabs.getTabAt(tabs.getSelectedTabPosition()).getTag());
        }
    }

    /** Boots in a sandbox of its own (another graphics mode), so the app's singletons start afresh. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aLoginRewardPushOpensTheDailyCheckIn() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            AppStart.pointAppAt(backend.baseUrl());
            AppStart start = new AppStart(null, null);
            start.launch("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 3_000);

            Map<String, String> data = new HashMap<>();
            data.put("targetType", "13");
            data.put("title", "登入有禮");
            data.put("msg", "今天簽到了嗎？");
            start.tap(start.push(data), 0);
            // The tap passes the launcher again, which on a busy machine takes longer than a fixed wait gave it.
            Activity shown = start.drive(DialogActivity.class.getName(), 60_000, 1_000);
            assertEquals(AppStart.textsOnScreen(shown).toString(), DialogActivity.class, shown.getClass());
            assertNotNull(shown.findViewById(R.id.checked_day1_imageView));
        }
    }
}
