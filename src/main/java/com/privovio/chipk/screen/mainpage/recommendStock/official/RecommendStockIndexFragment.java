/*
 * Shows one page of officially picked stocks in a sortable, filterable RecyclerView list and keeps
 * their quotes live. On resume it fetches the pick list from the server on an IO thread when
 * nothing is loaded yet, otherwise it only restarts instant-tick polling for the rows it already
 * holds. The featured page also reads the member's auth status and, for auth type 0, locks every
 * row after the first two. Every list change goes through updateList, which sorts in place by the
 * current strategy code and pushes into itemProcessor, whose pipeline stores the unfiltered list,
 * applies the filter from the parent's shared view model and submits the result to the adapter on
 * the main thread. Header taps toggle among eight strategy codes, two per column, swap the header
 * arrows and show a snackbar naming the new order.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official;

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
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.LayoutRecommendAllContentBinding;
import com.privovio.chipk.di.ModuleKt;
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.MemberAuthStatus;
import com.privovio.mobilebackend.chipk.variable.OfficialPickStock;
import com.privovio.mobilebackend.chipk.variable.OfficialStockPick;
import com.privovio.mobilebackend.chipk.variable.OfficialStockPickInfo;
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

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;
import module.chipk.memorycache.AuthStatusCache;
import module.flavor.FlavorBehavior;
import module.repository.instanttick.Tick;
import module.usecase.instanttick.InstantTickUseCase;

import org.json.JSONException;
import org.koin.java.KoinJavaComponent;

import variable.ErrorHandleSet;

/**
 * Holds its view binding and adapter across view re-creation, so list and sort state survive a
 * destroyed view for as long as the fragment instance lives.
 */
public class RecommendStockIndexFragment extends Fragment {
    private static final String TAG = RecommendStockIndexFragment.class.getSimpleName();

    /**
     * Header identifiers passed to sortHeaderClicked; they are not the sort strategy codes 0 to 7,
     * although PRICE is also used as the starting strategy value in onCreateView.
     */
    public static final int STOCK = 1;
    public static final int INFO = 2;
    public static final int PRICE = 3;
    public static final int PRICE_CHANGED = 4;

    /**
     * Source-retained, so it only lets lint check that sortHeaderClicked receives one of the four
     * header identifiers; nothing of it is kept at run time.
     */
    @IntDef(value = {STOCK, INFO, PRICE, PRICE_CHANGED})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SortableHeader{}

    /**
     * Created once in onCreateView and never set back to null, so a re-created view reuses the
     * same root and listeners.
     */
    private LayoutRecommendAllContentBinding binding;

    private RecommendStockAdapter adapter;
    private CompositeDisposable disposable;
    /**
     * Set through setRecyclerViewPool, possibly before the view exists; onCreateView applies it
     * when it is non-null.
     */
    private RecyclerView.RecycledViewPool recycledViewPool;

    /**
     * Page type and index come from the arguments in onCreate, and both are sent with the server
     * request.
     */
    private PickStockPageType page;
    private int index;

    /**
     * Current strategy code: 0/1 stock id, 2/3 info column, 4/5 price, 6/7 price change; even
     * codes show the up arrow.
     */
    private int sortStrategy;

    private static final String ARG_PAGE = "argPage";
    private static final String ARG_INDEX = "argIndex";

    /**
     * 非付費會員的精選，只有前兩筆資料是解鎖狀態
     */
    private static final int FEATURE_OFFICIAL_STOCK_FREE_LIMIT_COUNT = 2;

    /**
     * Carries each sorted list to the filter-and-submit pipeline built in onViewCreated. A
     * PublishProcessor replays nothing, so lists pushed while no subscriber is attached are not
     * delivered.
     */
    private final PublishProcessor<List<OfficialPickStock>> itemProcessor = PublishProcessor.create();
    /**
     * Latest unfiltered list; the pipeline's map step reassigns it on a computation thread to
     * whichever list was emitted last.
     */
    private List<OfficialPickStock> officialPickStocks;

