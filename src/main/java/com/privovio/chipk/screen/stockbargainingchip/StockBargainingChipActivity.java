/*
 * Shows a swipeable list of stock detail pages and, below it, a tabbed content pager for the
 * selected stock, both driven by one SharedViewModel built from intent extras holding the stock
 * list, start index and first sub-page tab. onCreate wires the buttons, both pagers and a
 * drag-to-reorder tab navigator. It then turns the view model's LiveData state into a Flowable and
 * splits it into distinctUntilChanged streams that refresh tabs, the unread badge, stock details,
 * the trial lock and analytics on the main thread. Buttons and pager swipes write an index or tab
 * into the view model, and those streams move the pagers back into line. Stock ticks run only
 * between onResume and onPause.
 */
package com.privovio.chipk.screen.stockbargainingchip;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.core.util.Pair;
import androidx.core.view.ViewKt;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.ActivityStockBargainingChipBinding;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.extension.ViewExtKt;
import com.privovio.chipk.internal.FlowableObserver;
import com.privovio.chipk.internal.Stock;
import com.privovio.chipk.screen.dialog.addstock.AddStockEvent;
import com.privovio.chipk.screen.dialog.addstock.AddStockInCustomGroupDialogActivity;
import com.privovio.chipk.screen.notification.NotificationActivity;
import com.privovio.chipk.screen.notification.NotificationPopupWindow;
import com.privovio.chipk.screen.stockbargainingchip.detail.StockDetail;
import com.privovio.chipk.screen.stockbargainingchip.detail.StockDetailEvent;
import com.privovio.chipk.screen.stockbargainingchip.detail.StockDetailListAdapter;
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorActivity;
import com.privovio.chipk.screen.stockbargainingchip.pricemonitor.PriceMonitorTab;
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateChangedListener;
import com.privovio.chipk.screen.stockbargainingchip.tab.StockStateObserver;
import com.privovio.chipk.screen.stockbargainingchip.tab.TabNavigationAdapter;
import com.privovio.chipk.screen.stockbargainingchip.variable.StockInstantData;
import com.privovio.chipk.screen.trial.CheckTrialLimitActivity;
import com.privovio.chipk.screen.trial.TrialType;
import com.privovio.chipk.utils.VibratorUtilsKt;
import com.privovio.mobilebackend.generalTools.AutoResizeTextView;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.jvm.JvmClassMappingKt;

import module.ShareStockUtilsKt;
import module.SharedPreferencesManager;
import module.chipk.FirebaseEvent;
import module.chipk.FirebaseScreen;
import module.chipk.FlurryModule;
import module.chipk.NoviceTeaching;
import module.event.EventObserver;
import module.flavor.FlavorBehavior;
import module.flavor.order.OrderType;
import module.screenshot.ScreenshotUtilsKt;
import module.tool.ConnectionDetector;
import module.usecase.forum.forumlist.ForumListUseCase;
import module.usecase.forum.forumlist.ForumRequest;
import module.viewpager.CommonFragmentStateAdapter;

import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import org.koin.core.parameter.DefinitionParameters;
import org.koin.java.KoinJavaComponent;

/**
 * Implements StockStateChangedListener so it can be passed to the StockStateObserver registered on
 * the view model state in onCreate.
 */
public class StockBargainingChipActivity extends AppCompatActivity implements StockStateChangedListener {

    /**
     * Also names the Firebase performance trace created below.
     */
    private static final String TAG = "StockBargainingChipActivity";
    /**
     * These three extra keys are written by createBundle and read by the sharedViewModel factory
     * and onCreate, so both sides must keep using the same constants.
     */
    private static final String ARG_STOCKS = "argStocks";
    private static final String ARG_INDEX = "stockIdIndex";
    private static final String ARG_SUBPAGE = "argSubpage";

    /**
     * Holds every subscription made in observeViewStateChanged; it is disposed in onDestroy.
     */
    private final CompositeDisposable viewStateDisposable = new CompositeDisposable();

    private ActivityStockBargainingChipBinding binding;
    private CommonFragmentStateAdapter contentPagerAdapter;
    private StockDetailListAdapter stockDetailAdapter;

    /**
     * Gates changeStock. It starts false, so the previous and next buttons do nothing until the
     * trial stream emits a positive remaining count and unlockChangeStock runs.
     */
    private boolean mChangeStockButtonFlag;
    private AutoResizeTextView mNotificationUnread;

    private TabNavigationAdapter tabNavigationAdapter;
    /**
     * Holds the in-flight latest-article request. checkNewArticleId only starts a new request
     * while this is null, so the field also serves as a busy flag.
     */
    private Disposable checkLatestArticleDisposable;
    /**
     * Holds the three-second auto-dismiss timer of the new-notification popup; it is replaced each
     * time the popup is shown.
     */
    private Disposable notifyPopupDismissDisposable = null;
    /**
     * While true, the first positive unread count only updates the badge and shows no popup, so
     * the count already present on entry does not look new.
     */
    private boolean skipNewNotifyPopup = true;
    /**
     * The previous unread count; a later count must be larger than this to trigger the popup.
     */
    private int lastUnreadNotifyCount;

    private NotificationPopupWindow newNotificationPopupWindow;
    /**
     * Stocks from the intent, or an empty list if absent. getSelectedStock indexes it with the
     * detail pager position.
     */
    private List<Stock> stocks;

