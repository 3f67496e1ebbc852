/*
 * Shows the stocks matching one stored pick condition, read from ChipkPickConditionStockCache by
 * page tag and sub index. They appear in a RecyclerView with four sortable headers and are kept
 * current by long-polled instant ticks. onCreateView builds the view once, with no sort applied.
 * onResume makes a fresh single-thread executor, then loads the cache if no stocks are held, or
 * otherwise restarts tick polling. onPause clears subscriptions and stops the executor. Every list
 * change passes through updateList, which sorts with sortStrategy, submits to the adapter and
 * stores the result in userPickStocks.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.LayoutUserPickAllContentBinding;
import com.privovio.chipk.di.ModuleKt;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.mobilebackend.chipk.variable.RecommendStock;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.interceptor.UnauthorizedException;
import com.google.android.material.snackbar.Snackbar;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Lazy;

import module.chipk.memorycache.ChipkPickConditionStockCache;
import module.repository.instanttick.Tick;
import module.usecase.instanttick.InstantTickUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.ErrorHandleSet;

/**
 * 選股-自訂
 */
public class UserPickStrategyFragment extends Fragment {

    private static final String TAG = "UserPickStrategyFragment";
    /**
     * When more stocks than this are loaded, an information item is appended to the list
     */
    private static final int MAX_DISPLAY_COUNT = 100;
    /**
     * Argument keys for the page tag and the sub-item index given to newInstance.
     */
    private static final String ARG_PAGE = "argPage";
    private static final String ARG_INDEX = "argIndex";
    /**
     * Sortable headers
     */
    public static final int STOCK = 1;
    /**
     * The second header's sort strategies are 2 and 3, which the snackbar text describes as volume
     * ordering.
     */
    public static final int INFO = 2;
    public static final int PRICE = 3;
    public static final int PRICE_CHANGED = 4;
    public static final int NONE = 0;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NONE, STOCK, INFO, PRICE, PRICE_CHANGED})
    public @interface SortableHeader{}
    /**
     * Selects whether the empty-content layout is shown.
     */
    private static final int VIEW_STATE_NORMAL = 1;
    private static final int VIEW_STATE_EMPTY = 2;
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIEW_STATE_NORMAL, VIEW_STATE_EMPTY})
    private @interface ViewState{}
    /**
     * -1 means unsorted; 0 to 7 pick a column and direction as listed on sortHeaderClicked. It
     * starts at -1 in onCreateView.
     */
    private int sortStrategy;
    private PickStockPageType page;
    private int index;
    private LayoutUserPickAllContentBinding binding;
    private CompositeDisposable disposable;
    private UserPickStockAdapter adapter;
    private ArrayList<UserPickStock> userPickStocks;
    /**
     * {@link ExecutorService} is used for getting {@link ChipkPickConditionStockCache} data
     */
    private ExecutorService executor;

    /**
     * Shared pool of {@link UserPickStockViewHolder} views, set by {@link #setSharedRecycledViewPool}.
     *
     */
    @Nullable
    private RecyclerView.RecycledViewPool recycledViewPool;
    /**
     * Injected lazily with a named qualifier; the use case is first resolved when polling starts.
     */
    private final Lazy<InstantTickUseCase> instantTickUseCaseLazy = KoinJavaComponent.inject(
            InstantTickUseCase.class, ModuleKt.getCustomGroupInstantTick());

    /**
     * The page is stored as its tag and the index as an int, so both are rebuilt from the
     * arguments in onCreate, including after recreation.
     */
    public static UserPickStrategyFragment newInstance(PickStockPageType pickStockPageTypePosition,
            int subItemPosition) {
        UserPickStrategyFragment fragment = new UserPickStrategyFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, pickStockPageTypePosition.getTag());
        args.putInt(ARG_INDEX, subItemPosition);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, page stays null and index keeps its default of 0.
            page = PickStockPageType.getByTag(getArguments().getInt(ARG_PAGE));
            index = getArguments().getInt(ARG_INDEX, 0);
        }
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The binding is kept across view recreation, so the view tree, click listeners, adapter
        // and CompositeDisposable are created once per fragment instance; later calls return the
        // same root.
        if (binding == null) {
            binding = LayoutUserPickAllContentBinding.inflate(inflater);
            disposable = new CompositeDisposable();
            // Posted after each sort so the scroll to the first row runs on a later main-thread
            // pass, after the click handler has submitted the re-sorted list.
            Runnable scrollToTopRunnable = () -> {
                binding.userPickStockContentRecyclerView.scrollToPosition(0);
            };

            /*
             * Sortable header clicked
             */
            binding.sortableHeaderButton1FrameLayout.setOnClickListener(v -> {
                @SortableHeader int clicked = STOCK;
                sortHeaderClicked(clicked);
                binding.userPickStockContentRecyclerView.post(scrollToTopRunnable);
            });
            binding.sortableHeaderButton2FrameLayout.setOnClickListener(v -> {
                @SortableHeader int clicked = INFO;
                sortHeaderClicked(clicked);
                binding.userPickStockContentRecyclerView.post(scrollToTopRunnable);
            });
            binding.sortableHeaderButton3FrameLayout.setOnClickListener(v -> {
                @SortableHeader int clicked = PRICE;
                sortHeaderClicked(clicked);
                binding.userPickStockContentRecyclerView.post(scrollToTopRunnable);
            });
            binding.sortableHeaderButton4FrameLayout.setOnClickListener(v -> {
                @SortableHeader int clicked = PRICE_CHANGED;
                sortHeaderClicked(clicked);
                binding.userPickStockContentRecyclerView.post(scrollToTopRunnable);
            });

            /*
             * Init Recyclerview
             */
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(inflater.getContext());
            // Children go back to the recycled pool when the RecyclerView detaches, so a shared
            // pool can reuse them across pages.
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            binding.userPickStockContentRecyclerView.setLayoutManager(linearLayoutManager);
            // The shared pool is only applied if setSharedRecycledViewPool ran before the first
            // onCreateView.
            if (recycledViewPool != null) {
                binding.userPickStockContentRecyclerView.setRecycledViewPool(recycledViewPool);
            }
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                    inflater.getContext(), linearLayoutManager.getOrientation());
            Drawable drawable = ContextCompat.getDrawable(inflater.getContext(),
                    R.drawable.recommend_stock_recyclerview_divider);
            // Throws with this message if the divider drawable cannot be loaded.
            Objects.requireNonNull(drawable, "Divider cannot be null");
            dividerItemDecoration.setDrawable(drawable);
            binding.userPickStockContentRecyclerView.addItemDecoration(dividerItemDecoration);
            adapter = new UserPickStockAdapter(new UserPickStockItemCallback());
            // Starts empty so applyStrategy below has a list to copy; this first pass submits an
            // empty list.
            userPickStocks = new ArrayList<>();
            binding.userPickStockContentRecyclerView.setAdapter(adapter);
            // With -1, applyStrategy resets no header icon, sets no arrow and leaves the list
            // unsorted.
            sortStrategy = -1;
            applyStrategy(sortStrategy);
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The executor is replaced on each resume, because onPause shuts it down and a shut-down
        // executor cannot run new work.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        executor = Executors.newSingleThreadExecutor();
        // Only the first load, or a load that produced no stocks, reads the cache. Otherwise
        // polling is restarted, because onPause cleared the earlier subscription.
        if (userPickStocks == null || userPickStocks.isEmpty()) {
            getUserPickStock();
        } else {
            startLongPollingRealtimeTick(userPickStocks);
        }
    }

    @Override
    public void onPause() {
        if (disposable != null) {
            // clear disposes current subscriptions but leaves the container usable for the next
            // onResume; dispose in onDestroy also rejects later additions.
            disposable.clear();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (disposable != null) {
            disposable.dispose();
        }
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        super.onDestroy();
    }

    private void getUserPickStock() {
        // The cache is read on the fragment's single-thread executor and the result is handled on
        // the main thread. doFinally hides the progress bar after success, error or disposal
        // alike.
        Single.fromCallable(() -> ChipkPickConditionStockCache.getInstance()
                .GetData(page.getTag(), index))
                .subscribeOn(Schedulers.from(executor))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(
                        disposable -> binding.recommendStockProgressBar.setVisibility(View.VISIBLE))
                .doFinally(
                        () -> binding.recommendStockProgressBar.setVisibility(View.GONE))
                .subscribe(new SingleObserver<ArrayList<RecommendStock>>() {
                    @Override
                    public void onSubscribe(@io.reactivex.annotations.NonNull Disposable d) {
                        // Added to the fragment's CompositeDisposable so onPause cancels a load
                        // still in progress.
                        disposable.add(d);
                    }

                    @Override
                    public void onSuccess(@io.reactivex.annotations.NonNull ArrayList<RecommendStock> stocks) {
                        // A new list: the adapter holds the current one, and a list it already
                        // holds is taken as unchanged, so its new stocks would draw no rows.
                        userPickStocks = new ArrayList<>();
                        for (RecommendStock stock : stocks) {
                            UserPickStock userPickStock = new UserPickStock(stock);
                            userPickStocks.add(userPickStock);
                        }
                        // With more than 100 stocks only the first 100 are kept and an
                        // information row is appended.
                        if (userPickStocks.size() > MAX_DISPLAY_COUNT) {
                            userPickStocks.subList(MAX_DISPLAY_COUNT, userPickStocks.size()).clear();
                            // The information row uses empty strings for both fields and carries
                            // only its text, which the view holder shows in place of stock data.
                            UserPickStock informationItem = new UserPickStock("", "");
                            informationItem.setInformation("此選股條件尚有其他符合個股，" + "\n" + "詳情請至電腦版查詢。");
                            userPickStocks.add(informationItem);
                        }
                        // The fresh list is sorted with whatever strategy the user picked before
                        // the load finished.
                        updateList(userPickStocks, sortStrategy);
                        // An empty result shows the empty layout and starts no polling.
                        if (userPickStocks.isEmpty()) {
                            updateViewState(VIEW_STATE_EMPTY);
                        } else {
                            startLongPollingRealtimeTick(userPickStocks);
                            updateViewState(VIEW_STATE_NORMAL);
                        }
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable e) {
                        FragmentActivity activity = getActivity();
                        // Known error types each map to an error toast; any other error is only
                        // logged.
                        if (e instanceof IOException) {
                            // 網路問題
                            ErrorHandleSet.showErrorToast(activity, ErrorHandleSet.USER_PICK_STOCK_PAGER_REQUEST_ERROR);
                        } else if (e instanceof JSONException) {
                            // json問題
                            ErrorHandleSet.showErrorToast(activity, ErrorHandleSet.USER_PICK_STOCK_PAGER_JSON_ERROR);
                        } else if (e instanceof ServerException) {
                            // 伺服器連線有問題
                            ErrorHandleSet.showErrorToast(activity, ErrorHandleSet.USER_PICK_STOCK_PAGER_SERVER_ERROR);
                        } else if (e instanceof CertificateException) {
                            // 憑證驗證失敗
                            ErrorHandleSet.showErrorToast(activity, 101);
                        } else if (e instanceof NullPointerException) {
                            ErrorHandleSet.showErrorToast(activity, ErrorHandleSet.USER_PICK_STOCK_PAGER_NULL_ERROR);
                        } else {
                            Log.e(TAG, "onError: ", e);
                        }
                    }
                });
    }

    /**
     * VIEW_STATE_NORMAL and any unknown value hide the empty layout.
     */
    private void updateViewState(@ViewState int viewState) {
        switch (viewState) {
            case VIEW_STATE_EMPTY:
                binding.emptyContentLinearLayout.setVisibility(View.VISIBLE);
                break;
            case VIEW_STATE_NORMAL:
            default:
                binding.emptyContentLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Start long polling real time information by {@link InstantTickUseCase} if
     * stocks are not empty.
     *
     * @param userPickStocks We will take {@link UserPickStock#getStockId()} data to require real time information
     *                       of tick API by long polling
     */
    private void startLongPollingRealtimeTick(List<UserPickStock> userPickStocks) {
        // An empty list starts no subscription.
        if (!userPickStocks.isEmpty()) {

            /* Convert to key list from stock list */
            List<String> stockIdList = new ArrayList<>();
            for (UserPickStock userPickStock : userPickStocks) {
                // The key list follows userPickStocks in order and includes every row in it.
                stockIdList.add(userPickStock.getStockId());
            }
            // Added to the CompositeDisposable, so onPause stops polling; each emitted tick list
            // is handled on the main thread.
            disposable.add(instantTickUseCaseLazy.getValue().invoke(stockIdList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleNewTickResponse, throwable -> {
                        // An UnauthorizedException shows the no-auth alert only while the fragment
                        // is attached to an activity; other errors are printed.
                        if (throwable instanceof UnauthorizedException) {
                            FragmentActivity activity = getActivity();
                            if (activity != null) {
                                ActivityExtKt.showNoAuthAlert(activity);
                            }
                        } else {
                            throwable.printStackTrace();
                        }
                    }));
        }
    }

    /**
     * Update nowPrice、volume、priceChanged、priceChangedPercentage、limitDown、limitUp from new tick data
     *
     * @param ticks New tick data from tick API
     */
    private void handleNewTickResponse(@NonNull List<Tick> ticks) {
        // Tick values are written to clones, not to the rows in userPickStocks that the adapter
        // holds as its current list, so its diff can compare the old rows with the updated ones. A
        // row that fails to clone is logged and left out of the new list.
        ArrayList<UserPickStock> userPickStocksCopy = new ArrayList<>();
        for (UserPickStock userPickStock : userPickStocks) {
            try {
                UserPickStock userPickStockCopy = userPickStock.clone();
                userPickStocksCopy.add(userPickStockCopy);
            } catch (CloneNotSupportedException e) {
                Log.e(TAG, "handleNewTickResponse: ", e);
            }
        }
        // Each tick is applied to every row with the same stock id, and ticks with no matching row
        // are ignored. With 100 rows and 100 ticks this makes 10,000 id comparisons.
        for (Tick tick : ticks) {
            for (UserPickStock userPickStockCopy : userPickStocksCopy) {
                if (userPickStockCopy.getStockId().equals(tick.getStockId())) {
                    userPickStockCopy.setNowPrice(tick.getClosePrice());
                    userPickStockCopy.setVolume(tick.getTotalVolume());
                    userPickStockCopy.setPriceChanged(tick.getPriceChanged());
                    userPickStockCopy.setQuoteChanged(tick.getPriceChangedPercentage());
                    userPickStockCopy.setLimitDown(tick.getFloorPrice());
                    userPickStockCopy.setLimitUp(tick.getCeilingPrice());
                }
            }
        }
        // Re-sorted with the current strategy, so under a price sort a new tick can move a row.
        updateList(userPickStocksCopy, sortStrategy);
    }

    /**
     * Strategies: -1 none, even values ascending, odd values descending;
     * 0/1 stock id, 2/3 volume, 4/5 price, 6/7 quote change.
     * A header click starts with the descending order and toggles on repeated clicks.
     */
    private void sortHeaderClicked(@SortableHeader int clicked) {
        int strategy;
        switch (clicked) {
            case STOCK: {
                // Example: from 5, a STOCK click gives 1, the next gives 0, then 1 again. Moving
                // to another header always starts at its odd value.
                strategy = sortStrategy == 1 ? 0 : 1;
                break;
            }
            case PRICE: {
                strategy = sortStrategy == 5 ? 4 : 5;
                break;
            }
            case PRICE_CHANGED: {
                strategy = sortStrategy == 7 ? 6 : 7;
                break;
            }
            case NONE: {
                // NONE returns to the unsorted order, and its empty description shows no snackbar.
                strategy = -1;
                break;
            }
            case INFO:
            default: {
                // INFO and any unrecognised header both toggle between 3 and 2.
                strategy = sortStrategy == 3 ? 2 : 3;
            }
        }
        applyStrategy(strategy);
        snackbarNewStrategy(strategy);
    }

    private void snackbarNewStrategy(int newStrategy) {
        String strategyDescription = getStrategyDescription(newStrategy);
        // Strategy -1 has an empty description, so no snackbar appears for it.
        if (!TextUtils.isEmpty(strategyDescription)) {
            Snackbar.make(binding.sortHintSnackbarCoordinatorLayout,
                    strategyDescription, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * * Apply new strategy, and also to update recyclerview with the new sorted order automatically
     * by
     * . sort icon direction change
     * . reset previous strategy icon to normal icon
     * . sort data arraylist
     * . update recyclerview data by the adapter's submitList
     *
     * @param newStrategy New applying strategy
     */
    private void applyStrategy(int newStrategy) {
        // Reset previous strategy icon
        resetPreviousStrategyDrawable(sortStrategy);

        // Apply strategy icon
        switch (newStrategy) {
            // An even strategy puts an up arrow on its header and an odd one a down arrow; -1 sets
            // no arrow.
            case 0: {
                binding.sortableHeader1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0);
                break;
            }
            case 1: {
                binding.sortableHeader1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_down, 0);
                break;
            }
            case 2: {
                binding.sortableHeader2TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0);
                break;
            }
            case 3: {
                binding.sortableHeader2TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_down, 0);
                break;
            }
            case 4: {
                binding.sortableHeader3TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0);
                break;
            }
            case 5: {
                binding.sortableHeader3TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_down, 0);
                break;
            }
            case 6: {
                binding.sortableHeader4TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_up, 0);
                break;
            }
            case 7: {
                binding.sortableHeader4TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.btn_sort_down, 0);
                break;
            }
            default: {
            }
        }

        // Sort array list and update recyclerview
        ArrayList<UserPickStock> sortedStocks = new ArrayList<>(userPickStocks);

        // sortStrategy changes only after the previous header's icon was reset using its old
        // value. The list is sorted as a new copy, because the adapter already holds
        // userPickStocks itself.
        this.sortStrategy = newStrategy;
        updateList(sortedStocks, newStrategy);
    }

    /**
     * Each strategy pair shares one header; -1 and any other value change no icon.
     */
    private void resetPreviousStrategyDrawable(int sortStrategy) {
        switch (sortStrategy) {
            case 0:
            case 1:
                binding.sortableHeader1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.btn_sort_normal, 0);
                break;
            case 2:
            case 3:
                binding.sortableHeader2TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.btn_sort_normal, 0);
                break;
            case 4:
            case 5:
                binding.sortableHeader3TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.btn_sort_normal, 0);
                break;
            case 6:
            case 7:
                binding.sortableHeader4TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                        R.drawable.btn_sort_normal, 0);
                break;
            default:
        }
    }

    /**
     * * Update array list and refresh recyclerview automatically by
     * . Sort array list
     * . Update recyclerview data
     *
     * @param arrayListInput return object is sorted array list
     * @param newStrategy    New applying strategy. If {@link SortCondition#getComparator(int)} return is null,
     *                       the list is submitted unsorted.
     */
    private void updateList(ArrayList<UserPickStock> arrayListInput, int newStrategy) {
        // Before onCreateView creates the adapter, nothing is sorted and userPickStocks is left
        // unchanged.
        if (adapter != null) {
            final Comparator<UserPickStock> comparator = SortCondition.getComparator(newStrategy);
            if (comparator != null) {
                // Sorts the given list in place, so callers pass a list the adapter does not
                // already hold.
                Collections.sort(arrayListInput, comparator);
            }
            adapter.submitList(arrayListInput);
            // The submitted list becomes the source for later sorts and tick clones.
            userPickStocks = arrayListInput;
        }
    }

    /**
     * Returns the snackbar text for a strategy. -1 gives an empty string, and any value outside -1
     * to 7 throws IllegalArgumentException.
     */
    private String getStrategyDescription(int strategy) {
        String strategyDescription;
        switch (strategy) {
            case 1: {
                strategyDescription = "以股票代號大到小排序";
                break;
            }
            case 0: {
                strategyDescription = "以股票代號小到大排序";
                break;
            }
            case 3: {
                strategyDescription = "以成交量大到小排序";
                break;
            }
            case 2: {
                strategyDescription = "以成交量小到大排序";
                break;
            }
            case 5: {
                strategyDescription = "以股價大到小排序";
                break;
            }
            case 4: {
                strategyDescription = "以股價小到大排序";
                break;
            }
            case 7: {
                strategyDescription = "以漲跌幅大到小排序";
                break;
            }
            case 6: {
                strategyDescription = "以漲跌幅小到大排序";
                break;
            }
            case -1: {
                strategyDescription = "";
                break;
            }
            default:
                throw new IllegalArgumentException("Strategy Description not define");
        }
        return strategyDescription;
    }

    /**
     * Serving as a shared pool of Views for child RecyclerViews.
     *
     * @param recycledViewPool {@link RecyclerView.RecycledViewPool}
     */
    void setSharedRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        // Takes effect only if called before onCreateView first builds the RecyclerView.
        this.recycledViewPool = recycledViewPool;
    }
}
