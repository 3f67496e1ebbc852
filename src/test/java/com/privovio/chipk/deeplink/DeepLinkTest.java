package com.privovio.chipk.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.android.material.tabs.TabLayout;
import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.mainpage.CapitalMainPageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/**
 * A shared link opened while the app runs: the manifest's link filter takes it to RedirectActivity, which
 * hands its page to the running main page; ?page=news&subpage=report opens the news tab on its research reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class DeepLinkTest {

    @Test
    public void aNewsReportLinkOpensTheNewsTabOnItsReports() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            AppStart.pointAppAt(backend.baseUrl());
            // A null account and password start the app as a guest.
            AppStart start = new AppStart(null, null);
            Activity mainPage = start.launch("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 3_000);

            Activity shown = start.openLink("https://www.stockapp.example/?page=news&subpage=report", 15_000);

            // The link must land on the same main-page instance that was already running, not a
            // new one; the message lists the screen's texts.
            assertSame(AppStart.textsOnScreen(shown).toString(), mainPage, shown);
            TabLayout bottomTabs = shown.findViewById(R.id.customTabLayout);
            // The bottom bar's selected tab carries its page type as its tag.
            assertEquals(CapitalMainPageType.News, bottomTabs.getTabAt(bottomTabs.getSelectedTabPosition()).getTag());
            List<String> selected = new ArrayList<>();
            // The reports tab sits in a nested TabLayout with no id used here, so every shown one
            // is searched.
            collectSelectedTabs(shown.getWindow().getDecorView(), selected);
            assertTrue(selected.toString(), selected.contains("研究報告"));
        }
    }

    private static void collectSelectedTabs(android.view.View view, List<String> into) {
        if (view instanceof TabLayout && view.isShown()) {
            TabLayout tabs = (TabLayout) view;
            // getTabAt returns null when nothing is selected (position -1), so that case and
            // untitled tabs add nothing.
            TabLayout.Tab tab = tabs.getTabAt(tabs.getSelectedTabPosition());
            if (tab != null && tab.getText() != null) into.add(tab.getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectSelectedTabs(group.getChildAt(i), into);
        }
    }
}