    /**
     * Applied inside the pipeline, and replaced whenever the parent view model publishes a new
     * state.
     */
    private FilterCondition filterCondition = FilterCondition.None;
    private Disposable itemObserverDisposable;
    /**
     * Resolved by Koin under the custom-group instant tick qualifier on the first getValue call in
     * startLongPollingRealtimeTick.
     */
    private final Lazy<InstantTickUseCase> instantTickUseCaseLazy = KoinJavaComponent.inject(InstantTickUseCase.class, ModuleKt.getCustomGroupInstantTick());

    /**
     * Only the page tag and index go into the arguments; onCreate turns the tag back into a
     * PickStockPageType.
     */
    public static RecommendStockIndexFragment newInstance(PickStockPageType page, int index) {
        RecommendStockIndexFragment recommendStockIndexFragment = new RecommendStockIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_PAGE, page.getTag());
        bundle.putInt(ARG_INDEX, index);
        recommendStockIndexFragment.setArguments(bundle);
        return recommendStockIndexFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, page stays null and index stays 0; with arguments that lack a key,
        // index falls back to 0 and page to BULL.
        if (getArguments() != null) {
            index = getArguments().getInt(ARG_INDEX, 0);
            page = PickStockPageType.getByTag(getArguments().getInt(ARG_PAGE, PickStockPageType.BULL.getTag()));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Building only when binding is null keeps the adapter, list and sort state across view
        // re-creation; later calls just return the existing root.
        if (binding == null) {
            binding = LayoutRecommendAllContentBinding.inflate(inflater);
            disposable = new CompositeDisposable();

            // Shared by the four header listeners; posting it queues the scroll to the top on the
            // RecyclerView's message queue instead of running it inside the click.
            Runnable runnable = () -> binding.recommendStockContentRecyclerView.scrollToPosition(0);

            binding.sortableHeaderButton1FrameLayout.setOnClickListener(view -> {
                sortHeaderClicked(STOCK);
                binding.recommendStockContentRecyclerView.post(runnable);
            });

            binding.sortableHeaderButton2FrameLayout.setOnClickListener(view -> {
                sortHeaderClicked(INFO);
                binding.recommendStockContentRecyclerView.post(runnable);
            });

            binding.sortableHeaderButton3FrameLayout.setOnClickListener(view -> {
                sortHeaderClicked(PRICE);
                binding.recommendStockContentRecyclerView.post(runnable);
            });

            binding.sortableHeaderButton4FrameLayout.setOnClickListener(view -> {
                sortHeaderClicked(PRICE_CHANGED);
                binding.recommendStockContentRecyclerView.post(runnable);
            });

            //Apply adapter to recyclerView
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(inflater.getContext());
            // Lets detached children return to the recycled pool, which may be one shared through
            // setRecyclerViewPool.
            linearLayoutManager.setRecycleChildrenOnDetach(true);
            binding.recommendStockContentRecyclerView.setLayoutManager(linearLayoutManager);
            if (recycledViewPool != null) {
                binding.recommendStockContentRecyclerView.setRecycledViewPool(recycledViewPool);
            }
            //recyclerview divider
            DividerItemDecoration itemDecoration = new DividerItemDecoration(inflater.getContext(), linearLayoutManager.getOrientation());
            Drawable divider = ContextCompat.getDrawable(inflater.getContext(), R.drawable.recommend_stock_recyclerview_divider);
            // Fails at once with a clear message if the divider drawable cannot be loaded.
            Objects.requireNonNull(divider, "Divider cannot be null");
            itemDecoration.setDrawable(divider);

            binding.recommendStockContentRecyclerView.addItemDecoration(itemDecoration);

            // The list must exist before applyStrategy runs, because applyStrategy copies it.
            adapter = new RecommendStockAdapter(new RecommendStockItemCallback(), page);
            officialPickStocks = new ArrayList<>();
            binding.recommendStockContentRecyclerView.setAdapter(adapter);
            // Starts at value 3, which applyStrategy treats as the down-arrow info-column code, so
            // the second header gets the arrow first.
            sortStrategy = PRICE;
            // The list is still empty here and the pipeline has no subscriber yet, so this call
            // mainly sets the header arrow.
            applyStrategy(sortStrategy);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Fragment parentFragment = getParentFragment();
        // Throws if this fragment is not hosted inside a parent fragment, since the view model is
        // scoped to that parent.
        Objects.requireNonNull(parentFragment, "parentFragment Should not be null");

        // Scoped to the parent fragment, so all pages under that parent share the same filter
        // state.
        RecommendStockPagerViewModel viewModel = new ViewModelProvider(parentFragment).get(RecommendStockPagerViewModel.class);
        viewModel
                .getState()
                .observe(
                        getViewLifecycleOwner(),
                        recommendStockState -> {
                            // A filter change re-sorts and re-emits a copy of the full stored list,
                            // so rows hidden by the old filter can reappear.
                            filterCondition = recommendStockState.getFilterCondition();
                            updateList(new ArrayList<>(officialPickStocks), sortStrategy);
                        }
                );

        // Rebuilt on every onViewCreated and disposed in onDestroyView, so lists reach the adapter
        // only while a view exists.
        itemObserverDisposable = itemProcessor
                .observeOn(Schedulers.computation())
                .map(officialPickStocks -> {
                    // Keeps the sorted but unfiltered list, so later re-sorts, filter changes and
                    // tick merges start from every row, not only the visible ones.
                    this.officialPickStocks = officialPickStocks;
                    return filterList(filterCondition, officialPickStocks);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(officialPickStocks -> {
                    adapter.submitList(officialPickStocks);
                    // An empty result after filtering shows the empty-content text instead of
                    // rows.
                    if (officialPickStocks.isEmpty()) {
                        binding.emptyContentTextView.setVisibility(View.VISIBLE);
                    } else {
                        binding.emptyContentTextView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Stops the pipeline before the view goes away; the processor itself stays and gets a new
        // subscriber in the next onViewCreated.
        if (itemObserverDisposable != null) {
            itemObserverDisposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only when nothing has been loaded; otherwise restarts tick polling for the kept
        // rows, since onPause cleared the previous poll.
        if (officialPickStocks == null || officialPickStocks.isEmpty()) {
            getRecommendStock();
        } else {
            startLongPollingRealtimeTick(officialPickStocks);
        }
    }

    @Override
    public void onPause() {
        // Unlike dispose, clear leaves the container usable, so onResume can add new subscriptions
        // to it.
        if (disposable != null) {
            disposable.clear();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // After dispose, anything later added to the container is disposed at once.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    //retrieve recommend stock list from server
    private void getRecommendStock() {
        // Only the featured page needs the member's auth status together with the pick data.
        if (page == PickStockPageType.FEATURED) {
            getOfficialStockPickDataWithAuthStatus()
                    .doOnSubscribe(disposable -> binding.recommendStockProgressBar.setVisibility(View.VISIBLE))
                    .doFinally(() -> binding.recommendStockProgressBar.setVisibility(View.GONE))

                    .subscribe(new SingleObserver<Pair<OfficialStockPickInfo, MemberAuthStatus>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Added to the container so that onPause cancels a request still in
                            // flight.
                            disposable.add(d);
                        }

                        @Override
                        public void onSuccess(@NonNull Pair<OfficialStockPickInfo, MemberAuthStatus> pair) {
                            OfficialStockPickInfo officialStockPickInfo =
                                    pair.first;
                            MemberAuthStatus memberAuthStatus = pair.second;
                            // If either half of the pair is missing, the list and the header stay
                            // as they were.
                            if (officialStockPickInfo != null && memberAuthStatus != null) {
                                // The trimmed text serves both as the second header label and as
                                // the adapter's description.
                                String description = getTrimDescription(officialStockPickInfo.description);
                                binding.sortableHeader2TextView.setText(description);
                                adapter.setDescription(description);

                                // Reuses the list object the rest of the fragment reads, dropping
                                // the old rows before the new ones are added.
                                officialPickStocks.clear();
                                for (OfficialStockPick officialStockPick : officialStockPickInfo.stockInfo) {
                                    // The pick's info text becomes the row's numeric value through
                                    // Double.parseDouble.
                                    OfficialPickStock item = new OfficialPickStock(officialStockPick.stockName, officialStockPick.stockId, Double.parseDouble(officialStockPick.info));
                                    officialPickStocks.add(item);
                                }

                                //免費會員，除了前兩筆是解鎖的，其他項目預設都是鎖定狀態
                                if (memberAuthStatus.authType == 0) {
                                    // Sorting before locking makes the lock follow the current
                                    // order: with five rows, the first two stay open and positions
                                    // 2, 3 and 4 are locked; with two rows or fewer the loop does
                                    // nothing.
                                    Collections.sort(officialPickStocks, SortCondition.getComparator(sortStrategy));

                                    for (int i = FEATURE_OFFICIAL_STOCK_FREE_LIMIT_COUNT;
                                         i < officialPickStocks.size(); i++) {
                                        officialPickStocks.get(i).isLocked = true;
                                        officialPickStocks.get(i).isLockAnimated = true;
                                    }
                                }
                                // Passes the field itself, which updateList sorts in place and
                                // emits; polling then starts for the same ids.
                                updateList(officialPickStocks, sortStrategy);
                                startLongPollingRealtimeTick(officialPickStocks);
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Exceptions are tested in order, so the first matching branch picks
                            // the toast; anything not listed is only logged.
                            FragmentActivity activity = getActivity();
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
        } else {
            // Non-featured pages fetch the pick data alone, without the auth status.
            getOfficialStockPickData()
                    .doOnSubscribe(disposable -> binding.recommendStockProgressBar.setVisibility(View.VISIBLE))
                    .doFinally(() -> binding.recommendStockProgressBar.setVisibility(View.GONE))

                    .subscribe(new SingleObserver<OfficialStockPickInfo>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            disposable.add(d);
                        }

                        @Override
                        public void onSuccess(@NonNull OfficialStockPickInfo officialStockPickInfo) {
                            String description = getTrimDescription(officialStockPickInfo.description);
                            binding.sortableHeader2TextView.setText(description);
                            adapter.setDescription(description);

                            officialPickStocks.clear();
                            for (OfficialStockPick officialStockPick : officialStockPickInfo.stockInfo) {
                                OfficialPickStock item = new OfficialPickStock(officialStockPick.stockName, officialStockPick.stockId, Double.parseDouble(officialStockPick.info));
                                officialPickStocks.add(item);
                            }

                            if (page == PickStockPageType.FEATURED) {
                                Collections.sort(officialPickStocks, SortCondition.getComparator(sortStrategy));

                                for (int i = FEATURE_OFFICIAL_STOCK_FREE_LIMIT_COUNT;
                                     i < officialPickStocks.size(); i++) {
                                    officialPickStocks.get(i).isLocked = true;
                                    officialPickStocks.get(i).isLockAnimated = true;
                                }
                            }
                            updateList(officialPickStocks, sortStrategy);
                            startLongPollingRealtimeTick(officialPickStocks);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // Uses the same mapping from exception type to toast as the featured
                            // branch.
                            FragmentActivity activity = getActivity();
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
    }

    /**
     * fromCallable defers the work, so preferences and app id are read fresh on each subscription,
     * on an IO thread, and the result arrives on the main thread.
     */
    private Single<OfficialStockPickInfo> getOfficialStockPickData() {
        return Single.fromCallable(() -> {
            String chipKServerTemplate = SharedPreferencesManager.getInstance().getChipKServerTemplate();
            String auth = SharedPreferencesManager.getInstance().getAuthToken();
            String guid = SharedPreferencesManager.getInstance().getMemberGuid();
            int appId = FlavorBehavior.INSTANCE.getAppId();
            return ChipKService.getOfficialStockPickData(chipKServerTemplate, guid, auth, page.getTag(), index, appId);
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Single<Pair<OfficialStockPickInfo, MemberAuthStatus>> getOfficialStockPickDataWithAuthStatus() {
        return Single.fromCallable(() -> {
            String chipKServerTemplate = SharedPreferencesManager.getInstance().getChipKServerTemplate();
            String auth = SharedPreferencesManager.getInstance().getAuthToken();
            String guid = SharedPreferencesManager.getInstance().getMemberGuid();
            int appId = FlavorBehavior.INSTANCE.getAppId();

            // The auth status is read from an in-memory cache inside the same callable, so both
            // values arrive together or the whole Single fails.
            return Pair.create(ChipKService.getOfficialStockPickData(chipKServerTemplate, guid, auth, page.getTag(), index, appId),
                    AuthStatusCache.getInstance().GetData());
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    //訂閱即時報價
    private void startLongPollingRealtimeTick(List<OfficialPickStock> officialPickStocks) {
        // Ids keep the list's order and go to the tick use case as one batch.
        List<String> stockIds = new ArrayList<>();
        for (OfficialPickStock officialPickStock : officialPickStocks) {
            stockIds.add(officialPickStock.stockId);
        }

        // Kept in the same container as the fetch, so onPause stops polling and onResume restarts
        // it; tick errors are only printed, and the poll then stays stopped until the next
        // onResume.
        disposable.add(instantTickUseCaseLazy
                .getValue()
                .invoke(stockIds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleNewTickResponse, Throwable::printStackTrace));
    }

    /**
     * Works on deep copies, so the row objects the adapter already holds keep their old values and
     * its item callback can tell old rows from updated ones.
     */
    private void handleNewTickResponse(List<Tick> tickList) {
        ArrayList<OfficialPickStock> copyOfficialPickStocks = new ArrayList<>();

        for (OfficialPickStock officialPickStock : officialPickStocks) {
            copyOfficialPickStocks.add(officialPickStock.deepCopy());
        }

        // Each tick is checked against every row; rows with no tick keep their old quote, and when
        // two ticks share an id the later one wins.
        for (Tick tick : tickList) {
            for (OfficialPickStock officialPickStock : copyOfficialPickStocks) {
                if (officialPickStock.stockId.equals(tick.getStockId())) {
                    officialPickStock.price = tick.getClosePrice();
                    officialPickStock.priceChange = tick.getPriceChanged();
                    officialPickStock.quoteChange = tick.getPriceChangedPercentage();
                    officialPickStock.limitDown = tick.getFloorPrice();
                    officialPickStock.limitUp = tick.getCeilingPrice();
                }
            }
        }
        // Re-sorting after the merge keeps the price and price-change orders in step with the new
        // quotes.
        updateList(copyOfficialPickStocks, sortStrategy);
    }

    //截掉最後一個▼之後的文字，或將已知的描述轉為表頭用的文字
    private String getTrimDescription(String description) {
        // Text from the last ▼ on is dropped, so "AB▼CD" becomes "AB"; only text without ▼ is
        // compared with the fixed templates below, each by exact match, and unmatched text is
        // returned unchanged.
        int returnIndex = description.lastIndexOf("▼");
        if (returnIndex >= 0) {
            return description.substring(0, returnIndex);
        } else if (description.equals("周成交量 {#}")) {
            return "週成交量";
        } else if (description.equals("連 {#} 天賣超")) {
            return "連O天\n賣超";
        } else if (description.equals("連 {#} 天買超")) {
            return "連O天\n買超";
        } else if (description.equals("籌碼集中度 {#} %")) {
            return "籌碼\n集中度";
        } else if (description.equals("大戶持股減少 {#} %")) {
            return "大戶\n持股減少";
        } else if (description.equals("大戶持股增加 {#}")) {
            return "大戶\n持股增加";
        } else if (description.equals("賣超是平常的 {#} 倍")) {
            return "賣超是平\n常的O倍";
        } else if (description.equals("買超是平常的 {#} 倍")) {
            return "買超是平\n常的O倍";
        } else if (description.equals("投信買超佔股本比{#}%")) {
            return "投信買超\n佔股本比";
        } else if (description.equals("外資連續買超{#}張")) {
            return "外資連續\n買超(張)";
        } else {
            return description;
        }
    }

    /**
     * Logs the tapped header, works out the next strategy code, applies it and then announces it
     * in a snackbar.
     */
    private void sortHeaderClicked(@SortableHeader int sortableHeader) {
        FlurryModule.logChangeRecommendStockSortCondition(sortableHeader);
        // Tapping the active column flips its direction, while tapping another column starts at
        // its odd, down-arrow code: from 5, PRICE gives 4; from 4 or any other code, it gives 5.
        int newStrategy;
        switch (sortableHeader) {
            // Same rule through getSortDown: code 1 turns into 0, and any other code into 1.
            case STOCK:
                //股票代號
                newStrategy = getSortDown(sortStrategy == 1);
                break;

            case INFO:
                //Info(買超/賣超/籌碼集中度....)
                newStrategy = sortStrategy == 3 ? 2 : 3;
                break;

            case PRICE:
                //股價/現價
                newStrategy = sortStrategy == 5 ? 4 : 5;
                break;

            case PRICE_CHANGED:
                //漲跌幅/漲跌
                newStrategy = sortStrategy == 7 ? 6 : 7;
                break;

            default:
                // Not reached with a valid header identifier; falls back to the info-column
                // toggle.
                newStrategy = sortStrategy == 3 ? 2 : 3;
                break;
        }

        applyStrategy(newStrategy);
        snackbarNewStrategy(newStrategy);
    }

    private int getSortDown(boolean isPreviousSortDown) {
        // Returns the up-arrow code 0 when the previous code was 1, otherwise the down-arrow code
        // 1.
        return isPreviousSortDown ? 0 : 1;
    }

    private void snackbarNewStrategy(int strategy) {
        // Anchored to a coordinator layout inside this page's own binding.
        Snackbar.make(binding.sortHintSnackbarCoordinatorLayout,
                getStrategyDescription(strategy),
                Snackbar.LENGTH_SHORT
        )
                .show();
    }

    private void applyStrategy(int strategy) {
        // Clears the old column's arrow first; when the same column is tapped again, the new arrow
        // then overwrites the cleared one.
        resetPreviousStrategyDrawable(sortStrategy);
        // A code outside 0 to 7 changes no arrow but is still stored and used for sorting.
        switch (strategy) {
            case 0:
            case 1:
                binding.sortableHeader1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isSortUpStrategy(strategy) ? R.drawable.btn_sort_up : R.drawable.btn_sort_down, 0);
                break;

            case 2:
            case 3:
                binding.sortableHeader2TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isSortUpStrategy(strategy) ? R.drawable.btn_sort_up : R.drawable.btn_sort_down, 0);
                break;

            case 4:
            case 5:
                binding.sortableHeader3TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isSortUpStrategy(strategy) ? R.drawable.btn_sort_up : R.drawable.btn_sort_down, 0);
                break;

            case 6:
            case 7:
                binding.sortableHeader4TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, isSortUpStrategy(strategy) ? R.drawable.btn_sort_up : R.drawable.btn_sort_down, 0);
                break;
        }
        // Sorts a copy, so the stored list is replaced only through the pipeline.
        ArrayList<OfficialPickStock> preSortList = new ArrayList<>(officialPickStocks);
        // Updated only after the reset above, which needed the old code.
        sortStrategy = strategy;
        updateList(preSortList, sortStrategy);
    }

    private boolean isSortUpStrategy(int strategy) {
        // Even codes are the up-arrow codes: 4 gives true and 5 gives false.
        return (strategy & 0x0001) == 0;
    }

    private void resetPreviousStrategyDrawable(int previousStrategy) {
        // Cases pair up the same way as in applyStrategy; an unknown code resets nothing.
        switch (previousStrategy) {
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

    /**
     * Every caller reaches the pipeline through here, so each emitted list is already in the
     * current order.
     */
    private void updateList(List<OfficialPickStock> officialPickStocks, int strategy) {
        // Before onCreateView creates the adapter there is nothing to show, and the list is not
        // sorted or emitted.
        if (adapter == null) {
            return;
        }

        // Sorts the given list in place, so callers pass a list they own or a copy.
        Collections.sort(officialPickStocks, SortCondition.getComparator(strategy));
        itemProcessor.onNext(officialPickStocks);
    }

    /**
     * Builds a new list that keeps the input's order; the thresholds are strict, so a quote change
     * of exactly 3.0 passes neither the above-3 nor the above-5 filter.
     */
    private List<OfficialPickStock> filterList(FilterCondition condition, List<OfficialPickStock> currentList) {
        List<OfficialPickStock> filteredList = new ArrayList<>();
        for (OfficialPickStock pickStock : currentList) {
            switch (condition) {
                case None:
                // None and any condition without its own case keep every row.
                default:
                    filteredList.add(pickStock);
                    break;

                case PriceChangedGreaterThanThreePercent:
                    if (pickStock.quoteChange > 3.0) {
                        filteredList.add(pickStock);
                    }
                    break;

                case PriceChangedGreaterThanFivePercent:
                    if (pickStock.quoteChange > 5.0) {
                        filteredList.add(pickStock);
                    }
                    break;

                case PriceChangedLesserThanNegativeThreePercent:
                    if (pickStock.quoteChange < -3.0) {
                        filteredList.add(pickStock);
                    }
                    break;

                case PriceChangedLesserThanNegativeFivePercent:
                    if (pickStock.quoteChange < -5.0) {
                        filteredList.add(pickStock);
                    }
                    break;
            }
        }
        return filteredList;
    }

    /**
     * Codes 2 and 3 are described from the current second header text; codes outside 0 to 7 throw
     * IllegalArgumentException.
     */
    private String getStrategyDescription(int strategy) {
        String description;
        switch (strategy) {
            case 0:
                description = "以股票代號小到大排序";
                break;
            case 1:
                description = "以股票代號大到小排序";
                break;
            case 2:
            case 3:
                // The header text is the label that getTrimDescription produced on the last
                // successful fetch.
                description = getInfoStrategyDescription(binding.sortableHeader2TextView.getText().toString(), strategy);
                break;
            case 4:
                description = "以股價小到大排序";
                break;
            case 5:
                description = "以股價大到小排序";
                break;
            case 6:
                description = "以漲跌幅小到大排序";
                break;
            case 7:
                description = "以漲跌幅大到小排序";
                break;
            default:
                throw new IllegalArgumentException("Strategy Description not define");
        }
        return description;
    }

    /**
     * Builds the sentence from the info-column label: line breaks are removed, text from the last
     * '(' is cut, and known labels get a shorter phrase; "連O天\n買超" becomes "連O天買超", matches index
     * 0, and with strategy 3 yields "以買超天數大到小排序".
     */
    private String getInfoStrategyDescription(String sortTypeDescription, int strategy) {
        StringBuilder description = new StringBuilder("以");
        // An empty label falls back to a generic phrase.
        if (TextUtils.isEmpty(sortTypeDescription)) {
            description.append("額外資訊");
        } else {
            sortTypeDescription = sortTypeDescription.replaceAll("\\r\\n|\\r|\\n", "");
            // Turns "外資連續買超(張)" into "外資連續買超", which then takes the default branch and is used as
            // is.
            int infoIndex = sortTypeDescription.lastIndexOf('(');
            if (infoIndex != -1) {
                sortTypeDescription = sortTypeDescription.substring(0, infoIndex);
            }

            int infoTagIndex;

            // Maps the cleaned label to a small index first, so the phrase chosen below depends
            // only on that index.
            switch (sortTypeDescription) {
                case "連O天買超":
                    //買超
                    infoTagIndex = 0;
                    break;

                case "連O天賣超":
                    //賣超
                    infoTagIndex = 1;
                    break;

                case "籌碼集中度":
                    //籌碼集中度
                    infoTagIndex = 2;
                    break;

                case "賣超是平常的O倍":
                    //賣超是平常的X倍
                    infoTagIndex = 3;
                    break;

                case "買超是平常的O倍":
                    //買超是平常的X倍
                    infoTagIndex = 4;
                    break;

                default:
                    //Other String
                    infoTagIndex = -1;
                    break;
            }

            switch (infoTagIndex) {
                case 0:
                    //買超
                    description.append("買超天數");
                    break;
                case 1:
                    //賣超
                    description.append("賣超天數");
                    break;
                case 2:
                    // Only the concentration label depends on the page: BEAR gets its own phrase,
                    // while other pages reuse the label.
                    if (page == PickStockPageType.BEAR) {
                        description.append("籌碼渙散");
                    } else {
                        description.append(sortTypeDescription);
                    }
                    break;
                case 3:
                    //賣超是平常的X倍
                    description.append("賣超倍數");
                    break;
                case 4:
                    //買超是平常的X倍
                    description.append("買超倍數");
                    break;
                default:
                    //Other String
                    description.append(sortTypeDescription);
                    break;
            }
        }
        // Only code 3 reads as large to small; code 2, and any other value, reads as small to
        // large.
        description.append(strategy == 3 ? "大到小排序" : "小到大排序");
        return description.toString();
    }

    /**
     * Stores the pool for a later onCreateView and applies it at once if the view already exists.
     */
    void setRecyclerViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        this.recycledViewPool = recycledViewPool;
        if (binding != null) {
            binding.recommendStockContentRecyclerView.setRecycledViewPool(this.recycledViewPool);
        }
    }
}
