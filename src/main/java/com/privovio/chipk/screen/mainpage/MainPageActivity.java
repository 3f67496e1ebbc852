/*
 * Runs the app's main screen: a TabLayout with one tab per CapitalMainPageType, a content
 * container whose fragment is swapped when the selected tab changes, and header buttons for
 * search, notifications, placing an order and the chat room. The tab listener restyles the tab,
 * refreshes the notification badge and calls switchFragment, which builds a fresh fragment,
 * commits it through changeFragment and puts that fragment's header view into the top frame.
 * Intents arriving in onNewIntent either forward to the fragment already on screen or store a
 * pending value (custom group mode, news tab, index page, or ChangePageParam for stock picks) and
 * select the tab, so switchFragment consumes the value and resets it. Results from launched
 * screens are handled in onActivityResult, and dialogs queued in MainActivityDialogManager are
 * shown by an observer set up in onCreate.
 */
package com.privovio.chipk.screen.mainpage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.privovio.capitalorder.model.CapitalDispatcher;
import com.privovio.chipk.R;
import com.privovio.chipk.fcm.RedirectPage;
import com.privovio.chipk.model.usecase.FreeTrialUseCase;
import com.privovio.chipk.model.userlog.UserLogger;
import com.privovio.chipk.model.userlog.event.EnterOrder;
import com.privovio.chipk.screen.mainpage.base.MainPageBaseFragment;
import com.privovio.chipk.screen.mainpage.customGroup.CustomGroupPagerFragment;
import com.privovio.chipk.screen.mainpage.customGroup.setting.CustomGroupMode;
import com.privovio.chipk.screen.mainpage.index.IndexPage;
import com.privovio.chipk.screen.mainpage.index.IndexSubpage;
import com.privovio.chipk.screen.mainpage.index.InternationalIndexRootFragment;
import com.privovio.chipk.screen.mainpage.inventory.root.InventoryFragment;
import com.privovio.chipk.screen.mainpage.news.NewsTab;
import com.privovio.chipk.screen.mainpage.news.NewsTabFragment;
import com.privovio.chipk.screen.mainpage.other.OtherFragment;
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.chipk.screen.mainpage.recommendStock.RootPickStockFragment;
import com.privovio.chipk.screen.notification.NotificationActivity;
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity;
import com.privovio.chipk.screen.search.SearchActivity;
import com.privovio.chipk.screen.trial.TrialDialogKt;
import com.privovio.mobilebackend.cmtalk.variable.Enumeration;
import com.privovio.mobilebackend.generalTools.AutoResizeTextView;
import com.privovio.mobilebackend.stockMonitor.WaveMonitor;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;

import kotlin.Lazy;

import module.SharedPreferencesManager;
import module.chipk.ColorCollection;
import module.chipk.CommonMethod;
import module.chipk.FirebaseEvent;
import module.chipk.FlurryModule;
import module.tool.GoToPageMethod;

import org.koin.java.KoinJavaComponent;

/**
 * binding, refreshUnreadNotifyCount, refreshOngoingLive and the pending-value getters and setters
 * used below are inherited from BaseMainPageActivity.
 */
public class MainPageActivity extends BaseMainPageActivity {

    /**
     * Values of the EnterPageCode extra in a result from the bargaining-chip screen;
     * onActivityResult acts only on the leaderboard and custom group codes.
     */
    public static final int RECOMMEND_STOCK_PAGE_CODE = 1102;
    public static final int CUSTOM_GROUP_PAGE_CODE = 1101;
    /**
     * Request codes compared against requestCode in onActivityResult.
     */
    public static final int STOCK_BARGAINING_CHIP_REQUEST_CODE = 1003;
    public static final int SYSTEM_SETTING_PAGE_RESPONSE_CODE = 1004;
    public static final int LEADERBOARD_PAGE_CODE = 1103;
    public static final int NEWS_FORUM_PAGE_CODE = 1104;
    private static final String TAG = "ChipK.MainPageActivity";
    /**
     * Public flag, cleared on every resume and when the bargaining-chip screen returns the
     * leaderboard code.
     */
    public boolean IsClickItem;
    /**
     * Holds the arguments for the next stock-pick fragment; filled by the gotoRecommendStock
     * intent and reset by setDefaultFragment once the tab has been switched.
     */
    private ChangePageParam mChangePageParam;