    /**
     * Started in onCreate and stopped in onResume, so it spans screen startup.
     */
    private final Trace trace = FirebasePerformance.getInstance().newTrace(TAG);

    // use argument of intent to initialize view model of class scope
    private final Lazy<SharedViewModel> sharedViewModel = ViewModelStoreOwnerExtKt.viewModel(
            this,
            JvmClassMappingKt.getKotlinClass(SharedViewModel.class),
            null,
            () -> {
                // Runs when sharedViewModel.getValue() first creates the view model. It passes the
                // sub-page tab, stock list and start index (default 0) in that order as definition
                // parameters.
                Intent intent = getIntent();
                Object subPageTab = intent.getSerializableExtra(ARG_SUBPAGE);
                ArrayList<Stock> stocks = intent.getParcelableArrayListExtra(ARG_STOCKS);
                int stockIndex = getIntent().getIntExtra(ARG_INDEX, 0);
                return new DefinitionParameters(subPageTab, stocks, stockIndex);
            }
    );

    /**
     * Pairs ids with names by position and fills missing names with an empty string. For example,
     * ids [A, B, C] with names [a] give stocks (A, a), (B, ""), (C, ""); extra names are ignored.
     * A null tab becomes SubPageTab.getFirstTab().
     */
    private static Bundle createBundle(@NonNull List<String> stockList, @NonNull List<String> stockNames, int stockIndex, SubPageTab tab) {
        if (tab == null) {
            tab = SubPageTab.getFirstTab();
        }
        ArrayList<Stock> stocks = new ArrayList<>();
        for (int i = 0; i < stockList.size(); i++) {
            String id = stockList.get(i);
            String name = i < stockNames.size() ? stockNames.get(i) : "";
            stocks.add(new Stock(id, name));
        }
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_INDEX, stockIndex);
        bundle.putParcelableArrayList(ARG_STOCKS, stocks);
        bundle.putSerializable(ARG_SUBPAGE, tab);
        return bundle;
    }

    /**
     * Wraps the bundle from createBundle in an explicit intent for this activity.
     */
    private static Intent createIntent(
            @NonNull Context context,
            @NonNull List<String> stockIds,
            @NonNull List<String> stockNames,
            int stockIndex,
            SubPageTab tab
    ) {
        Bundle arguments = createBundle(stockIds, stockNames, stockIndex, tab);
        Intent intent = new Intent(context, StockBargainingChipActivity.class);
        intent.putExtras(arguments);
        return intent;
    }

    /**
     * Single-stock form: builds one-element id and name lists and starts at index 0.
     */
    private static Intent createIntent(@NonNull Context context, @NonNull String stockId, @NonNull String stockName, SubPageTab tab) {
        ArrayList<String> stocks = new ArrayList<>();
        stocks.add(stockId);
        ArrayList<String> names = new ArrayList<>();
        names.add(stockName);
        return createIntent(context, stocks, names, 0, tab);
    }

    /**
     * Public entry point. The stock intent is handed to CheckTrialLimitActivity as a payload, so
     * callers reach this screen through the trial check.
     */
    public static Intent createCheckTrialLimitIntent(Context context, @NonNull String stockId, @NonNull String stockName, @Nullable SubPageTab tab) {
        Intent stockIntent = createIntent(context, stockId, stockName, tab);
        return CheckTrialLimitActivity.createIntent(context, TrialType.Stock, stockIntent);
    }

    /**
     * List form of the entry above, with the start index passed through to createBundle.
     */
    public static Intent createCheckTrialLimitIntent(Context context,
                                                     @NonNull List<String> stockIds,
                                                     @NonNull List<String> stockNames,
                                                     int stockIndex,
                                                     @Nullable SubPageTab tab) {
        Intent stockIntent = createIntent(context, stockIds, stockNames, stockIndex, tab);
        return CheckTrialLimitActivity.createIntent(context, TrialType.Stock, stockIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        trace.start();

        binding = ActivityStockBargainingChipBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Saves the end and bottom margins where the user drops the floating switch buttons, so
        // resumeSavedMargin can put them back on the next launch. The lambda returns null because
        // the listener expects a Unit-returning callback.
        binding.pageSwitchDraggableLayout.setOnDragEndListener(params -> {
            if (params != null) {
                SharedPreferencesManager.getInstance().setLastChangeStockDraggableMargin(params.getMarginEnd(), params.bottomMargin);
            }
            return null;
        });
        // The floating hover buttons and the top bar buttons both call changeStock; they differ
        // only in the origin they log.
        binding.previousStockHoverImageView.setOnClickListener(v -> {
            FlurryModule.logChangeStock(ChangeStock.From.Bottom, ChangeStock.To.Previous);
            changeStock(ChangeStock.To.Previous);
        });
        binding.nextStockHoverImageView.setOnClickListener(v -> {
            FlurryModule.logChangeStock(ChangeStock.From.Bottom, ChangeStock.To.Next);
            changeStock(ChangeStock.To.Next);
        });
        // Restores the saved floating-button position before first layout.
        resumeSavedMargin();
        // When offline, this shows a dialog that finishes the activity, but setup below still runs
        // meanwhile.
        showAlertIfNoConnection();

        stocks = getIntent().getParcelableArrayListExtra(ARG_STOCKS);
        if (stocks == null) {
            stocks = Collections.emptyList();
        }

        binding.btnPreStock.setOnClickListener(v -> {
            FlurryModule.logChangeStock(ChangeStock.From.Top, ChangeStock.To.Previous);
            changeStock(ChangeStock.To.Previous);
        });
        binding.btnNextStock.setOnClickListener(v -> {
            FlurryModule.logChangeStock(ChangeStock.From.Top, ChangeStock.To.Next);
            changeStock(ChangeStock.To.Next);
        });

        newNotificationPopupWindow = new NotificationPopupWindow(this);
        mNotificationUnread = binding.textViewNotificationUnreadcountStockBargaining;
        binding.imageViewNotificationStockBargaining.setOnClickListener(v -> {
            FlurryModule.logEnterNotification("個股內頁");

            // Hides the badge at once; onResume asks the view model to refresh the real count when
            // the user comes back.
            if (mNotificationUnread.getVisibility() == View.VISIBLE) {
                mNotificationUnread.setVisibility(View.GONE);
            }

            Intent intent = NotificationActivity.createIntent(this);
            startActivity(intent);
        });

        binding.imageButtonBack.setOnClickListener(v -> finish());
        binding.imageButtonAddToList.setOnClickListener(v -> {
            // Uses the detail pager position as an index into stocks, which assumes both lists
            // keep the same order.
            Stock stock = getSelectedStock();
            Intent intent = AddStockInCustomGroupDialogActivity.createIntent(this, AddStockEvent.STOCK_BARGAINING,
                    stock.getId(), stock.getName());
            startActivity(intent);
        });

        // The tab content pager's adapter holds SubPageTab items that updateTabs submits.
        contentPagerAdapter = new CommonFragmentStateAdapter(this);
        binding.stockContentViewPager2.setAdapter(contentPagerAdapter);
        // A swipe on the content pager writes the new tab position into the view model. updateTabs
        // then moves the pager only if it differs, so no loop forms.
        binding.stockContentViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                SharedViewModel viewmodel = sharedViewModel.getValue();
                viewmodel.setCurrentTab(position);
            }
        });
        // Makes horizontal swipes on the content pager need more drag, with factor 2.
        ViewExtKt.reduceDragSensitivityBy(binding.stockContentViewPager2, 2);
        // Each tab gets a custom layout and keeps its SubPageTab as its tag. getSelectedTab,
        // onStockChanged and getForumNotificationImageView read that tag back, so the cast assumes
        // the adapter list holds only SubPageTab.
        new TabLayoutMediator(binding.tabs, binding.stockContentViewPager2, (tab, position) -> {
            tab.setCustomView(R.layout.stock_bargaining_chip_tab);
            SubPageTab pageTab = (SubPageTab) contentPagerAdapter.getCurrentList().get(position);
            tab.setText(pageTab.getTitle());
            tab.setTag(pageTab);
        }).attach();

        // A swipe between stock pages writes the new index into the view model; the combined
        // details and index stream then updates the header and buttons.
        binding.stockDetailViewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                SharedViewModel viewmodel = sharedViewModel.getValue();
                viewmodel.setStockIndex(position);
            }
        });
        // Routes buy, sell and share events from each stock detail page to onStockDetailEvent.
        stockDetailAdapter = new StockDetailListAdapter((holder, event, stockDetail) -> {
            onStockDetailEvent(event, stockDetail);
        });
        binding.stockDetailViewPager2.setAdapter(stockDetailAdapter);

        // Toggles the quick tab navigator. Closing is delegated to tabNavigationAdapter.finish()
        // on the adapter built with tabNavigateFinish as its callback, not to
        // closeTabQuickNavigator directly.
        binding.toggleNavigatorImageView.setOnClickListener(v -> {
            boolean isShowQuickNavigator = binding.quickNavigatorConstraintLayout.getVisibility() == View.VISIBLE;
            if (isShowQuickNavigator) {
                tabNavigationAdapter.finish();
            } else {
                openTabQuickNavigator();
            }
        });
        tabNavigationAdapter = new TabNavigationAdapter(this::tabNavigateFinish);
        binding.tabNavigationRecyclerView.setAdapter(tabNavigationAdapter);
        // The overlay behind the navigator closes it on ACTION_DOWN and returns true for every
        // event, so touches do not reach the views underneath.
        binding.cancelNavigationView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                tabNavigationAdapter.finish();
            }
            return true;
        });
        // Lets navigator items be dragged in all four directions; the swipe mask of 0 turns
        // swiping off.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Accepts every drop target; the actual reordering is done in onMoved.
                return true;
            }

            @Override
            public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
                // An item must cover 30% of a target before a move is reported.
                return 0.3f;
            }

            @Override
            public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
                // Reads positions from the holders and forwards them to the adapter's itemMoved.
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();

                RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
                if (adapter instanceof TabNavigationAdapter) {
                    ((TabNavigationAdapter) adapter).itemMoved(from, to);
                }
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // When a drag starts, the item grows to 1.2x and the device vibrates once via
                // oneShotVibrate(100); clearView scales it back to 1.0 when the drag ends.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    if (viewHolder != null) {
                        viewHolder.itemView.animate().scaleX(1.2f).scaleY(1.2f).start();
                        VibratorUtilsKt.oneShotVibrate(100);
                    }
                }
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.animate().scaleX(1.0f).scaleY(1.0f).start();
            }

            // Left empty because swipe directions were set to 0.
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        });
        itemTouchHelper.attachToRecyclerView(binding.tabNavigationRecyclerView);

        // Shows the step-2 teaching overlay until the user dismisses it once.
        if (NoviceTeaching.getInstance().isNeedNoviceTeaching(2)) {
            showTeachingView();
        }

        // Lifecycle-bound LiveData observer that feeds stock state changes back to onStockChanged
        // and onInstantDataChanged on this activity.
        StockStateObserver stockStateObserver = new StockStateObserver(this);
        sharedViewModel.getValue().getState().observe(this, stockStateObserver);

        // Turns the same LiveData state into a Flowable tied to this lifecycle.
        // observeViewStateChanged must subscribe after observeBy has run.
        FlowableObserver<SharedViewState> flowableObserver = new FlowableObserver<>(sharedViewModel.getValue().getState());
        flowableObserver.observeBy(this);
        Flowable<SharedViewState> flowable = flowableObserver.getFlowable();
        observeViewStateChanged(flowable);
        observeError();
    }

    /**
     * Each block below maps one piece of state and drops repeats with distinctUntilChanged, so
     * views update only on real changes. All results are delivered on the main thread.
     */
    private void observeViewStateChanged(Flowable<SharedViewState> flowable) {
        /*
         * Observe tabs and current tab changes and sync value to views.
         */
        Flowable<Pair<List<SubPageTab>, SubPageTab>> tabStateFlow = flowable.map(state -> Pair.create(state.getTabs(), state.getCurrentTab()))
                .distinctUntilChanged();
        // throttleLatest over 100 ms collapses a burst of tab updates, such as those from a drag
        // reorder, into the first and latest values of each window.
        viewStateDisposable.add(tabStateFlow
                .throttleLatest(100, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((pair) ->
                        updateTabs(pair.first, pair.second)));

        /*
         * Sync unread count to click point and decide if show notification popup.
         */
        viewStateDisposable.add(flowable.map(SharedViewState::getUnreadNotifyCount)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateUnreadNotifyCount));

        // Shows or hides the "new" marker on the price monitor button.
        viewStateDisposable.add(flowable.map(SharedViewState::isPriceMonitorNewFeature)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::setPriceMonitorNewFeature));

        // Details are throttled to one update per 250 ms, but the index is not. combineLatest
        // emits only after both streams have emitted once.
        Flowable<List<StockDetail>> stockDetailsFlow = flowable.map(SharedViewState::getStockDetails)
                .distinctUntilChanged()
                .throttleLatest(250, TimeUnit.MILLISECONDS);
        Flowable<Integer> stockIndexFlow = flowable.map(SharedViewState::getStockIndex)
                .distinctUntilChanged();
        viewStateDisposable.add(Flowable.combineLatest(stockDetailsFlow, stockIndexFlow, Pair::create)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    List<StockDetail> stockDetails = pair.first;
                    // A null index is treated as 0.
                    int stockIndex = pair.second == null ? 0 : pair.second;
                    if (stockDetails != null) {
                        // On the first submit the pager has no pages yet, so the jump to the start
                        // index happens in the commit callback without animation. Later index
                        // changes scroll with animation, and only when the pager is not already
                        // there.
                        boolean isFirstSet = stockDetailAdapter.getCurrentList().isEmpty();
                        if (isFirstSet) {
                            int index = stockIndex;
                            stockDetailAdapter.submitList(stockDetails, () -> binding.stockDetailViewPager2.setCurrentItem(index, false));
                        } else {
                            stockDetailAdapter.submitList(stockDetails);
                        }
                        if (!isFirstSet && binding.stockDetailViewPager2.getCurrentItem() != stockIndex) {
                            binding.stockDetailViewPager2.setCurrentItem(stockIndex, true);
                        }

                        // For example, with 3 details at index 2, isLast is true and both "next"
                        // buttons become invisible. stockDetails.get needs the index to be within
                        // the list.
                        boolean isFirst = stockIndex == 0;
                        boolean isLast = stockIndex == stockDetails.size() - 1;
                        StockDetail stockDetail = stockDetails.get(stockIndex);
                        setActionBarStyle(isFirst, isLast, stockDetail.getStockName() + " " + stockDetail.getStockId());
                        setHoverButtonVisibility(isFirst, isLast);
                        // The listener is replaced on every emission, so the price monitor always
                        // opens with the stock, and its close price, that is shown now.
                        binding.priceMonitorImageButton.setOnClickListener(v -> {
                            FlurryModule.logPriceMonitorEntrance("Stocks");

                            new FirebaseEvent.PriceMonitor.Enter().logEvent();

                            SharedViewModel viewmodel = sharedViewModel.getValue();
                            // Clears the new-feature flag; the isPriceMonitorNewFeature stream
                            // then hides the marker.
                            viewmodel.setPriceMonitorNotNewFeature();

                            Intent intent = PriceMonitorActivity.createIntent(StockBargainingChipActivity.this,
                                    stockDetail.getStockId(),
                                    stockDetail.getStockName(),
                                    stockDetail.getClosePrice(),
                                    PriceMonitorTab.PriceMonitorSetting);
                            startActivity(intent);
                        });
                    }
                }));

        /*
         * Observe trial remaining times and do lock or unlock action
         */
        viewStateDisposable.add(flowable.map(SharedViewState::getTrialRemainingTimes)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((remaining) -> {
                    // Zero or fewer remaining trials shows the limit alert and locks stock
                    // switching; any positive value unlocks it. Because of distinctUntilChanged,
                    // this runs only when the count changes.
                    boolean isExpire = remaining <= 0;
                    if (isExpire) {
                        showExceedLimitAlert();
                        lockChangeStock();
                    } else {
                        unlockChangeStock();
                    }
                }));

        // Logs one view event per distinct stock id, including the first one.
        viewStateDisposable.add(flowable.map(SharedViewState::getStockId)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stockId -> {
                    flurryLogStockId(stockId);

                    FirebaseEvent.ViewStock event = new FirebaseEvent.ViewStock(stockId);
                    event.logEvent();
                }));

        // End the previous tab stay log and start the new one every time the current tab changes.
        viewStateDisposable.add(flowable.map(SharedViewState::getCurrentTab)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .scan((last, current) -> {
                    endLogTabStay(last);
                    return current;
                })
                .subscribe(tab -> {
                    // Selecting Forum hides its dot and saves the newest article id as seen.
                    // Selecting ChipAnalysis may show the step-4 teaching dialog.
                    switch (tab) {
                        case Forum:
                            hideForumNotification();
                            getAndSaveLatestArticleId(getSelectedStock().getId());

                            FlurryModule.logStockForum("Forumlist");

                            new FirebaseEvent.StockForum("forumlist").logEvent();
                            break;
                        case ChipAnalysis:
                            if (NoviceTeaching.getInstance().isNeedNoviceTeaching(4)){
                                showChipAnalysisTeachingDialog();
                            }
                            break;
                    }
                    // Every tab change refreshes the unread count as well as logging the tab.
                    refreshNotifyUnreadCount();
                    logTabSelected(tab);
                    startLogTabStay(tab);
                }));
    }

    /**
     * Errors arrive as one-shot events. An UnauthorizedException shows the no-auth alert, and any
     * other error is ignored here.
     */
    private void observeError() {
        sharedViewModel.getValue().getError().observe(this, new EventObserver<>((t) -> {
            if (t instanceof UnauthorizedException) {
                ActivityExtKt.showNoAuthAlert(this);
            }
            return null;
        }));
    }

    /**
     * The stop-hint button marks teaching step 4 as done. The ok button only dismisses, so the
     * dialog returns the next time ChipAnalysis is selected.
     */
    private void showChipAnalysisTeachingDialog(){
        final Dialog teachingDialog = new Dialog(this);
        teachingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        teachingDialog.setContentView(R.layout.dialog_chip_analysis);
        ImageView guideImageView = teachingDialog.findViewById(R.id.guideImageView);
        guideImageView.setImageResource(R.drawable.bargain_chip_guide);
        Button hintButton = teachingDialog.findViewById(R.id.stopHint);
        Button okButton = teachingDialog.findViewById(R.id.ok);
        hintButton.setOnClickListener(v->{
            NoviceTeaching.getInstance().setNoviceTeachingToLatestVersion(4);
            teachingDialog.dismiss();
        });
        okButton.setOnClickListener(v->{
            teachingDialog.dismiss();
        });
        teachingDialog.show();
    }

    private void setPriceMonitorNewFeature(boolean priceMonitorNewFeature) {
        if (priceMonitorNewFeature) {
            binding.priceMonitorNewImageView.setVisibility(View.VISIBLE);
        } else {
            binding.priceMonitorNewImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Counts above 99 show as "99+". For example, 3 on entry only clears skipNewNotifyPopup, then
     * 5 shows the popup, and 4 does not. Counts of 0 hide the badge without clearing the skip
     * flag, but still update lastUnreadNotifyCount.
     */
    private void updateUnreadNotifyCount(int unreadCount) {
        TextView view = binding.textViewNotificationUnreadcountStockBargaining;
        boolean visible = unreadCount > 0;
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            if (unreadCount > 99) {
                view.setText("99+");
            } else {
                view.setText(String.valueOf(unreadCount));
            }

            if (skipNewNotifyPopup) {
                skipNewNotifyPopup = false;
            } else if (unreadCount > lastUnreadNotifyCount) {
                showNewNotifyPopup();
            }
        }
        lastUnreadNotifyCount = unreadCount;
    }

    /**
     * Waits for the pre-draw pass so the badge has a position to anchor to. Any earlier dismiss
     * timer is disposed, so the popup always gets a full 3 seconds before closing.
     */
    private void showNewNotifyPopup() {
        if (!newNotificationPopupWindow.isShowing()) {
            ViewKt.doOnPreDraw(binding.textViewNotificationUnreadcountStockBargaining, anchor -> {
                newNotificationPopupWindow.show(anchor);

                if (notifyPopupDismissDisposable != null) {
                    notifyPopupDismissDisposable.dispose();
                }
                notifyPopupDismissDisposable = Completable.timer(3_000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            if (newNotificationPopupWindow.isShowing()) {
                                newNotificationPopupWindow.dismiss();
                            }
                        });
                return null;
            });
        }
    }

    /**
     * Ignores state until both the tabs and the selected tab exist.
     */
    private void updateTabs(List<SubPageTab> tabs, SubPageTab selectedTab) {
        if (tabs == null || selectedTab == null) {
            return;
        }

        // A change is logged as a navigator drag only when the adapter already held tabs, so the
        // first fill is not counted.
        boolean tabChanged = !contentPagerAdapter.getCurrentList().isEmpty() && !tabs.equals(contentPagerAdapter.getCurrentList());
        if (tabChanged) {
            FirebaseEvent.StockTabNavigator.Drag.INSTANCE.logEvent();
        }
        // The pager position is set in the commit callback because the new index only exists once
        // the list has been applied. The navigator adapter receives the same tabs and selection.
        contentPagerAdapter.submitList(tabs, () -> {
            int tabIndex = tabs.indexOf(selectedTab);
            if (binding.stockContentViewPager2.getCurrentItem() != tabIndex) {
                binding.stockContentViewPager2.setCurrentItem(tabIndex, false);
            }
        });
        tabNavigationAdapter.setTabsAndSelectedTab(tabs, selectedTab);
    }

    /**
     * Closes the panel, then sends the reordered tabs and selection to the view model; the views
     * catch up through updateTabs.
     */
    private void tabNavigateFinish(List<? extends SubPageTab> tabs, SubPageTab selectedTab) {
        closeTabQuickNavigator();
        SharedViewModel viewmodel = sharedViewModel.getValue();
        viewmodel.setTabsAndSelectedTab(tabs, selectedTab);
    }

    /**
     * Shows the navigator and rotates the toggle arrow 180 degrees over 200 ms;
     * closeTabQuickNavigator turns it back to 0.
     */
    private void openTabQuickNavigator() {
        FirebaseEvent.StockTabNavigator.Open.INSTANCE.logEvent();
        binding.quickNavigatorConstraintLayout.setVisibility(View.VISIBLE);
        binding.toggleNavigatorImageView.animate().rotation(180f).setDuration(200).start();
    }

    private void closeTabQuickNavigator() {
        binding.quickNavigatorConstraintLayout.setVisibility(View.GONE);
        binding.toggleNavigatorImageView.animate().rotation(0f).setDuration(200).start();
    }

    /**
     * Buy and sell open the flavor-specific order screen for the page's stock, and
     * SharedScreenshot starts a share. Any other event is ignored.
     */
    private void onStockDetailEvent(StockDetailEvent event, StockDetail stockDetail) {
        switch (event) {
            case OrderBuy:
                Intent orderIntent = FlavorBehavior.INSTANCE
                        .getOrderIntent(this, stockDetail.getStockId(), stockDetail.getStockName(), OrderType.Buy.INSTANCE);
                startActivity(orderIntent);
                break;
            case OrderSell:
                orderIntent = FlavorBehavior.INSTANCE
                        .getOrderIntent(this, stockDetail.getStockId(), stockDetail.getStockName(), OrderType.Sell.INSTANCE);
                startActivity(orderIntent);
                break;
            case SharedScreenshot:
                sharedScreenshot(stockDetail);
                break;
        }
    }

    /**
     * Captures the screen to a cached file exposed through FileProvider, then builds a share
     * intent for the stock and tab on the io scheduler and starts it on the main thread. It uses
     * Realtime when no tab is selected, and errors are ignored.
     */
    private void sharedScreenshot(StockDetail stockDetail) {
        FirebaseEvent.ClickShareScreenShot.INSTANCE.logEvent();

        Bitmap screenshot = ScreenshotUtilsKt.getScreenshot(this);
        File cachedFile = ScreenshotUtilsKt.saveToCachedFile(this, screenshot);
        Uri uri = FileProvider.getUriForFile(this, "com.privovio.chipk.capital.fileprovider", cachedFile);

        SubPageTab defaultTab = SubPageTab.Realtime;
        SubPageTab tab = getSelectedTab() != null ? getSelectedTab() : defaultTab;
        ShareStockUtilsKt.getShareStockDynamicLinkIntent(stockDetail.getStockId(), stockDetail.getStockName(), tab, uri)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<Intent>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(Intent t) {
                        startActivity(t);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Returns the selected tab's SubPageTab tag, or null when nothing is selected or the tag has
     * another type.
     */
    @Nullable
    private SubPageTab getSelectedTab() {
        TabLayout.Tab currentTab = binding.tabs.getTabAt(binding.tabs.getSelectedTabPosition());
        if (currentTab != null && currentTab.getTag() instanceof SubPageTab) {
            return (SubPageTab) currentTab.getTag();
        }
        return null;
    }

    /**
     * Applies the saved margins only when both values exist and the layout params support margins.
     */
    private void resumeSavedMargin() {
        Pair<Integer, Integer> savedMargin = SharedPreferencesManager.getInstance().getLastChangeStockDraggableMargin();
        if (savedMargin != null && savedMargin.first != null && savedMargin.second != null) {
            ViewGroup.LayoutParams layoutParams = binding.pageSwitchDraggableLayout.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                marginLayoutParams.setMarginEnd(savedMargin.first);
                marginLayoutParams.bottomMargin = savedMargin.second;
                binding.pageSwitchDraggableLayout.setLayoutParams(marginLayoutParams);
            }
        }
    }

    /**
     * A ViewStub can be inflated only once; tapping the overlay marks step 2 as done and hides it.
     */
    private void showTeachingView() {
        View teachingView = ((ViewStub) findViewById(R.id.stockBargainingChipTeachingStub)).inflate();
        if (teachingView != null) {
            teachingView.setOnClickListener(v -> {
                NoviceTeaching.getInstance().setNoviceTeachingToLatestVersion(2);
                teachingView.setVisibility(View.GONE);
            });
        }
    }

    /**
     * Cancels any request in flight, then stores the newest article id as the seen id for this
     * stock. An empty forum stores -1, and errors are ignored.
     */
    private void getAndSaveLatestArticleId(final String stockId) {
        if (checkLatestArticleDisposable != null) {
            checkLatestArticleDisposable.dispose();
        }
        getLatestArticleId(stockId)
                .subscribe(new SingleObserver<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(Long latestArticleId) {
                        SharedPreferencesManager.getInstance().saveLatestSeenArticleId(stockId, latestArticleId);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }

    @SuppressWarnings("ConstantConditions")
    private Single<Long> getLatestArticleId(String stockId) {
        ForumListUseCase useCase = KoinJavaComponent.get(ForumListUseCase.class);
        return useCase.invoke(new ForumRequest.Stock.LatestArticle(Collections.singletonList(stockId), 0, 10, false))
                .map(it -> {
                    if (it.isEmpty()) {
                        return -1L;
                    }
                    return it.get(0).getArticleId();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(it -> checkLatestArticleDisposable = it)
                .doFinally(() -> {
                    if (checkLatestArticleDisposable != null) {
                        checkLatestArticleDisposable.dispose();
                        checkLatestArticleDisposable = null;
                    }
                });
    }

    /**
     * Resumes stock ticks and starts the stay log for the tab shown, then refreshes the unread
     * count.
     */
    @Override
    protected void onResume() {
        super.onResume();
        trace.stop();

        sharedViewModel.getValue().startStockTick();
        startLogTabStay(getSelectedTab());
        refreshNotifyUnreadCount();
    }

    /**
     * Ends the stay log and stops ticks before the superclass pause, mirroring onResume.
     */
    @Override
    protected void onPause() {
        endLogTabStay(getSelectedTab());
        sharedViewModel.getValue().stopStockTick();
        super.onPause();
    }

    /**
     * Stops the article request, the popup timer and every view-state subscription before the
     * activity goes away.
     */
    @Override
    protected void onDestroy() {
        if (checkLatestArticleDisposable != null) {
            checkLatestArticleDisposable.dispose();
        }

        if (notifyPopupDismissDisposable != null) {
            notifyPopupDismissDisposable.dispose();
        }

        if (viewStateDisposable != null) {
            viewStateDisposable.dispose();
        }

        super.onDestroy();
    }

    /**
     * After normal dispatch, a touch that starts outside the focused EditText clears its focus and
     * hides the keyboard. Raw screen coordinates are used to match getGlobalVisibleRect.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean bool = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (view instanceof EditText) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                if (!rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    view.clearFocus();
                    ActivityExtKt.hideKeyboard(this);
                }
            }
        }
        return bool;
    }

    /**
     * Does nothing while a request is running. Otherwise, for example, a seen id of 120 with a
     * latest id of 125 shows the forum dot (unless Forum is the selected tab), and a latest id of
     * 120 hides it.
     */
    private void checkNewArticleId(final String stockId) {
        if (checkLatestArticleDisposable == null) {
            getLatestArticleId(stockId)
                    .subscribe(new SingleObserver<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(Long latestArticleId) {
                            long latestSeenArticleId = SharedPreferencesManager.getInstance().getLatestSeenArticleId(stockId);
                            if (latestArticleId > latestSeenArticleId) {
                                TabLayout.Tab tab = binding.tabs.getTabAt(binding.tabs.getSelectedTabPosition());
                                if (tab != null && tab.getTag() != SubPageTab.Forum) {
                                    showForumNotification();
                                }
                            } else {
                                hideForumNotification();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                        }
                    });
        }
    }

    /**
     * Drops any pending request so the check below can start fresh. If Forum is already open, the
     * new stock's articles count as seen; otherwise it only checks for new ones.
     */
    @Override
    public void onStockChanged(String stockId, String stockName) {
        TabLayout.Tab tab = binding.tabs.getTabAt(binding.tabs.getSelectedTabPosition());
        if (tab != null && tab.getTag() instanceof SubPageTab) {
            if (checkLatestArticleDisposable != null) {
                checkLatestArticleDisposable.dispose();
                checkLatestArticleDisposable = null;
            }
            if (tab.getTag() == SubPageTab.Forum) {
                hideForumNotification();
                getAndSaveLatestArticleId(stockId);
            } else {
                checkNewArticleId(stockId);
            }
        } else {
            checkNewArticleId(stockId);
        }
    }

    /**
     * Left empty; instant data needs no handling here.
     */
    @Override
    public void onInstantDataChanged(StockInstantData data) {

    }

    /**
     * The position comes from the detail pager; with an empty stocks list, get throws
     * IndexOutOfBoundsException.
     */
    private Stock getSelectedStock() {
        return stocks.get(getCurrentPosition());
    }

    private void flurryLogStockId(String stockId) {
        FlurryModule.logViewStock(stockId);
    }

    /**
     * Logs the selected tab to FlurryModule and to Firebase under the tab's own event name.
     */
    private void logTabSelected(@Nullable SubPageTab tab) {
        if (tab != null) {
            FlurryModule.logViewStockTab(tab.getTitle());

            String eventName = tab.getFirebaseEventName();
            FirebaseEvent.StockTab event = new FirebaseEvent.StockTab(eventName);
            event.logEvent();
        }
    }

    /**
     * Starts the FlurryModule stay timer and sets the Firebase current screen for this tab;
     * endLogTabStay stops the matching timer.
     */
    private void startLogTabStay(@Nullable SubPageTab tab) {
        if (tab != null) {
            FlurryModule.startLogStockTabStay(tab.getTitle());

            String eventName = tab.getFirebaseEventName();
            FirebaseScreen.StockTab event = new FirebaseScreen.StockTab(eventName);
            event.setCurrentScreen(this);
        }
    }

    private void endLogTabStay(@Nullable SubPageTab tab) {
        if (tab != null) {
            FlurryModule.endLogStockTabStay(tab.getTitle());
        }
    }

    private void refreshNotifyUnreadCount() {
        sharedViewModel.getValue().refreshUnreadNotifyCount();
    }

    /**
     * Logs that the trial limit was reached and shows the stock trial dialog.
     */
    private void showExceedLimitAlert() {
        FlurryModule.logExceedTrialLimit();

        TrialType.Stock.getTrialUnavailableDialog(this).show();
    }

    private void showForumNotification() {
        ImageView view = getForumNotificationImageView();
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    private void hideForumNotification() {
        ImageView view = getForumNotificationImageView();
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Finds the Forum tab by its tag and returns the dot image in its custom view. It returns null
     * if no Forum tab exists or that tab has no custom view, and both callers check for null.
     */
    private ImageView getForumNotificationImageView() {
        for (int index = 0; index < binding.tabs.getTabCount(); index++) {
            TabLayout.Tab tab = binding.tabs.getTabAt(index);
            if (tab != null) {
                Object tag = tab.getTag();
                if (tag instanceof SubPageTab && tag == SubPageTab.Forum) {
                    View tabView = tab.getCustomView();
                    if (tabView != null) {
                        return tabView.findViewById(R.id.imageViewStockBargainingTab);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Pressing the button and dismissing the dialog both finish the activity.
     */
    private void showAlertIfNoConnection() {
        if (!new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            AlertDialog dialog = new AlertDialog.Builder(this)
                    .setTitle("網路無連線")
                    .setMessage("目前您尚未連上網路,\n請先確認網路連線,歡迎再次使用！")
                    .setNegativeButton("確定", (arg0, arg1) -> finish())
                    .create();
            dialog.setOnDismissListener(dialog1 -> {
                Log.d("ChipK.SBargaining", "noNetworkDialog dismissed");
                finish();
            });
            dialog.show();
        }
    }

    /**
     * Sets the title to the name and id. The end buttons become INVISIBLE rather than GONE, so the
     * bar layout does not shift.
     */
    private void setActionBarStyle(boolean isFirst, boolean isLast, String stockName) {
        binding.textViewCustomGroupName.setText(stockName);

        if (isFirst) {
            binding.btnPreStock.setVisibility(View.INVISIBLE);
        } else {
            binding.btnPreStock.setVisibility(View.VISIBLE);
        }
        if (isLast) {
            binding.btnNextStock.setVisibility(View.INVISIBLE);
        } else {
            binding.btnNextStock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same first and last rule as the top bar, applied to the floating buttons.
     */
    private void setHoverButtonVisibility(boolean isFirst, boolean isLast) {
        if (isFirst) {
            binding.previousStockHoverImageView.setVisibility(View.INVISIBLE);
        } else {
            binding.previousStockHoverImageView.setVisibility(View.VISIBLE);
        }
        if (isLast) {
            binding.nextStockHoverImageView.setVisibility(View.INVISIBLE);
        } else {
            binding.nextStockHoverImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the step of the chosen direction to the current pager position and sends the result to
     * the view model. The pager moves only through the combined details and index stream, and
     * nothing happens while switching is locked.
     */
    private void changeStock(ChangeStock.To to) {
        if (mChangeStockButtonFlag) {
            int targetIndex = getCurrentPosition() + to.getStep();
            SharedViewModel viewModel = sharedViewModel.getValue();
            viewModel.setStockIndex(targetIndex);
        }
    }

    /**
     * Also turns off swiping on the detail pager, so the trial lock covers gestures as well as
     * buttons.
     */
    private void lockChangeStock() {
        mChangeStockButtonFlag = false;
        binding.stockDetailViewPager2.setUserInputEnabled(false);
    }

    private void unlockChangeStock() {
        mChangeStockButtonFlag = true;
        binding.stockDetailViewPager2.setUserInputEnabled(true);
    }

    /**
     * The detail pager position is the single source for the current stock index in this class.
     */
    private int getCurrentPosition() {
        return binding.stockDetailViewPager2.getCurrentItem();
    }
}
