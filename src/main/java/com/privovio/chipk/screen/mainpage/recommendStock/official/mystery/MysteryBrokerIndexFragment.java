/*
 * Shows one tab of broker-and-stock rows, net buying or net selling as chosen by the argument,
 * with sortable headers, a price-change filter taken from the parent fragment, and live ticks.
 * Data is fetched together with the member's auth status, and for auth type 0 every row after the
 * first two is locked. A fetch, a tick, a header click and a filter change all go through
 * updateList, which sorts a copy and pushes it into itemProcessor. The subscriber stores that list
 * as mysteryBrokers, filters it on a computation thread and submits it to the adapter on the main
 * thread. disposable holds the fetch and tick subscriptions and is cleared on pause, so onResume
 * restarts the ticks or fetches again.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official.mystery;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.LayoutMysteryAllContentBinding;
import com.privovio.chipk.di.ModuleKt;
import com.privovio.chipk.screen.mainpage.recommendStock.official.FilterCondition;
import com.privovio.chipk.screen.mainpage.recommendStock.official.RecommendStockPagerViewModel;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import module.chipk.FlurryModule;
import module.chipk.memorycache.AuthStatusCache;
import module.repository.instanttick.Tick;
import module.usecase.instanttick.InstantTickUseCase;
import module.usecase.mysterybroker.MysteryBrokerUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.ErrorHandleSet;

public class MysteryBrokerIndexFragment extends Fragment {
    private static final String TAG = "MysteryBrokerIndexFragment";
    private static final String ARG_BROKER_TYPE = "argBrokerType";

    /**
     * Header ids passed to sortHeaderClicked; each header owns a pair of sort strategies.
     */
    @SortableHeader
    static final int STOCK = 1;
    @SortableHeader
    static final int INFO = 2;
    @SortableHeader
    static final int PRICE = 3;
    @SortableHeader
    static final int OVER_TRADE = 4;

    /**
     * Values of the fragment argument; OVER_BOUGHT selects the net-buy data and labels, and any
     * other value selects the net-sell ones.
     */
    @BrokerType
    public static final int OVER_BOUGHT = 1;
    @BrokerType
    public static final int OVER_SELL = 2;

    /**
     * Rows left unlocked for members whose auth type is 0, counted after sorting with strategy 6.
     */
    private static final int FEATURE_OFFICIAL_STOCK_FREE_LIMIT_COUNT = 2;

    /**
     * Read from the arguments in onCreate; it stays 0 when no arguments were set, and the checks
     * below treat 0 as net selling.
     */
    private int brokerType;
    private FilterCondition filterCondition = FilterCondition.None;

    private MysteryBrokerAdapter adapter;
    private LayoutMysteryAllContentBinding binding;
    // Sort strategy: 0-1 stock id, 2-3 broker, 4-5 price, 6-7 over trade; even ascending, odd descending
    private int sortStrategy;
    /**
     * Latest sorted but unfiltered list; filter changes, header clicks and ticks all start from a
     * copy of it, and the itemProcessor subscriber replaces it on the computation thread.
     */
    private List<MysteryBroker> mysteryBrokers;
    private CompositeDisposable disposable;

    /**
     * Carries each sorted list to the subscriber made in onViewCreated; a PublishProcessor drops
     * lists sent while nothing is subscribed, such as the one from applyStrategy in onCreateView.
     */
    private final PublishProcessor<List<MysteryBroker>> itemProcessor = PublishProcessor.create();
    private Disposable itemObserverDisposable;

    /**
     * Koin resolves these on the first getValue call, not when the fragment is built.
     */
    private final Lazy<MysteryBrokerUseCase> mysteryBrokerUseCase = KoinJavaComponent.inject(MysteryBrokerUseCase.class);
    /**
     * Looked up with a named qualifier, so this is the instance bound under that qualifier.
     */
    private final Lazy<InstantTickUseCase> instantTickUseCaseLazy = KoinJavaComponent.inject(
            InstantTickUseCase.class,
            ModuleKt.getCustomGroupInstantTick()
    );

    public static MysteryBrokerIndexFragment newInstance(int brokerType) {
        MysteryBrokerIndexFragment fragment = new MysteryBrokerIndexFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_BROKER_TYPE, brokerType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            brokerType = getArguments().getInt(ARG_BROKER_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives the view, so when the fragment comes back from the back stack the
        // same views, listeners, adapter and sort state are reused, and this setup runs once per
        // fragment instance.
        if (binding == null) {
            binding = LayoutMysteryAllContentBinding.inflate(inflater);
            disposable = new CompositeDisposable();

            // Every header click re-sorts first and then queues a jump back to the first row on
            // the RecyclerView's message queue.
            Runnable resetScroll = () -> binding.recommendStockContentRecyclerView.scrollToPosition(0);
            binding.sortableHeaderButton1FrameLayout.setOnClickListener(v -> {
                this.sortHeaderClicked(STOCK);
                binding.recommendStockContentRecyclerView.post(resetScroll);
            });
            binding.sortableHeaderButton2FrameLayout.setOnClickListener(v -> {
                this.sortHeaderClicked(INFO);
                binding.recommendStockContentRecyclerView.post(resetScroll);
            });
            binding.sortableHeaderButton3FrameLayout.setOnClickListener(v -> {
                this.sortHeaderClicked(PRICE);
                binding.recommendStockContentRecyclerView.post(resetScroll);
            });
            binding.sortableHeaderButton4FrameLayout.setOnClickListener(v -> {
                this.sortHeaderClicked(OVER_TRADE);
                binding.recommendStockContentRecyclerView.post(resetScroll);
            });
            binding.sortableHeader4TextView.setText(brokerType == OVER_BOUGHT ? "買超(%)" : "賣超(%)");

            LinearLayoutManager manager = new LinearLayoutManager(inflater.getContext());
            // With this set, rows are handed back to the recycled view pool when the RecyclerView
            // is detached from its window.
            manager.setRecycleChildrenOnDetach(true);
            binding.recommendStockContentRecyclerView.setLayoutManager(manager);
            DividerItemDecoration divider = new DividerItemDecoration(inflater.getContext(), manager.getOrientation());
            Drawable drawable = ContextCompat.getDrawable(inflater.getContext(), R.drawable.recommend_stock_recyclerview_divider);
            // Throws here with this message if the divider drawable cannot be loaded.
            divider.setDrawable(Objects.requireNonNull(drawable, "Divider cannot be null"));
            binding.recommendStockContentRecyclerView.addItemDecoration(divider);

            this.adapter = new MysteryBrokerAdapter(new MysteryBrokerItemCallback(), brokerType == OVER_BOUGHT ? "神秘券商買超" : "神秘券商賣超");
            mysteryBrokers = new ArrayList<>();
            binding.recommendStockContentRecyclerView.setAdapter(adapter);

            // Set before applyStrategy, which first clears the icon of the current strategy; with
            // both at 6, header 4 is reset and then given the up arrow, so the list starts sorted
            // by over trade ascending.
            sortStrategy = 6;
            applyStrategy(sortStrategy);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment parentFragment = getParentFragment();
        // The view model is shared through the parent fragment, so this fragment has to be hosted
        // as a child fragment; otherwise this line throws.
        Objects.requireNonNull(parentFragment, "parentFragment Should not be null");

        // LiveData hands over its current state when the view lifecycle starts, so the filter is
        // applied on every view creation as well as on each later change.
        new ViewModelProvider(parentFragment)
                .get(RecommendStockPagerViewModel.class)
                .getState()
                .observe(getViewLifecycleOwner(), (state) -> {
                    this.filterCondition = state.getFilterCondition();
                    // A copy of the stored list is passed in, so a filter change re-sorts and
                    // re-emits it without touching the stored list.
                    this.updateList(new ArrayList<>(this.mysteryBrokers), this.sortStrategy);
                });

        // Subscribed again on each view creation and disposed in onDestroyView, so lists reach the
        // adapter only while a view exists.
        itemObserverDisposable = itemProcessor.observeOn(Schedulers.computation())
                .map(mysteryBrokers -> {
                    // Stored before filtering, so mysteryBrokers holds the full sorted set and
                    // never only the filtered rows.
                    this.mysteryBrokers = mysteryBrokers;
                    return this.filterList(filterCondition, mysteryBrokers);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    // ListAdapter diffs the new list off the main thread while the text below
                    // updates at once; the empty message appears whenever the filter leaves no
                    // rows, even when data exists.
                    adapter.submitList(list);
                    if (list.isEmpty()) {
                        binding.mysteryNoDataTextView.setVisibility(View.VISIBLE);
                        binding.mysteryNoDataTextView.setText("目前沒有符合的股票");
                    } else {
                        binding.mysteryNoDataTextView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause cleared all subscriptions, so when data is already loaded only the tick stream
        // is restarted; a missing or empty list triggers a full fetch, which starts the ticks
        // itself on success.
        if (this.mysteryBrokers != null && !this.mysteryBrokers.isEmpty()) {
            startLongPollingRealtimeTick(this.mysteryBrokers);
        } else {
            getMysteryBrokerAndCheckAuthState();
        }
    }

    @Override
    public void onPause() {
        if (disposable != null) {
            // clear, unlike dispose, leaves the container usable, so onResume can add new
            // subscriptions to it.
            disposable.clear();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (itemObserverDisposable != null) {
            itemObserverDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            // Final disposal; anything added to the container after this is disposed at once.
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void getMysteryBrokerAndCheckAuthState() {
        // Waits for both the broker list and the auth status; the zipper runs once both have
        // arrived.
        Single.zip(
                getMysteryBroker(),
                AuthStatusCache.getMemberAuthStatus(),
                (items, status) -> {
                    if (status == null) {
                        // RxJava does not accept a null from the zipper and signals a
                        // NullPointerException instead, which onError below maps to the null-data
                        // toast.
                        return null;
                    }

                    // Members with auth type 0 only get the first few items unlocked
                    if (status.authType == 0) {
                        // Sorting with strategy 6 first means which rows stay free does not depend
                        // on the sort the user picked.
                        Collections.sort(items, SortCondition.getComparator(6));
                        for (int i = FEATURE_OFFICIAL_STOCK_FREE_LIMIT_COUNT; i < items.size(); i++) {
                            // Each row is replaced in place by a locked copy, one remove paired
                            // with one add so the size never changes; with 5 rows, indices 2, 3
                            // and 4 become locked and rows 0 and 1 stay open.
                            items.add(i, items.remove(i).copyWithLockState(true));
                        }
                    }
                    return items;
                }
        ).observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> binding.recommendStockProgressBar.setVisibility(View.GONE))
                .subscribe(new SingleObserver<List<MysteryBroker>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Added to disposable so that onPause also cancels a fetch still in
                        // flight.
                        disposable.add(d);
                        binding.recommendStockProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onSuccess(List<MysteryBroker> mysteryBrokers) {
                        // Stores a new list object, so a list still being filtered elsewhere is
                        // never changed.
                        MysteryBrokerIndexFragment.this.mysteryBrokers = new ArrayList<>(mysteryBrokers);
                        // The list from the zipper is the one sorted and emitted, while the copy
                        // stored above is what the tick stream starts from.
                        updateList(mysteryBrokers, sortStrategy);
                        startLongPollingRealtimeTick(MysteryBrokerIndexFragment.this.mysteryBrokers);
                    }

                    @Override
                    public void onError(Throwable e) {
                        FragmentActivity activity = getActivity();
                        // The error types are checked in order and only the first match shows a
                        // toast; any other error is only logged.
                        if (e instanceof IOException) {
                            ErrorHandleSet.showErrorToast(activity, ErrorHandleSet.GET_OFFICIAL_DATA_REQUEST_ERROR);
                        } else if (e instanceof JSONException) {
                            ErrorHandleSet.showErrorToast(activity, ErrorHandleSet.GET_OFFICIAL_DATA_JSON_ERROR);
                        } else if (e instanceof ServerException) {
                            ErrorHandleSet.showErrorToast(activity, ErrorHandleSet.GET_OFFICIAL_DATA_SERVER_ERROR);
                        } else if (e instanceof CertificateException) {
                            ErrorHandleSet.showErrorToast(activity, 101);
                        } else if (e instanceof NullPointerException) {
                            ErrorHandleSet.showErrorToast(activity, ErrorHandleSet.GET_OFFICIAL_DATA_NULL_ERROR);
                        } else {
                            Log.e(TAG, "onError: ", e);
                        }
                    }
                });
    }

    private Single<List<MysteryBroker>> getMysteryBroker() {
        // brokerType selects NetBuy for OVER_BOUGHT and NetSell for any other value.
        return mysteryBrokerUseCase.getValue()
                .invoke(brokerType == OVER_BOUGHT
                        ? module.usecase.mysterybroker.BrokerType.NetBuy
                        : module.usecase.mysterybroker.BrokerType.NetSell)
                .map(brokers -> {
                    List<MysteryBroker> mysteryBrokers = new ArrayList<>();
                    for (module.usecase.mysterybroker.MysteryBroker b : brokers) {
                        // Each result is copied into this screen's own row model, with NaN for the
                        // four values this source does not supply.
                        mysteryBrokers.add(
                                new MysteryBroker(
                                        b.getStockId(),
                                        b.getStockName(),
                                        b.getBrokerName(),
                                        b.getBrokerId(),
                                        b.getPrice(),
                                        b.getOverTrade(),
                                        Double.NaN,
                                        Double.NaN,
                                        Double.NaN,
                                        Double.NaN,
                                        b.isNewOnChart(),
                                        false
                                )
                        );
                    }
                    return mysteryBrokers;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void startLongPollingRealtimeTick(List<MysteryBroker> items) {
        // Ids are collected in list order and repeat when several brokers share a stock.
        List<String> stockIds = new ArrayList<>();
        for (MysteryBroker mysteryBroker : items) {
            stockIds.add(mysteryBroker.getStockId());
        }
        // Added to disposable, so pausing stops the tick subscription; an error ends the
        // subscription and is only printed.
        disposable.add(
                instantTickUseCaseLazy.getValue().invoke(stockIds)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleNewTickResponse, Throwable::printStackTrace)
        );
    }

    private void handleNewTickResponse(List<Tick> ticks) {
        // Works on a copy, keeping the rule that updateList never sorts the stored list itself.
        ArrayList<MysteryBroker> copy = new ArrayList<>(mysteryBrokers);
        for (Tick tick : ticks) {
            for (int i = 0; i < copy.size(); i++) {
                // Every row with the tick's stock id is replaced, not only the first, so rows for
                // one stock from different brokers all take the new tick.
                if (copy.get(i).getStockId().equals(tick.getStockId())) {
                    copy.add(i, copy.remove(i).copyWithInstantTick(tick));
                }
            }
        }
        // Re-sorted with the current strategy and sent through itemProcessor like any other
        // change.
        updateList(copy, sortStrategy);
    }

    private void sortHeaderClicked(@SortableHeader int header) {
        FlurryModule.logChangeRecommendStockSortCondition(header);
        int newStrategy;
        switch (header) {
            case STOCK:
                // Clicking the active column flips its direction, and clicking another column
                // starts with its odd, descending strategy: from 6, OVER_TRADE gives 7 and a
                // second click gives 6 again, while PRICE gives 5.
                newStrategy = (sortStrategy == 1 ? 0 : 1);
                break;
            case INFO:
                newStrategy = (sortStrategy == 3 ? 2 : 3);
                break;
            case OVER_TRADE:
                newStrategy = (sortStrategy == 7 ? 6 : 7);
                break;
            case PRICE:
                newStrategy = (sortStrategy == 5 ? 4 : 5);
                break;
            default:
                // Any other header value falls back to the INFO pair.
                newStrategy = (sortStrategy == 3 ? 2 : 3);
        }
        applyStrategy(newStrategy);
        snackbarNewStrategy(newStrategy);
    }

    private void snackbarNewStrategy(int newStrategy) {
        Snackbar.make(binding.sortHintSnackbarCoordinatorLayout, getStrategyDescription(newStrategy), Snackbar.LENGTH_SHORT).show();
    }

    private void applyStrategy(int strategy) {
        // Has to run before sortStrategy is overwritten, because it reads the old strategy to
        // clear that header's arrow.
        resetPreviousStrategyDrawable(sortStrategy);
        switch (strategy) {
            case 0:
                binding.sortableHeader1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0);
                break;
            case 1:
                binding.sortableHeader1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_down, 0);
                break;
            case 2:
                binding.sortableHeader2TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0);
                break;
            case 3:
                binding.sortableHeader2TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_down, 0);
                break;
            case 4:
                binding.sortableHeader3TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0);
                break;
            case 5:
                binding.sortableHeader3TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_down, 0);
                break;
            case 6:
                binding.sortableHeader4TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0);
                break;
            case 7:
                binding.sortableHeader4TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_down, 0);
                break;
        }
        // The sorted copy replaces the stored list only when it reaches the itemProcessor
        // subscriber.
        ArrayList<MysteryBroker> copyList = new ArrayList<>(mysteryBrokers);
        sortStrategy = strategy;
        updateList(copyList, strategy);
    }

    private void resetPreviousStrategyDrawable(int strategy) {
        switch (strategy) {
            case 0:
            case 1:
                binding.sortableHeader1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_normal, 0);
                break;
            case 2:
            case 3:
                binding.sortableHeader2TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_normal, 0);
                break;
            case 4:
            case 5:
                binding.sortableHeader3TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_normal, 0);
                break;
            case 6:
            case 7:
                binding.sortableHeader4TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_normal, 0);
                break;
        }
    }

    private void updateList(List<MysteryBroker> mysteryBrokers, int strategy) {
        // Until onCreateView creates the adapter, calls neither sort nor emit.
        if (adapter != null) {
            // Sorts the list it is given in place. Callers pass a copy, never the stored list
            // itself.
            Collections.sort(mysteryBrokers, SortCondition.getComparator(strategy));
            itemProcessor.onNext(mysteryBrokers);
        }
    }

    private List<MysteryBroker> filterList(FilterCondition filterCondition, List<MysteryBroker> items) {
        List<MysteryBroker> list = new ArrayList<>();
        for (MysteryBroker item : items) {
            // A filter keeps only rows strictly beyond its threshold, so a change of exactly 5
            // fails the above-5 filter; NaN fails every comparison, so a row with a NaN quote
            // change is kept only by the default branch.
            switch (filterCondition) {
                case PriceChangedGreaterThanFivePercent:
                    if (item.getQuoteChange() > 5) {
                        list.add(item);
                    }
                    break;
                case PriceChangedGreaterThanThreePercent:
                    if (item.getQuoteChange() > 3) {
                        list.add(item);
                    }
                    break;
                case PriceChangedLesserThanNegativeThreePercent:
                    if (item.getQuoteChange() < -3) {
                        list.add(item);
                    }
                    break;
                case PriceChangedLesserThanNegativeFivePercent:
                    if (item.getQuoteChange() < -5) {
                        list.add(item);
                    }
                    break;
                default:
                    list.add(item);
                    break;
            }
        }
        return list;
    }

    private String getStrategyDescription(int strategy) {
        switch (strategy) {
            case 0:
                return "以股票代號小到大排序";
            case 1:
                return "以股票代號大到小排序";
            case 2:
            case 3:
                return "以券商名稱排序";
            case 4:
                return "以股價小到大排序";
            case 5:
                return "以股價大到小排序";
            case 6:
                // Uses the header 4 label set in onCreateView, so the wording differs between the
                // buy and sell tabs.
                return "以" + binding.sortableHeader4TextView.getText().toString() + "小到大排序";
            case 7:
                return "以" + binding.sortableHeader4TextView.getText().toString() + "大到小排序";
            default:
                // Only 0 to 7 are valid, and sortHeaderClicked and onCreateView produce nothing
                // else.
                throw new IllegalArgumentException("Strategy Description not define");
        }
    }

    /**
     * With SOURCE retention these only let lint check int arguments; they are absent at runtime.
     */
    @IntDef({OVER_BOUGHT, OVER_SELL})
    @Retention(RetentionPolicy.SOURCE)
    @interface BrokerType {
    }

    @IntDef({STOCK, INFO, PRICE, OVER_TRADE})
    @Retention(RetentionPolicy.SOURCE)
    @interface SortableHeader {
    }
}
