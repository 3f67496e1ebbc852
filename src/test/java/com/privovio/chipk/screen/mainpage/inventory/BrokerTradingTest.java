package com.privovio.chipk.screen.mainpage.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.privovio.capitalorder.R;
import com.privovio.capitalorder.model.CapitalDispatcher;
import com.privovio.capitalorder.model.data.BSType;
import com.privovio.capitalorder.model.data.Stock;
import com.privovio.capitalorder.view.login.LoginActivity;
import com.privovio.capitalorder.view.main.MainActivity;
import com.privovio.capitalorder.view.search.SearchActivity;
import com.privovio.chipk.AppStart;
import com.privovio.chipk.StartApp;
import com.privovio.chipk.screen.OnScreen;
import com.privovio.chipk.screen.mainpage.CapitalMainPageType;
import com.privovio.chipk.screen.mainpage.MainPageActivity;
import com.privovio.chipk.screen.mainpage.MainPageTabs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

/**
 * Broker trading and the inventory tab from the app's start as a member, against the stand-in broker
 * gateway and its account of brokers.json: a wrong password gets the gateway's refusal on the login page; the listed
 * one leads through the broker's terms and certificate to the order page, which shows the stock's quote and deal type
 * mark, and whose 搜尋 finds a stock by its code or name (none for an unknown code) and puts it on the page; an order
 * placed there shows in the delegate report, whose row's details cancel it, and the broker page's 庫存 tab the
 * holdings' market value, a holding's row its details; the 庫存股 tab then lists the account's holdings with their
 * quotes, its 法人風向 page their target prices under the page's columns, and its 盤後 page's 均線掃描 each holding's
 * place against its moving averages; the 盤後 page's 庫存股 keeps the main force legend picked in its 主力設定.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "+w360dp-h640dp-xhdpi")
public class BrokerTradingTest {

    private AppStart start;

    @After
    public void stopTheApp() {
        org.koin.core.context.ContextFunctionsKt.stopKoin();
    }

    @Test
    public void aListedAccountSignsInOrdersAndSeesItsHoldings() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            AppStart.pointAppAt(backend.baseUrl());
            start = new AppStart("member@example.com", "chipk1234");
            MainPageActivity main = (MainPageActivity) start.launch("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 2_000);
            // A stock page's 買進 button opens the broker's login, then the order page with the stock and side.
            Intent buy = CapitalDispatcher.INSTANCE.createOrderIntent(main, new Stock("2330", "台積電"), BSType.Buy.INSTANCE);
            Activity login = start.open(main, LoginActivity.class.getName(), buy, 10_000, 500);

            signIn(login, "wrong-password");
            waitFor(() -> "密碼或使用者資料錯誤".equals(ShadowToast.getTextOfLatestToast()));
            signIn(login, "broker1234");
            waitFor(() -> tap(R.id.agree_button));
            Activity orderPage = start.drive(MainActivity.class.getName(), 30_000, 2_000);
            assertEquals(MainActivity.class, orderPage.getClass());
            // The order page shows the stock's quote (quotes.json) and its five best bids and asks, down to the fifth, and
            // beside its name the day's deal type mark (dtno-8835188).
            waitFor(() -> texts().containsAll(List.of("成交  588.0", "昨收  580.0", "584.0", "593.0", "可現股當沖")));

            // The page's 搜尋 (the stand-in's quotes.json): an unknown code finds no stock; 鴻海 by its code and then 台積電
            // by its name, each tapped, are put on the order page with their quotes.
            assertTrue(tap(R.id.stock_search_imageButton));
            start.drive(SearchActivity.class.getName(), 10_000, 500);
            searchFor("9999");
            waitFor(() -> "查無相關股票".equals(ShadowToast.getTextOfLatestToast()));
            searchFor("2317");
            waitFor(() -> tapRow(start.top(), "鴻海(2317)"));
            waitFor(() -> texts().containsAll(List.of("鴻海(2317)", "成交  103.0", "僅可先買後賣")));
            assertTrue(tap(R.id.stock_search_imageButton));
            start.drive(SearchActivity.class.getName(), 10_000, 500);
            searchFor("台積");
            waitFor(() -> tapRow(start.top(), "台積電(2330)"));
            waitFor(() -> texts().containsAll(List.of("台積電(2330)", "成交  588.0")));

            // A buy of one lot of 台積電 at 580, under the quote's 588: the order rests, and the delegate report lists it.
            assertTrue(tap(R.id.buy_radioButton));
            ((EditText) orderPage.findViewById(R.id.stock_quantity_editText)).setText("1");
            ((EditText) orderPage.findViewById(R.id.stock_price_editText)).setText("580");
            waitFor(() -> tap(R.id.order_delegate_button));
            waitFor(() -> tap(R.id.confirm_button));
            waitFor(() -> tap(android.R.id.button1));
            waitFor(() -> texts().contains("台積電") && texts().stream().anyMatch(t -> t.startsWith("580")));
            // Its row opens the order's details, whose 刪單 asks to confirm the cancel; confirmed, the report shows it.
            waitFor(() -> tapRow(orderPage, "580"));
            waitFor(() -> texts().containsAll(List.of("未成交", "W0001")) && tap(R.id.delete_button));
            waitFor(() -> texts().containsAll(List.of("有效數量", "1 張")) && tap(R.id.confirm_delete_button));
            waitFor(() -> texts().contains("刪單成功"));
            // The broker page's 庫存 tab (the pager builds 成交回報 and 出入金 beside it) shows the holdings' market value.
            ((TabLayout) orderPage.findViewById(R.id.tabLayout)).getTabAt(3).select();
            waitFor(() -> texts().containsAll(List.of("總市值", "1,829,300", "國泰金")));
            // A holding's row opens its details: kind, shares and market value.
            waitFor(() -> tapRow(orderPage, "國泰金"));
            waitFor(() -> texts().containsAll(List.of("2882  國泰金", "3,000股", "$138,300")) && tap(R.id.close_button));

            // Back on the main page, the 庫存股 tab lists the account's holdings, each with its quote.
            orderPage.onBackPressed();
            start.drive(null, 1_000, 0);
            MainPageTabs.INSTANCE.selectTab(main, CapitalMainPageType.Inventory);
            waitFor(() -> texts().containsAll(List.of("台積電", "鴻海", "國泰金")) && texts().contains("588.0")
                    && texts().contains("103.0") && texts().contains("46.10"));

            // Its 法人風向 page: 台積電's row reads the reports' target price and count, and the reward to that price from
            // its quote, each under its column's title.
            ((ViewPager2) main.findViewById(R.id.content_frameLayout).findViewById(R.id.viewPager)).setCurrentItem(4, false);
            waitFor(() -> texts().containsAll(List.of("655.0", "11.39%", "12")));
            View row = rowOf(shownText(main.getWindow().getDecorView(), "台積電"));
            View header = ((View) row.getParent().getParent().getParent()).findViewById(R.id.header_constraintLayout);
            int[][] columns = {{R.id.price_constraintLayout, R.id.price_textView},
                    {R.id.potential_reward_constrainLayout, R.id.potential_reword_textView},
                    {R.id.number_of_recommend_frameLayout, R.id.number_of_recommend_textView}};
            List<String> values = List.of("655.0", "11.39%", "12");
            for (int i = 0; i < columns.length; i++) {
                OnScreen.INSTANCE.assertShows(row.findViewById(columns[i][1]), values.get(i));
                OnScreen.INSTANCE.assertUnder(header.findViewById(columns[i][0]), row.findViewById(columns[i][1]));
            }

            // Its 盤後 page's 均線掃描 (dtno-6706114): 台積電's close of 580.0 is over its 5MA of 575.4, so its row reads 上
            // under the header's 5MA.
            View screen = main.getWindow().getDecorView();
            StartApp.tabNamed(screen, "盤後").select();
            waitFor(() -> StartApp.tabNamed(screen, "均線掃描") != null);
            StartApp.tabNamed(screen, "均線掃描").select();
            waitFor(() -> ma5Of(screen, "台積電") != null);
            OnScreen.INSTANCE.assertShows(ma5Of(screen, "台積電"), "上");
            OnScreen.INSTANCE.assertUnder(shownText(screen, "5MA"), ma5Of(screen, "台積電"));
        }
    }

    /** In a sandbox of its own (another graphics mode): the app's static singletons start afresh. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void theMainForceSettingKeepsThePickedCoinLegendWhenThePageOpensAgain() throws Exception {
        try (StandInBackend backend = StandInBackend.start(0)) {
            AppStart.pointAppAt(backend.baseUrl());
            start = new AppStart("member@example.com", "chipk1234");
            MainPageActivity main = (MainPageActivity) start.launch("com.privovio.chipk.screen.mainpage.MainPageActivity", 60_000, 2_000);
            Intent buy = CapitalDispatcher.INSTANCE.createOrderIntent(main, new Stock("2330", "台積電"), BSType.Buy.INSTANCE);
            signIn(start.open(main, LoginActivity.class.getName(), buy, 10_000, 500), "broker1234");
            waitFor(() -> tap(R.id.agree_button));
            start.drive(MainActivity.class.getName(), 30_000, 2_000).onBackPressed();
            start.drive(null, 1_000, 0);
            MainPageTabs.INSTANCE.selectTab(main, CapitalMainPageType.Inventory);
            View screen = main.getWindow().getDecorView();
            waitFor(() -> StartApp.tabNamed(screen, "盤後") != null);

            // 盤後 › 庫存股, its menu's 主力設定: 金幣 picked and confirmed.
            openAfterPlateMainForceSetting(screen).performClick();
            waitFor(() -> tap(R.id.confirm_button));
            // Back to 即時 and again to 盤後, whose 庫存股 page is built anew from the saved setting: it lists the
            // holdings, and its 主力設定 opens with 金幣 checked.
            StartApp.tabNamed(screen, "即時").select();
            waitFor(() -> StartApp.tabNamed(screen, "均線掃描") == null);
            assertTrue("金幣 is checked", openAfterPlateMainForceSetting(screen).isChecked());
        }
    }

    /** Taps the top bar's 盤後, then once its 庫存股 lists the holdings, its menu's 主力設定; gives the dialog's 金幣. */
    private RadioButton openAfterPlateMainForceSetting(View screen) throws Exception {
        StartApp.tabNamed(screen, "盤後").select();
        waitFor(() -> StartApp.tabNamed(screen, "均線掃描") != null && shownText(screen, "台積電") != null);
        waitFor(() -> tapOnScreen(screen, R.id.menu_floatingActionButton));
        waitFor(() -> tapOnScreen(screen, R.id.main_force_linearLayout));
        waitFor(() -> !shownViews(AppStart.windows(), R.id.coin_radioButton).isEmpty());
        return (RadioButton) shownViews(AppStart.windows(), R.id.coin_radioButton).get(0);
    }

    /** The views of [id] under [windows] that show on screen (not those of a pager's pages beside the shown one). */
    private static List<View> shownViews(List<View> windows, int id) {
        List<View> shown = new ArrayList<>();
        for (View window : windows) {
            for (View view : MainPageTabs.INSTANCE.viewsOf(window, View.class)) {
                if (view.getId() == id && MainPageTabs.INSTANCE.rectOnScreen(view) != null) shown.add(view);
            }
        }
        return shown;
    }

    /** Taps the view of [id] that shows on [screen]. */
    private static boolean tapOnScreen(View screen, int id) {
        List<View> views = shownViews(List.of(screen), id);
        return !views.isEmpty() && views.get(0).performClick();
    }

    /** The 5MA cell of [stock]'s row in the 均線掃描 list on screen; null until the list shows it. */
    private static TextView ma5Of(View screen, String stock) {
        for (TextView name : MainPageTabs.INSTANCE.viewsOf(screen, TextView.class)) {
            TextView cell = ((View) name.getParent().getParent()).findViewById(R.id.ma1_textView);
            boolean shown = cell != null && MainPageTabs.INSTANCE.rectOnScreen(cell) != null;
            if (stock.contentEquals(name.getText()) && shown) return cell;
        }
        return null;
    }

    private static TextView shownText(View screen, String text) {
        for (TextView view : MainPageTabs.INSTANCE.viewsOf(screen, TextView.class)) {
            if (text.contentEquals(view.getText()) && MainPageTabs.INSTANCE.rectOnScreen(view) != null) return view;
        }
        return null;
    }

    private void signIn(Activity login, String password) {
        ((EditText) login.findViewById(R.id.account_editText)).setText("A123456789");
        ((EditText) login.findViewById(R.id.password_editText)).setText(password);
        ShadowToast.reset();
        assertTrue(login.findViewById(R.id.login_button).performClick());
    }

    /** Types [key] into the stock search on top and taps the keyboard's search. */
    private void searchFor(String key) {
        EditText field = start.top().findViewById(R.id.search_editText);
        field.setText(key);
        ShadowToast.reset();
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** Taps the view of [id] in the top window that shows one (an activity's, or a dialog's over it). */
    private static boolean tap(int id) {
        List<View> windows = new ArrayList<>(AppStart.windows());
        Collections.reverse(windows);
        for (View window : windows) {
            View view = window.findViewById(id);
            if (view != null && view.isShown() && view.isEnabled()) return view.performClick();
        }
        return false;
    }

    /** Taps the shown list row that holds a text beginning with [text]. */
    private static boolean tapRow(Activity activity, String text) {
        for (TextView view : MainPageTabs.INSTANCE.viewsOf(activity.getWindow().getDecorView(), TextView.class)) {
            if (!view.getText().toString().startsWith(text) || !view.isShown()) continue;
            View row = rowOf(view);
            if (row.getParent() instanceof RecyclerView) return row.performClick();
        }
        return false;
    }

    /** The list row that holds [view] (the outermost view under the list); the top view when no list holds it. */
    private static View rowOf(View view) {
        while (view.getParent() instanceof View && !(view.getParent() instanceof RecyclerView)) view = (View) view.getParent();
        return view;
    }

    private List<String> texts() {
        return AppStart.textsOnScreen(start.top());
    }

    /** Drives the app until [done] holds; fails with the texts on screen after 30 seconds. */
    private void waitFor(BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue(AppStart.textsOnScreen().toString(), System.currentTimeMillis() < deadline);
            start.drive(null, 200, 0);
        }
        start.drive(null, 200, 0);
    }
}
