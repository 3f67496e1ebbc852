package com.privovio.chipk.screen.mainpage.other.referralreward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;
import com.privovio.chipk.screen.OnScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.FileReader;
import java.io.Reader;

import backend.StandInBackend;

/**
 * The referral page reached by its shared link, in an app whose remote config holds the published values
 * (stubs/backend/data/remoteconfig.json): it shows the published referral information and, on its first tab, the
 * member's share link. (A link that names the sharer, memberid=…, opens the receive-reward tab instead.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class ReferralRewardLinkTest {

    private static final String VALUES = "stubs/backend/data/remoteconfig.json";

    @Test
    public void theReferralLinkOpensThePageWithItsInformationAndShareLink() throws Exception {
        System.setProperty("remoteconfig.values", VALUES);
        try (StandInBackend backend = StandInBackend.start(0); Reader published = new FileReader(VALUES)) {
            String information = JsonParser.parseReader(published).getAsJsonObject()
                    .getAsJsonObject("linksharing_text_url").get("text").getAsString();
            AppStart.pointAppAt(backend.baseUrl());
            AppStart start = new AppStart(null, null);
            start.launch("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 3_000);

            Activity shown = start.openLink(
                    "https://www.landing.example/app/landing_page/chipk?page=shareConnection", 10_000);

            assertEquals(AppStart.textsOnScreen(shown).toString(), ReferralRewardActivity.class, shown.getClass());
            // The information, the tabs and the link (or the words shown while it is made) each lie on screen, apart.
            TextView hint = shown.findViewById(R.id.referral_reward_hint_textView);
            OnScreen.INSTANCE.assertShows(hint, information);
            TextView link = shown.findViewById(R.id.link_textView);
            OnScreen.INSTANCE.assertApart(hint, shown.findViewById(R.id.referral_reward_tabLayout), link,
                    shown.findViewById(R.id.share_link_button));
            assertTrue(AppStart.textsOnScreen(shown).toString(),
                    AppStart.textsOnScreen(shown).contains(link.getText().toString()));
        } finally {
            System.clearProperty("remoteconfig.values");
        }
    }
}
