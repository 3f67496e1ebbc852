package com.privovio.chipk;

import android.app.Activity;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.StandInBackend;

/**
 * The README's start command (not part of the test suite; its name matches no test pattern):
 *
 *     mvn -o test -Dtest=StartApp [-Dstart.member=ACCOUNT -Dstart.password=PASSWORD]
 *         [-Dstart.activity=CLASS -Dstart.extras=key=value,count:int=3] [-Dstart.push=targetType=1,parameter=7]
 *         [-Dstart.link=URL] [-Dstart.broker=ID:PASSWORD [-Dstart.brokertab=N [-Dstart.inventorypage=P | -Dstart.afterplate=N]]]
 *         [-Dstart.seconds=20] [-Dremoteconfig.values=FILE] [-Dstart.remoteconfig=true]
 *
 * Starts the stand-in backend on 127.0.0.1, points the app's server settings at it and its remote config at the
 * published values (stubs/backend/data/remoteconfig.json; with start.remoteconfig, the app's servers come from those
 * values instead, their servers' addresses pointed at the stand-in), boots the app from its manifest through the login
 * library (a guest, or the named member) to the main page, then opens the named activity with its extras, hands
 * the app a push message and taps its notification, or opens a link, or signs in to the broker from the main page's
 * order button (a stock page's 買進) and opens the broker page's tab N (on the order page, N 0, it may search a stock
 * by the page's 搜尋; with N -1 it goes back to the main page's 庫存股 tab, and
 * with -Dstart.inventorypage=P shows its page P); writes
 * target/start/screen.png and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class StartApp {

    static final String MAIN_PAGE = "com.privovio.chipk.screen.mainpage.MainPageActivity";

    @Test
    public void start() throws Exception {
        long wait = Long.getLong("start.seconds", 20L) * 1000;
        try (StandInBackend backend = StandInBackend.start(0)) {
            System.out.println("[start] stand-in backend on " + backend.baseUrl());
            if (System.getProperty("remoteconfig.values") == null) {
                System.setProperty("remoteconfig.values", System.getProperty("backend.data", "stubs/backend/data") + "/remoteconfig.json");
            }
            if (Boolean.getBoolean("start.remoteconfig")) {
                // As a released app starts: no debug server settings, so the launcher takes its servers and app status
                // from the published values, whose servers are here the stand-in.
                File values = pointedAt(System.getProperty("remoteconfig.values"), backend.baseUrl(), backend.socketUrl());
                System.setProperty("remoteconfig.values", values.getPath());
            } else {
                AppStart.pointAppAt(backend.baseUrl(), backend.socketUrl());
            }
            AppStart start = new AppStart(System.getProperty("start.member"), System.getProperty("start.password"));
            Activity shown = start.launch(MAIN_PAGE, 60_000, wait);
            String named = System.getProperty("start.activity", "");
            if (!named.isEmpty() && shown != null) {
                shown = start.open(shown, named, extras(System.getProperty("start.extras", "")), 60_000, wait);
            }
            String push = System.getProperty("start.push", "");
            if (!push.isEmpty() && shown != null) {
                Notification notification = start.push(pairs(push));
                if (notification == null) throw new AssertionError("the push message posted no notification");
                System.out.println("[start] notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + "; tapped");
                shown = start.tap(notification, wait);
            }
            String link = System.getProperty("start.link", "");
            if (!link.isEmpty() && shown != null) shown = start.openLink(link, wait);
            String broker = System.getProperty("start.broker", "");
            if (!broker.isEmpty() && shown != null) shown = signInToBroker(start, shown, broker.split(":", 2), wait);
            if (shown == null) throw new AssertionError("no activity is showing");
            File png = AppStart.screenshot(shown, new File("target/start/screen.png"));
            System.out.println("[start] showing " + shown.getClass().getName() + "; screen written to " + png.getPath());
            System.out.println("[start] texts on screen:");
            for (String text : AppStart.textsOnScreen(shown)) System.out.println("  " + text.replace('\n', ' '));
            // A toast is on screen too, over whatever shows, but in no window that the screenshot draws.
            if (ShadowToast.getTextOfLatestToast() != null) System.out.println("[start] last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Taps the main page's order button (a stock page's 買進) and signs in to the broker with [idAndPassword] as a user does (the login
     * page's fields and 登入, then 同意 to the broker's terms); then taps the broker page's tab start.brokertab (on the
     * order page, its 搜尋 finds start.search and taps the first stock found), or
     * with -1 goes back to the main page and taps its 庫存股 tab, then shows its pager's page start.inventorypage (or with
     * start.afterplate its 盤後 page's tab).
     */
    static Activity signInToBroker(AppStart start, Activity main, String[] idAndPassword, long wait) throws Exception {
        View order = main.findViewById(R.id.punch_card_imageView);
        // On a stock page, its 買進 opens the same login, then the order page with that stock.
        (order != null ? order : main.findViewById(R.id.order_buy_button)).performClick();
        Activity login = start.drive("com.privovio.capitalorder.view.login.LoginActivity", 10_000, 500);
        ((android.widget.EditText) login.findViewById(R.id.account_editText)).setText(idAndPassword[0]);
        ((android.widget.EditText) login.findViewById(R.id.password_editText)).setText(idAndPassword.length > 1 ? idAndPassword[1] : "");
        login.findViewById(R.id.login_button).performClick();
        long deadline = System.currentTimeMillis() + 30_000;
        View agree = null;
        while (agree == null && !login.isFinishing() && System.currentTimeMillis() < deadline) {
            start.drive(null, 200, 0);
            for (View window : AppStart.windows(login)) if (window.findViewById(R.id.agree_button) != null) agree = window.findViewById(R.id.agree_button);
        }
        if (agree == null) return start.drive(null, wait, 0);
        agree.performClick();
        Activity shown = start.drive("com.privovio.capitalorder.view.main.MainActivity", 30_000, 2_000);
        int tab = Integer.getInteger("start.brokertab", 0);
        if (tab >= 0) {
            ((com.google.android.material.tabs.TabLayout) shown.findViewById(R.id.tabLayout)).getTabAt(tab).select();
            String key = System.getProperty("start.search", "");
            if (tab == 0 && !key.isEmpty()) {
                // -Dstart.search=KEY: the order page's 搜尋, KEY typed and searched, then the first stock found tapped.
                shown.findViewById(R.id.stock_search_imageButton).performClick();
                Activity search = start.drive("com.privovio.capitalorder.view.search.SearchActivity", 10_000, 500);
                android.widget.EditText field = search.findViewById(R.id.search_editText);
                field.setText(key);
                field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
                start.drive(null, 3_000, 0);
                ViewGroup found = search.findViewById(R.id.content_recyclerView);
                if (found.getChildCount() > 0) found.getChildAt(0).performClick();
            }
            return start.drive(null, wait, 0);
        }
        shown.onBackPressed();
        start.drive(null, 1_000, 0);
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.customTabLayout)).getTabAt(0).select();
        int page = Integer.getInteger("start.inventorypage", 0);
        if (page > 0) {
            start.drive(null, 2_000, 0);
            ((androidx.viewpager2.widget.ViewPager2) main.findViewById(R.id.content_frameLayout).findViewById(R.id.viewPager)).setCurrentItem(page, false);
        }
        int afterPlate = Integer.getInteger("start.afterplate", -1);
        if (afterPlate < 0) return start.drive(null, wait, 0);
        // -Dstart.afterplate=N: the tab's 盤後 in the top bar, then that page's tab N (0 庫存股, 1 均線掃描, 2 K線掃描).
        start.drive(null, 2_000, 0);
        tabNamed(main.getWindow().getDecorView(), "盤後").select();
        start.drive(null, 2_000, 0);
        tabNamed(main.getWindow().getDecorView(), "均線掃描").parent.getTabAt(afterPlate).select();
        return start.drive(null, wait, 0);
    }

    /** The tab named [name] of a TabLayout under [view]; null when none has it. */
    public static TabLayout.Tab tabNamed(View view, String name) {
        if (view instanceof TabLayout) {
            TabLayout tabs = (TabLayout) view;
            for (int i = 0; i < tabs.getTabCount(); i++) {
                if (name.equals(String.valueOf(tabs.getTabAt(i).getText()))) return tabs.getTabAt(i);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TabLayout.Tab tab = tabNamed(((ViewGroup) view).getChildAt(i), name);
            if (tab != null) return tab;
        }
        return null;
    }

    /**
     * A copy of the remote config values [file] in which each server's root (an http or ws address with no path) names the
     * stand-in's, as does the root of each other http address that a value named a domain (…Domain) gives, its path kept.
     */
    static File pointedAt(String file, String baseUrl, String socketUrl) throws java.io.IOException {
        JsonObject values = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : values.entrySet()) {
            String value = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : "";
            if (value.matches("https?://[^/]+/")) entry.setValue(new JsonPrimitive(baseUrl));
            if (value.matches("wss?://[^/]+/")) entry.setValue(new JsonPrimitive(socketUrl));
            // The chart pictures' domain (realtimeChartImageDomain) is a path on its server, which the stand-in plays too.
            if (entry.getKey().endsWith("Domain") && value.matches("https?://[^/]+/.+")) {
                entry.setValue(new JsonPrimitive(value.replaceFirst("^https?://[^/]+/", baseUrl)));
            }
        }
        File copy = new File("target/start/remoteconfig.json");
        copy.getParentFile().mkdirs();
        Files.write(copy.toPath(), values.toString().getBytes(StandardCharsets.UTF_8));
        return copy;
    }

    /** "key=value" pairs split by the commas that begin another pair (a value may hold JSON with commas). */
    static Map<String, String> pairs(String spec) {
        Map<String, String> pairs = new LinkedHashMap<>();
        for (String pair : spec.split(",(?=[\\w:]+=)")) {
            int eq = pair.indexOf('=');
            if (eq > 0) pairs.put(pair.substring(0, eq).trim(), pair.substring(eq + 1));
        }
        return pairs;
    }

    /** Extras as "key=value" pairs split by commas; "key:int=", ":long=", ":boolean=" give other types. */
    static Intent extras(String spec) {
        Intent intent = new Intent();
        for (Map.Entry<String, String> pair : pairs(spec).entrySet()) {
            String key = pair.getKey();
            String value = pair.getValue();
            String type = "string";
            int colon = key.indexOf(':');
            if (colon > 0) {
                type = key.substring(colon + 1);
                key = key.substring(0, colon);
            }
            switch (type) {
                case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                case "long": intent.putExtra(key, Long.parseLong(value)); break;
                case "boolean": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                default: intent.putExtra(key, value);
            }
        }
        return intent;
    }
}
