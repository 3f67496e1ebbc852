package com.privovio.chipk.screen.member;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;

import com.google.gson.Gson;
import com.privovio.chipk.AppStart;
import com.privovio.chipk.R;
import com.privovio.chipk.internal.User;
import com.privovio.chipk.screen.OnScreen;
import com.privovio.chipk.screen.ScreenServer;
import com.privovio.chipk.screen.loginreward.main.LoginRewardActivity;
import com.privovio.mobilebackend.notification.NotificationBranchService;
import com.privovio.mobilebackend.notification.model.RequestUpdateBranchIsNeedPush;
import com.privovio.mobilebackend.notification.model.ResponseGetNotificationUserSetting;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import backend.StandInBackend;
import io.reactivex.Completable;
import io.reactivex.Single;
import module.repository.notifacationbranch.NotificationSettingsRepositoryImpl;
import module.repository.notifacationbranch.NotifyType;
import module.sharedpreferences.ChipKSharedPreferences;

/**
 * The login reward campaign page from the app's start against the stand-in backend, as a member opens it; its
 * reminder switch is kept by the server and read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class LoginRewardPageTest {

    @After
    public void stopTheApp() {
        org.koin.core.context.ContextFunctionsKt.stopKoin();
    }

    @Test
    public void theCampaignShowsEachDaysRewardApart() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            Activity page = openCampaign(backend);
            // The month's login days, the days of rewards.json on their tiles, and the buttons, on the card apart.
            List<String> texts = OnScreen.INSTANCE.textsShown(page.getWindow().getDecorView());
            assertTrue(texts.toString(), texts.containsAll(List.of("本月已累積登入0天", "第1天", "10 P幣", "第7天", "50 P幣", "確定")));
            OnScreen.INSTANCE.assertApart(page.findViewById(R.id.title_textView), page.findViewById(R.id.reward_viewPager2),
                    page.findViewById(R.id.reminder_checkBox), page.findViewById(R.id.confirm_textView),
                    page.findViewById(R.id.close_imageView));
        }
    }

    /** In a sandbox of its own (another graphics mode): the app's static singletons start afresh. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReminderSwitchIsKeptAndReadBack() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            Activity page = openCampaign(backend);
            assertFalse(((CheckBox) page.findViewById(R.id.reminder_checkBox)).isChecked());
            // The words beside the box switch it; the box then shows the setting as the server reads it back.
            assertTrue(page.findViewById(R.id.reminder_TextView).performClick());
            ScreenServer.Companion.waitUntil(10_000, () -> "開啟通知".equals(ShadowToast.getTextOfLatestToast()));
            ScreenServer.Companion.waitUntil(10_000, () -> ((CheckBox) page.findViewById(R.id.reminder_checkBox)).isChecked());
        }
    }

    /** Without the app's start, whose singletons the campaign's case needs fresh in this sandbox. */
    @Test
    @Config(application = Application.class)
    public void readingAnotherSettingLeavesTheRewardReminderAsItIs() {
        ChipKSharedPreferences local = new ChipKSharedPreferences(
                RuntimeEnvironment.getApplication().getSharedPreferences("reward", Context.MODE_PRIVATE), new Gson());
        local.setRewardActivityNeedNotify(true);
        NotificationBranchService branch = new NotificationBranchService() {
            @Override
            public Single<List<ResponseGetNotificationUserSetting>> getNotificationUserSettingFromBranch(String guid, String authToken, int appId) {
                return Single.just(List.of(new ResponseGetNotificationUserSetting("抽扭蛋", 11, true),
                        new ResponseGetNotificationUserSetting("文章更新", 1, false)));
            }

            @Override
            public Completable updateIsNeedPushNotification(RequestUpdateBranchIsNeedPush body, String authToken) {
                return Completable.complete();
            }
        };
        User user = new User() {
            @Override public String getGuid() { return "guid-1"; }
            @Override public String getAuthToken() { return "token-1"; }
            @Override public int getAppId() { return 18; }
        };
        // The article setting is off, and the reward reminder, which it is not, stays on.
        assertFalse(new NotificationSettingsRepositoryImpl(branch, user, local)
                .getNotificationUserSetting(NotifyType.ARTICLE).blockingGet().isNeedPush());
        assertTrue(local.isRewardActivityNeedNotify());
    }

    /** The campaign page as the member opens it from the main page, against the stand-in. */
    private static Activity openCampaign(StandInBackend backend) throws Exception {
        AppStart.pointAppAt(backend.baseUrl());
        AppStart start = new AppStart("member@example.com", "chipk1234");
        Activity main = start.launch(MemberMessageTest.MAIN_PAGE, 60_000, 2_000);
        Intent campaign = LoginRewardActivity.createIntent(RuntimeEnvironment.getApplication(), false);
        return start.open(main, LoginRewardActivity.class.getName(), campaign, 10_000, 3_000);
    }
}
