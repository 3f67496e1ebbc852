/*
 * Drives the order login screen under Robolectric, along with the HTTP helpers that screen uses.
 * The screen tests build OrderLoginActivity with setup(), find its LoginView and act on its
 * fields. The request tests run HttpClientUtil against a local MockWebServer and collect each
 * callback as a name:outcome string through recordingListener. The alert tests call
 * HttpClientManager directly, either recording its sends in a subclass or moving its context from
 * one screen to the next. Each test builds its own screens, servers and managers.
 */
package com.talrevex.orderplace.object.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;

import com.talrevex.orderplace.R;
import com.privovio.chipk.screen.ScreenServer;
import com.privovio.crypto.di.CryptoHelper;
import com.project.util.http.HttpClientUtil;
import com.project.util.http.RequestParams;
import com.project.util.resolution.SetResolution;
import com.talrevex.orderplace.activity.OrderLoginActivity;
import com.talrevex.orderplace.domain.ItemRequestLogin;
import com.talrevex.orderplace.utils.http.ApiHttpClient;
import com.talrevex.orderplace.utils.http.HttpClientManager;
import com.talrevex.orderplace.utils.http.HttpUtils;
import com.talrevex.orderplace.utils.http.ItemHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The order login screen refuses to log in while the account or the password is empty, and keeps
 * a remembered password out of the plain preferences file while still filling it in next time.
 * Its requests deliver each result to the listener that asked, resend a retried request as it was
 * first sent, and show their error alert on the screen now open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginViewTest {

    @Test
    public void emptyPasswordIsRefusedWithAMessage() {
        OrderLoginActivity activity = Robolectric.buildActivity(OrderLoginActivity.class).setup().get();
        LoginView loginView = activity.findViewById(R.id.login_view);

        // Only the account is filled in and the password field stays empty, so clicking login must
        // stop at the empty-password check.
        loginView.accountEdit.setText("a123456789");
        loginView.login.performClick();

        // The check reports through an AlertDialog, and its message must be exactly the screen's
        // login_act_pwd_empty string.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.login_act_pwd_empty), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void rememberedPasswordIsNotStoredInPlainTextAndIsFilledInAgain() {
        // Tink is registered before any screen is built, so it is already in place when the login
        // is saved and when the next screen reads it back.
        CryptoHelper.registerTink();
        OrderLoginActivity activity = Robolectric.buildActivity(OrderLoginActivity.class).setup().get();
        LoginView loginView = activity.findViewById(R.id.login_view);
        loginView.accountEdit.setText("A123456789");
        loginView.passwordEdit.setText("pass1234");
        // Remember-password is switched on before the login finishes, so the finished login is the
        // one that stores the password.
        loginView.mRememberPassword.toggleOn();

        ItemRequestLogin response = new ItemRequestLogin();
        // This is a successful reply, with result and status both "0", a token, and one account
        // whose idno matches the typed account. It is handed straight to onFinish instead of going
        // over the network.
        response.response_data = "{\"result\":\"0\",\"data\":{\"status\":\"0\",\"token\":\"t1\","
                + "\"accounts\":[{\"accttype\":\"S\",\"idno\":\"A123456789\"}]}}";
        loginView.onFinish(response, new HttpUtils(activity));

        // No value in the UserData preferences may equal the typed password, so the password must
        // not sit there as plain text.
        assertFalse(activity.getSharedPreferences(SetResolution.UserData, Context.MODE_PRIVATE)
                .getAll().containsValue("pass1234"));
        // A fresh screen must still fill in the original password, so whatever was stored has to
        // turn back into it.
        OrderLoginActivity again = Robolectric.buildActivity(OrderLoginActivity.class).setup().get();
        LoginView loginAgain = again.findViewById(R.id.login_view);
        assertEquals("pass1234", loginAgain.passwordEdit.getText().toString());
    }

    @Test
    public void twoRequestsInARowEachReachTheirOwnListener() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("first"));
        server.enqueue(new MockResponse().setBody("second"));
        server.start();
        HttpClientUtil http = new HttpClientUtil(RuntimeEnvironment.getApplication());
        http.setTimeout(5000);
        // The list is synchronized because callbacks may add to it from another thread while the
        // test polls it.
        List<String> results = Collections.synchronizedList(new ArrayList<>());

        http.getResponse(server.url("/first").toString(), recordingListener("A", results));
        // takeRequest waits up to five seconds for the first request to reach the server before
        // the second is sent, so the first queued reply goes to the first request.
        server.takeRequest(5, TimeUnit.SECONDS);
        http.getResponse(server.url("/second").toString(), recordingListener("B", results));
        server.takeRequest(5, TimeUnit.SECONDS);
        // Waits up to 5000 ms for both callbacks; if either is late, the assertion below sees
        // fewer entries and fails.
        ScreenServer.Companion.waitUntil(5000, () -> results.size() >= 2);
        server.shutdown();

        List<String> sorted = new ArrayList<>(results);
        // Sorting removes the order in which the callbacks arrived, so the check is only that A
        // got first and B got second, not the two swapped.
        Collections.sort(sorted);
        assertEquals(Arrays.asList("A:first", "B:second"), sorted);
    }

    @Test
    public void aGetReplyOfSeveralLinesReachesItsListenerWhole() throws Exception {
        MockWebServer server = new MockWebServer();
        // The reply spans two lines, but the expected result has no newline. So the body must
        // arrive as its lines joined with nothing between them, in a single onSuccess call.
        server.enqueue(new MockResponse().setBody("{\"result\":\"0\",\n\"data\":{}}"));
        server.start();
        HttpClientUtil http = new HttpClientUtil(RuntimeEnvironment.getApplication());
        http.setTimeout(5000);
        List<String> results = Collections.synchronizedList(new ArrayList<>());

        http.getResponse(server.url("/").toString(), recordingListener("A", results));
        ScreenServer.Companion.waitUntil(5000, () -> !results.isEmpty());
        server.shutdown();

        assertEquals(Collections.singletonList("A:{\"result\":\"0\",\"data\":{}}"), results);
    }

    @Test
    public void aRetriedRequestWithABodyIsSentAgainAsAPost() {
        OrderLoginActivity activity = Robolectric.buildActivity(OrderLoginActivity.class).setup().get();
        final List<String> sent = new ArrayList<>();
        // The subclass records each send as its method and URL instead of making a request, so the
        // retry can be seen without a network.
        HttpClientManager manager = new HttpClientManager() {
            @Override
            public void getResponse(ItemHttpClient itemHttpClient) {
                sent.add("GET " + itemHttpClient.url);
            }

            @Override
            public void postResponse(ItemHttpClient itemHttpClient) {
                sent.add("POST " + itemHttpClient.url);
            }
        };
        manager.setContext(activity);
        ItemHttpClient item = new ItemHttpClient();
        item.url = "http://localhost/order";
        item.body = "{\"stock\":\"2330\"}";
        item.progress = new ProgressDialog(activity);

        // Shows the alert in retry mode for this item, and clicking its first button is taken as
        // the retry.
        manager.showErrorAlart(item, ApiHttpClient.RETRY, "網路連線逾時！");
        ShadowDialog.getLatestDialog().findViewById(R.id.error_alart_button1).performClick();
        // The sends are checked only after onSuccess for the item's URL. Exactly one POST is
        // expected, with no GET, since the item has a body.
        manager.onSuccess(item.url);

        assertEquals(Collections.singletonList("POST http://localhost/order"), sent);
    }

    @Test
    public void theErrorAlertOpensOnTheNextScreenAfterTheLastOneWasDestroyedWithItOpen() {
        // The first screen shows the check-mode alert and is then destroyed with that alert still
        // open.
        ActivityController<OrderLoginActivity> first = Robolectric.buildActivity(OrderLoginActivity.class).setup();
        HttpClientManager manager = new HttpClientManager();
        manager.setContext(first.get());
        manager.showErrorAlart(ApiHttpClient.CHECK, "網路連線失敗！");
        first.pause().stop().destroy();

        OrderLoginActivity second = Robolectric.buildActivity(OrderLoginActivity.class).setup().get();
        // The same manager is pointed at the new screen before the second alert is shown.
        manager.setContext(second);
        manager.showErrorAlart(ApiHttpClient.CHECK, "網路連線失敗！");

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's context wraps the screen it was opened on, and that screen must be the
        // second one, not the destroyed one.
        assertSame(second, ((ContextWrapper) dialog.getContext()).getBaseContext());
        dialog.dismiss();
        // Dismissing the dialog and idling the main looper lets the queued dialog work run before
        // the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Records each callback as name:outcome: the body on success, the response code on failure,
     * and fixed words for offline, exception and timeout. This lets a test tell which listener got
     * which result; onFinish records nothing.
     */
    private static HttpClientUtil.ResponseListener recordingListener(final String name, final List<String> results) {
        return new HttpClientUtil.ResponseListener() {
            public void onSuccess(String response) { results.add(name + ":" + response); }
            public void onCheckIntenternet(String apiURL, RequestParams params, HttpClientUtil.ResponseListener listener) { results.add(name + ":offline"); }
            public void onFailure(String apiURL, RequestParams params, HttpClientUtil.ResponseListener listener, int responseCode) { results.add(name + ":" + responseCode); }
            public void onException(String apiURL, RequestParams params, HttpClientUtil.ResponseListener listener, String message) { results.add(name + ":exception"); }
            public void onTimeout(String apiURL, RequestParams params, HttpClientUtil.ResponseListener listener) { results.add(name + ":timeout"); }
            public void onFinish() { }
        };
    }
}
