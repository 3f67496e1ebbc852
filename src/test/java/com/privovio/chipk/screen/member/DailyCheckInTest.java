package com.privovio.chipk.screen.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.ScreenServer;
import com.privovio.chipk.screen.dialog.DialogActivity;
import com.privovio.chipk.screen.dialog.DialogType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;

/** The daily check-in from the app's start against the stand-in backend: rewarded once a day, by its streak day. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class DailyCheckInTest {

    @After
    public void stopTheApp() {
        org.koin.core.context.ContextFunctionsKt.stopKoin();
    }

    @Test
    public void theDailyCheckInCountsOnceADay() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            AppStart.pointAppAt(backend.baseUrl());
            // A member of stubs/backend/data/members.json signs in (a guest is not asked): the server counts the
            // first day of the streak.
            AppStart start = new AppStart("member@example.com", "chipk1234");
            Activity main = start.launch(MemberMessageTest.MAIN_PAGE, 60_000, 2_000);
            Intent checkIn = DialogActivity.createIntent(RuntimeEnvironment.getApplication(), DialogType.CheckInReward);
            Activity dialog = start.open(main, DialogActivity.class.getName(), checkIn, 10_000, 1_000);
            ScreenServer.Companion.waitUntil(10_000, () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("+1P", ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, dialog.findViewById(R.id.checked_day1_imageView).getVisibility());

            // Asked again the same day: no reward, and still the first day.
            ShadowToast.reset();
            dialog.finish();
            Activity again = start.open(main, DialogActivity.class.getName(), checkIn, 10_000, 3_000);
            assertNull(ShadowToast.getTextOfLatestToast());
            assertEquals(View.VISIBLE, again.findViewById(R.id.checked_day1_imageView).getVisibility());
            assertNotEquals(View.VISIBLE, again.findViewById(R.id.checked_day2_imageView).getVisibility());
        }
    }
}
