package com.privovio.chipk.screen.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import backend.StandInBackend;

/**
 * The app started as a user starts it (launcher, login library as a guest, main page) against the stand-in
 * backend: the default watchlist tab shows the backend's watchlist with its quotes; with the backend gone the
 * sign-in ends in the app's own error dialog and the main page is never reached. The two boots run in separate
 * sandboxes (their graphics modes differ), so the app's static singletons start afresh in each.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class MainPageStartTest {

    private static final String MAIN_PAGE = "com.privovio.chipk.screen.mainpage.MainPageActivity";

    @After
    public void stopTheApp() {
        // ChipKApplication starts Koin once per boot; stop it so the next boot of the app can start it again.
        org.koin.core.context.ContextFunctionsKt.stopKoin();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWatchlistTabShowsTheBackendsWatchlistAndQuotes() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            AppStart.pointAppAt(backend.baseUrl());
            Activity shown = new AppStart(null, null).launch(MAIN_PAGE, 60_000, 8_000);
            List<String> texts = AppStart.textsOnScreen();

            assertEquals(texts.toString(), MAIN_PAGE, shown.getClass().getName());
            // stubs/backend/data: a new member's first watchlist holds 2330, whose quote file says 台積電 at 588.
            assertTrue(texts.toString(), texts.contains("自選1"));
            assertTrue(texts.toString(), texts.contains("台積電"));
            assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("588")));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void withTheBackendStoppedSigningInShowsTheErrorAndStaysOnTheLoginPages() throws Exception {
        StandInBackend backend = StandInBackend.start(0);
        String unreachable = backend.baseUrl();
        backend.close();
        AppStart.pointAppAt(unreachable);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.loginlibrary_anonymous_login_fail);

        AppStart start = new AppStart(null, null);
        Activity shown = start.launch(MAIN_PAGE, 20_000, 0);
        List<String> texts = AppStart.textsOnScreen();

        assertNotEquals(texts.toString(), MAIN_PAGE, shown == null ? null : shown.getClass().getName());
        assertTrue(texts.toString(), texts.contains(failed));
    }
}