    /**
     * Fragment last passed to changeFragment; null until the first switch, which is how onResume
     * knows to select the default tab, and read again for the header view and in onActivityResult.
     */
    private MainPageBaseFragment mNowFragment;
    /**
     * Passed unchanged into every NewsTabFragment this activity creates.
     */
    private Enumeration.MediaStatus mMediaStatus = Enumeration.MediaStatus.None;


    private TabLayout mTabLayout;
    /**
     * Set before a tab is selected from code so the following switchFragment skips its page log
     * and clears the flag; a tap by the user leaves it false, so that switch is logged.
     */
    private boolean mIgnoreSelectFlag;
    /**
     * Owns the free-trial subscriptions made in onActivityResult; disposed in onDestroy so a late
     * emission cannot show a dialog on a destroyed activity.
     */
    private CompositeDisposable disposables;

    /**
     * Unread-count badge; it counts as empty when its text is "0", and
     * updateNotificationVisibility shows it only when the text differs.
     */
    private AutoResizeTextView mNotificationUnread;
    private ImageView mNotificationImage;

    private Lazy<WaveMonitor> waveMonitor = KoinJavaComponent.inject(WaveMonitor.class);
    /**
     * Koin lazy injection: the use case is resolved on the first getValue(), which here only
     * happens after the order screen returns.
     */
    private Lazy<FreeTrialUseCase> freeTrialUseCase = KoinJavaComponent.inject(FreeTrialUseCase.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass gets null instead of savedInstanceState, so no fragment is restored from
        // a saved state; the content is rebuilt by the default-tab path in onResume.
        super.onCreate(null);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        disposables = new CompositeDisposable();
        Intent activityIntent = this.getIntent();

        // Created before any tab is selected, because switchFragment reads it when building the
        // stock-pick page.
        mChangePageParam = new ChangePageParam();
        mTabLayout = findViewById(R.id.customTabLayout);
        // Needs mTabLayout, so it must follow the lookup above; it runs again when the settings
        // screen returns RESULT_OK.
        switchTabLayoutPosition();
        // Adds the tabs and their selection listener; no page is shown yet, since the listener is
        // registered after the tabs are added.
        createTab(mTabLayout);

        ImageButton searchButton = findViewById(R.id.mainPage_activity_imageButton_Search);
        searchButton.setOnClickListener(view -> {
            new FirebaseEvent.SearchStock.IntoSearchStockPage().logEvent();
            Intent intent = SearchActivity.createIntent(MainPageActivity.this);
            startActivity(intent);
        });

        mNotificationUnread = findViewById(R.id.textView_notification_unreadcount);
        mNotificationImage = findViewById(R.id.imageView_notification);
        // Opens the notification list, logs which main page it was opened from and hides the
        // unread badge right away without waiting for a recount.
        mNotificationImage.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(this, NotificationActivity.class);
            startActivity(intent);
            if (mTabLayout != null) {
                TabLayout.Tab tab = mTabLayout.getTabAt(mTabLayout.getSelectedTabPosition());
                // The tag is the CapitalMainPageType set in createTab; the instanceof check skips
                // logging for a tab without such a tag.
                if (tab != null && tab.getTag() != null && tab.getTag() instanceof CapitalMainPageType) {
                    CapitalMainPageType type = (CapitalMainPageType) tab.getTag();
                    FlurryModule.logEnterNotification(type.getValue());
                }
            }
            if (mNotificationUnread.getVisibility() == View.VISIBLE) {
                mNotificationUnread.setVisibility(View.GONE);
            }
        });

        // Starts the order screen with request code 10000; onActivityResult matches that code to
        // offer the free trial and refresh the inventory page.
        binding.punchCardImageView.setOnClickListener(v -> {
            UserLogger.INSTANCE.logEnterOrder(EnterOrder.From.HOME_ORDER);
            startActivityForResult(
                    CapitalDispatcher.INSTANCE.createOrderIntent(this,
                            null,
                            null),
                    10000);
        });

        ImageButton chatRoomButton = findViewById(R.id.ImageButton_chatroom_enter);
        chatRoomButton.setOnClickListener((View v) -> {
            // Guests get a registration dialog instead of the chat room; its two callbacks only
            // log analytics events.
            if (SharedPreferencesManager.getInstance().getIsLoginAsGuest()) {
                TrialDialogKt.getLuxuryTrialDialog(this,
                        R.drawable.visitors_alert_chat,
                        "立即註冊，即可進入聊天室",
                        "您目前為訪客身份，無法進入聊天室，立即註冊會員吧！",
                        "快速註冊",
                        (visibility, isShowVisibility) -> {
                            // The callbacks are Kotlin functions returning Unit, so from Java they
                            // must return null.
                            if (isShowVisibility) {
                                FirebaseEvent.GuestTrialLimit.DiscussionClick.INSTANCE.logEvent();
                            }
                            return null;
                        },
                        guestEmail -> {
                            FirebaseEvent.GuestTrialLimit.DiscussionHitLimit.INSTANCE.logEvent();
                            return null;
                        }).show();
            } else {
                FlurryModule.LogEnterCMTalk();
                // Records the first entry into the chat room; once set, the flag is not written
                // again.
                if (!SharedPreferencesManager.getInstance().getHasEnterCMTalk()) {
                    SharedPreferencesManager.getInstance().setHasEnterCMTalk(true);
                }
                GoToPageMethod.goToChatRoomListActivity(this);
            }
        });

        // A redirect passed at launch is removed from the activity intent before it is handled, so
        // a later getIntent() does not carry it again.
        Intent redirectIntent = activityIntent.getParcelableExtra("redirectIntent");
        if (redirectIntent != null) {
            activityIntent.removeExtra("redirectIntent");
            handleRedirectIntent(redirectIntent);
        }

        SharedPreferencesManager.getInstance().setIsGetBargainChipPage(false);

        // Observe dialog
        MainActivityDialogManager.getDialog().observe(this, item -> {
            // Dialog items may arrive while the activity is closing; these are skipped, and
            // showIfNotHandled keeps an item from being shown twice.
            if (item != null && !isFinishing() && !isDestroyed()) {
                item.showIfNotHandled(MainPageActivity.this);
            }
        }
        );
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Cleared on every return to this screen.
        IsClickItem = false;

        // Applies the keep-screen-awake preference each time, so a change made in another screen
        // takes effect on return.
        CommonMethod.SetIsScreenAlwaysOn(this, SharedPreferencesManager.getInstance().getIsKeepScreenAwake());

        // On first start mNowFragment is null, so the custom stock tab is opened; after that a
        // resume keeps the current page.
        if (mNowFragment == null) {
            setDefaultFragment(CapitalMainPageType.CustomStock.ordinal());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super.onDestroy so no subscriber runs against a destroyed activity.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case STOCK_BARGAINING_CHIP_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Bundle extra = data.getExtras();
                    if (extra != null) {
                        // A missing EnterPageCode reads as 0, which matches neither case, so
                        // nothing happens.
                        int enterPageCode = extra.getInt(this.getString(R.string.EnterPageCode), 0);
                        switch (enterPageCode) {
                            case LEADERBOARD_PAGE_CODE:
                                IsClickItem = false;
                                break;
                            case CUSTOM_GROUP_PAGE_CODE:
                                if (mNowFragment != null) {
                                    // The returned CurrentPagerIndex selects the page inside the
                                    // custom group pager.
                                    CustomGroupPagerFragment fragment = (CustomGroupPagerFragment) mNowFragment;
                                    fragment.setPagerIndex(extra.getInt(this.getString(R.string.CurrentPagerIndex)));
                                }

                                break;
                        }
                    }
                }

                break;
            // Closing a queued dialog's screen moves the MainActivityDialogManager queue on to its
            // next item.
            case MainActivityDialogManager.DIALOG_REQUEST_CODE:
                MainActivityDialogManager.popNextDialog();
                break;
            case 10000:
                if (resultCode == RESULT_OK) {
                    // Only on RESULT_OK: when active() emits true the free-trial dialog is shown,
                    // tagged with FreeTrialDialog.getTAG().
                    disposables.add(
                            freeTrialUseCase.getValue().active()
                                    .subscribe(alreadyActive -> {
                                        if (alreadyActive) {
                                            FreeTrialDialog.newInstance()
                                                    .show(getSupportFragmentManager(), FreeTrialDialog.getTAG());
                                        }
                                    })
                    );
                }
                // Runs for any result code: when the inventory tab is selected, switchFragment
                // builds a new InventoryFragment so it shows current positions; other tabs are
                // left alone.
                TabLayout tabLayout = mTabLayout;
                TabLayout.Tab tab = tabLayout.getTabAt(tabLayout.getSelectedTabPosition());
                if (tab != null) {
                    CapitalMainPageType type = (CapitalMainPageType) tab.getTag();
                    if (type == CapitalMainPageType.Inventory) {
                        // Refresh inventory page position.
                        switchFragment(type);
                    }
                }
                break;
            // A changed setting can move the tab bar, so its position is applied again without
            // recreating the activity.
            case SYSTEM_SETTING_PAGE_RESPONSE_CODE:
                if (resultCode == RESULT_OK) {
                    switchTabLayoutPosition();
                }
                break;
            default:
                break;

        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so later getIntent() calls see this one rather than the
        // launch intent.
        setIntent(intent);
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action)) {
            switch (action) {
                case "action.gotoRecommendStock":
                    // Both extras default to -1, and the stock-pick tab opens only when both are
                    // present.
                    int pageValue = intent.getIntExtra("recommendStockPage", -1);
                    int index = intent.getIntExtra("redirectIndex", -1);
                    if (pageValue != -1 && index != -1) {
                        // For example, redirectIndex 2 gives index 2 and a page type from
                        // PickStockPageType.getByTag, with fromPushNotification set to true.
                        mChangePageParam.StockPickType = PickStockPageType.getByTag(pageValue);
                        mChangePageParam.index = index;
                        mChangePageParam.fromPushNotification = true;
                        // setDefaultFragment goes through the Other tab first, so a new stock-pick
                        // fragment is built with these values even when that tab is already
                        // selected.
                        setDefaultFragment(CapitalMainPageType.StockPick.ordinal());
                    }
                    break;
                case "action.gotoCustomGroup":
                    Serializable mode = intent.getSerializableExtra("argCustomGroupMode");

                    CustomGroupMode customGroupMode = null;
                    // A missing or wrong-type extra leaves the mode null; the open pager then
                    // keeps its mode, and a new pager gets null.
                    if (mode instanceof CustomGroupMode) {
                        customGroupMode = (CustomGroupMode) mode;
                    }
                    // If the custom stock tab is showing, the mode goes to the current fragment;
                    // otherwise it is stored as pending and selecting the tab makes switchFragment
                    // use it.
                    if (mTabLayout.getSelectedTabPosition() == CapitalMainPageType.CustomStock.ordinal()) {
                        Fragment f = getSupportFragmentManager().findFragmentById(R.id.activity_mainPage_content_fragment);
                        if (f instanceof CustomGroupPagerFragment && customGroupMode != null) {
                            ((CustomGroupPagerFragment) f).setCustomGroupMode(customGroupMode);
                        }
                    } else {
                        TabLayout.Tab tab = mTabLayout.getTabAt(CapitalMainPageType.CustomStock.ordinal());
                        if (tab != null) {
                            setPendingCustomGroupMode(customGroupMode);
                            tab.select();
                        }
                    }
                    break;
                case "action.gotoIndex":
                    IndexPage indexPage = intent.getParcelableExtra("argIndexPage");
                    // Only IndexPage.Index values are handled here; the mask dialog below is
                    // queued whatever the page extra holds.
                    if (indexPage instanceof IndexPage.Index) {
                        // Same pattern as the custom group case: forward the subpage to the open
                        // index fragment, or store it as pending and select the index tab.
                        if (mTabLayout.getSelectedTabPosition() == CapitalMainPageType.Index.ordinal()) {
                            Fragment fragment = (getSupportFragmentManager().findFragmentById(R.id.activity_mainPage_content_fragment));
                            if (fragment instanceof InternationalIndexRootFragment) {
                                ((InternationalIndexRootFragment) fragment).switchToIndex(((IndexPage.Index) indexPage).getSubpage());
                            }
                        } else {
                            TabLayout.Tab tab = mTabLayout.getTabAt(CapitalMainPageType.Index.ordinal());
                            if (tab != null) {
                                setPendingIndexPage(indexPage);
                                tab.select();
                            }
                        }
                    }

                    // The dialog is queued rather than shown, and its dismiss listener pops the
                    // next queued item so dialogs appear one after another.
                    if (intent.getBooleanExtra("argShowMaskInfo", false)) {
                        MainActivityDialogManager.addDialogItem(new MainActivityDialogManager.DialogItem() {
                            @Override
                            public void show(Context context) {
                                FlurryModule.logShowMaskedIndexMonitorDialog();
                                // The positive button opens the purchase screen with a source
                                // label; the negative button only closes the dialog.
                                new AlertDialog.Builder(context)
                                        .setTitle(R.string.vip_exclusive)
                                        .setMessage("立即升級VIP專業版，即可接收完整漲跌點數通知，讓您不錯過大盤即時資訊。")
                                        .setPositiveButton(R.string.goto_vip_page, (dialog, which) -> {
                                            FlurryModule.logClickGoToBuyFromMaskedIndexMonitorDialog();
                                            MainPageActivity.this.startActivity(BaseInAppBillingActivity.createIntent(MainPageActivity.this, "大盤監控推播", false));
                                        })
                                        .setNegativeButton(R.string.i_know, null)
                                        .setOnDismissListener(dialog -> MainActivityDialogManager.popNextDialog())
                                        .show();
                            }
                        });
                    }
                    break;
                case "action.gotoNews":
                    // should open News page
                    Serializable newsTab = intent.getSerializableExtra("argNewsTab");

                    // Falls back to NewsForum when the extra is missing or is not a NewsTab.
                    NewsTab tab = NewsTab.NewsForum;
                    if (newsTab instanceof NewsTab) {
                        tab = (NewsTab) newsTab;
                    }

                    // Forward the tab to the open news fragment, or store it as pending and select
                    // the news tab so switchFragment passes it in.
                    if (mTabLayout.getSelectedTabPosition() == CapitalMainPageType.News.ordinal()) {
                        Fragment fragment = (getSupportFragmentManager().findFragmentById(R.id.activity_mainPage_content_fragment));
                        if (fragment instanceof NewsTabFragment) {
                            ((NewsTabFragment) fragment).setTab(tab);
                        }
                    } else {
                        TabLayout.Tab newsPageTab = mTabLayout.getTabAt(CapitalMainPageType.News.ordinal());
                        if (newsPageTab != null) {
                            setPendingNewsTab(tab);
                            newsPageTab.select();
                        }
                    }
                    break;
                case "action.gotoIndexForum":
                    // Forum requests use the index tab: switch the open fragment to its forum, or
                    // store IndexPage.Forum as pending before selecting the tab.
                    if (mTabLayout.getSelectedTabPosition() == CapitalMainPageType.Index.ordinal()) {
                        Fragment f = getSupportFragmentManager().findFragmentById(R.id.activity_mainPage_content_fragment);
                        if (f instanceof InternationalIndexRootFragment) {
                            ((InternationalIndexRootFragment) f).switchToForum();
                        }
                    } else {
                        TabLayout.Tab tab1 = mTabLayout.getTabAt(CapitalMainPageType.Index.ordinal());
                        if (tab1 != null) {
                            setPendingIndexPage(IndexPage.Forum.INSTANCE);
                            tab1.select();
                        }
                    }
                    break;
                case "action.openRewardDialog":
                    // The login reward push opens the daily check-in, as the loginreward link does.
                    startActivity(new RedirectPage.EveryDayLogin().getIntent(this));
                    break;
                default:
                    break;
            }
        }
        // Handled after the action, so a redirect can follow a tab change; unlike in onCreate, the
        // extra stays in the stored intent.
        Intent redirectIntent = intent.getParcelableExtra("redirectIntent");
        if (redirectIntent != null) {
            handleRedirectIntent(redirectIntent);
        }
    }

    private void switchTabLayoutPosition() {
        // bringToFront moves the view to the end of its parent's child list; moving the content
        // last places the tab bar before it when the top position is chosen, otherwise the tab bar
        // is moved last.
        if (SharedPreferencesManager.getInstance().getIsActionBarPositionTop()) {

            View contentFrameLayout = findViewById(R.id.activity_mainPage_content_fragment);
            contentFrameLayout.bringToFront();
        } else {
            mTabLayout.bringToFront();
        }
    }

    private void createTab(TabLayout tabLayout) {

        DisplayMetrics screenSize = CommonMethod.GetScreenMetric(this);
        // Each tab is given this fixed width; on a 1080-pixel-wide screen 1080 / 5.5 = 196.36,
        // cast to 196 pixels, so about five and a half tabs fit across.
        int tabLayoutMinimumWidth = (int) (screenSize.widthPixels / 5.5);

        for (CapitalMainPageType pageType : CapitalMainPageType.values()) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.main_page_custom_tab);

            View tabView = tab.getCustomView();
            if (tabView != null) {
                ImageView tabImageView = tabView.findViewById(R.id.mainPageIconImageView);
                TextView tabTextView = tabView.findViewById(R.id.mainPageTitleTextView);

                // A type whose unselected icon id is 0 shows its selected icon in the unselected
                // state as well.
                int unSelectedIconResourceId = pageType.getUnSelectedIconResourceId();
                if (unSelectedIconResourceId == 0) {
                    unSelectedIconResourceId = pageType.getIconResourceId();
                }
                tabImageView.setImageResource(unSelectedIconResourceId);
                tabTextView.setText(pageType.getValue());
            }

            // The tag is what every listener and intent handler casts back to CapitalMainPageType,
            // so each tab must keep it.
            tab.setTag(pageType);
            tabLayout.addTab(tab);
        }

        for (int i = 0; i < CapitalMainPageType.values().length; i++) {
            // Child 0 of the TabLayout is the strip that holds one view per tab, in the order
            // added; this loop must run after all tabs are added so index i exists.
            LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
            LinearLayout tabLayoutItem = (LinearLayout) slidingTabStrip.getChildAt(i);
            LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) tabLayoutItem.getLayoutParams());
            params.width = tabLayoutMinimumWidth;
            tabLayoutItem.setPadding(0, 0, 0, 0);
            tabLayoutItem.setLayoutParams(params);
        }

        // Registered only after the tabs are added, so their addition switches no fragment; the
        // first page comes from setDefaultFragment in onResume.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CapitalMainPageType type = (CapitalMainPageType) tab.getTag();
                if (type != null) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        ImageView tabImageView = tabView.findViewById(R.id.mainPageIconImageView);
                        int selectedIconResource = type.getIconResourceId();
                        tabImageView.setImageResource(selectedIconResource);
                        // A white filter tints the selected icon to match the white title on the
                        // selected background colour.
                        tabImageView.setColorFilter(Color.WHITE);

                        int backgroundColor = ColorCollection.SELECTED_TOOL_BUTTON;
                        TextView tabTextView = tabView.findViewById(R.id.mainPageTitleTextView);
                        tabView.setBackgroundColor(backgroundColor);
                        tabTextView.setTextColor(Color.WHITE);
                    }
                    // The unread count is refreshed and the bell shown on every tab change, before
                    // the new page is built.
                    refreshUnreadNotifyCount();
                    MainPageActivity.this.updateNotificationVisibility(type);
                    switchFragment(type);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CapitalMainPageType type = (CapitalMainPageType) tab.getTag();
                if (type != null) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        ImageView tabImageView = tabView.findViewById(R.id.mainPageIconImageView);
                        int normalIconResource = type.getUnSelectedIconResourceId();
                        // When a type has no separate unselected icon, the icon and its white
                        // filter are left as they are; only the text and background colours
                        // change.
                        if (normalIconResource != 0) {
                            tabImageView.setImageResource(normalIconResource);

                            // clear colorFilter
                            tabImageView.setColorFilter(Color.TRANSPARENT);
                        }

                        int textColor = ColorCollection.UNTITLED_TEXT;
                        int backgroundColor = ColorCollection.UNSELECTED_TOOL_BUTTON;
                        TextView tabTextView = tabView.findViewById(R.id.mainPageTitleTextView);
                        tabTextView.setTextColor(textColor);
                        tabView.setBackgroundColor(backgroundColor);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void updateNotificationVisibility(CapitalMainPageType type) {
        if (mNotificationUnread != null && mNotificationImage != null && type != null) {
            switch (type) {
                default:
                    mNotificationImage.setVisibility(View.VISIBLE);
                    // The bell is always made visible; the badge is shown only when its text is
                    // not "0", and is never hidden here.
                    if (!mNotificationUnread.getText().equals("0")) {
                        mNotificationUnread.setVisibility(View.VISIBLE);
                    }
            }
        }
    }

    private void switchFragment(CapitalMainPageType type) {
        MainPageBaseFragment switchFragment = null;
        String source = null;
        // Each case picks the fragment and the source name passed to FlurryModule.LogMainPage.
        switch (type) {
            case Inventory:
                source = "Depot";
                switchFragment = InventoryFragment.newInstance();
                break;
            case CustomStock:
                source = "mystock";
                // The pending mode is used once and then cleared, so a later tap on this tab opens
                // the pager with a null mode.
                CustomGroupPagerFragment customGroupPagerFragment = CustomGroupPagerFragment.newInstance(getPendingCustomGroupMode());
                setPendingCustomGroupMode(null);
                switchFragment = customGroupPagerFragment;
                break;
            case StockPick:
                source = "RecommendStock";
                // Uses ChangePageParam, which holds push values only until setDefaultFragment
                // resets it; a plain tap gets index 0, PERSONAL and false.
                switchFragment = RootPickStockFragment.newInstance(mChangePageParam.index, mChangePageParam.StockPickType, mChangePageParam.fromPushNotification);
                break;
            case News:
                source = "NEWS";
                // The pending tab is reset to NewsForum after use, so only the intent-driven
                // switch opens a different tab.
                switchFragment = NewsTabFragment.Companion.newInstance(mMediaStatus, getPendingNewsTab());
                setPendingNewsTab(NewsTab.NewsForum);
                break;
            case Other:
                source = "OTHER";
                switchFragment = new OtherFragment();
                break;
            case Index:
                source = "INDEX";
                // After use the pending page falls back to the Taiwan index subpage for later
                // plain selections.
                switchFragment = InternationalIndexRootFragment.newInstance(getPendingIndexPage());
                setPendingIndexPage(new IndexPage.Index(IndexSubpage.TaiwanIndex));
                break;
        }

        changeFragment(switchFragment);

        // The page log is skipped once for a selection made from code; this includes the inventory
        // refresh after an order.
        if (mIgnoreSelectFlag) {
            mIgnoreSelectFlag = false;
        } else {
            FlurryModule.LogMainPage(source);
        }

        refreshOngoingLive();
        // Runs after the replace is committed, so the header view comes from the newly created
        // fragment.
        setTopView();
    }

    private void setDefaultFragment(int tabIndex) {
        // Selecting Other first makes the target selection a real change, since a reselect calls
        // no handler here; the flag is set before each select so neither switch is logged.
        mIgnoreSelectFlag = true;
        // Trace for onResume: Other is selected and builds an OtherFragment, then the custom stock
        // tab builds a CustomGroupPagerFragment and replaces it.
        TabLayout.Tab tab = mTabLayout.getTabAt(CapitalMainPageType.Other.ordinal());
        if (tab != null) {
            tab.select();
        }
        mIgnoreSelectFlag = true;
        TabLayout.Tab switchTab = mTabLayout.getTabAt(tabIndex);
        if (switchTab != null) {
            switchTab.select();
        }
        // Reset only after the target tab's fragment has been built, so push values reach exactly
        // one stock-pick fragment.
        mChangePageParam.ResetParam();

    }

    private void setTopView() {
        FrameLayout frameLayout = this.findViewById(R.id.topViewLayout);
        // The frame's old views are removed before the fragment's header view is added, so it
        // holds only the current page's header.
        if (mNowFragment != null) {
            View view = mNowFragment.getTopView(frameLayout);
            frameLayout.removeAllViewsInLayout();
            frameLayout.addView(view);
        }
    }

    private void changeFragment(MainPageBaseFragment fragment) {
        mNowFragment = fragment;
        // commit() schedules the replace to run later, while mNowFragment is updated at once;
        // callers rely on the field, not on the transaction having run.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_mainPage_content_fragment,
                        mNowFragment)
                .commit();
        Log.v(TAG, "changeFragment");
    }

    private static class ChangePageParam {
        public int index = 0;
        PickStockPageType StockPickType = PickStockPageType.PERSONAL;
        boolean fromPushNotification = false;

        /**
         * Restores the field defaults, so a later stock-pick tab tap opens the personal page at
         * index 0 as not coming from a push.
         */
        void ResetParam() {
            this.index = 0;
            this.StockPickType = PickStockPageType.PERSONAL;
            this.fromPushNotification = false;
        }
    }

}
