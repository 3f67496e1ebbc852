/*
 * Shows the official stock-pick lists for one page type as a pager of tabs, and lets the user
 * choose a price-change filter for them. onCreate reads the page type and starting tab from the
 * arguments that newInstance builds. onViewCreated then starts tracking the view model's filter
 * state and loads the tab titles. The featured page uses six fixed titles at once, while other
 * pages fetch titles from the title cache on an IO thread and receive them on the main thread.
 * Once titles exist, init builds the pager adapter with the shared recycled view pool, restores
 * the starting tab and binds the tab strip.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.LayoutRecommendStockTabBinding;
import com.privovio.chipk.extension.ActivityExtKt;
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.privovio.mobilebackend.generalTools.UnswipeableViewPager;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;
import module.chipk.memorycache.OfficialStockPickTitleCache;

import org.json.JSONException;

import variable.ErrorHandleSet;

public class RecommendStockPageFragment extends Fragment {
    private static final String ARG_PAGE = "argPage";
    private static final String ARG_INDEX = "argIndex";

    /**
     * Featured-page tab titles. The pager adapter picks each tab's fragment by comparing its
     * titles against these exact constants with ==, so the list built in
     * getRecommendStockIndexTitle must add these same objects in this order.
     */
    final static String FEATURED_PAGE_TAB_0 = "主力狂收噴發";
    final static String FEATURED_PAGE_TAB_1 = "主力能量匿藏";
    final static String FEATURED_PAGE_TAB_2 = "秘密券商買超";
    final static String FEATURED_PAGE_TAB_3 = "秘密券商賣超";
    final static String FEATURED_PAGE_TAB_4 = "法人同步買超";
    final static String FEATURED_PAGE_TAB_5 = "投信鎖碼上漲";

    /**
     * Holds the title-loading subscription so onDestroy can cancel it before a late result reaches
     * init.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private int index;
    /**
     * Copy of the view model's latest filter, kept only so the dialog can preselect it; it stays
     * None until the first state arrives.
     */
    @NonNull
    private FilterCondition filterCondition = FilterCondition.None;
    private PickStockPageType page;

    /**
     * Pool handed to every child list page; it may be null.
     */
    @Nullable
    private RecyclerView.RecycledViewPool sharedRecycledViewPool;

    public RecommendStockPageFragment() {

    }

    private LayoutRecommendStockTabBinding binding;
    private RecommendStockPagePagerAdapter recommendStockPagePagerAdapter;
    private RecommendStockPagerViewModel viewModel;

    /**
     * The page type is stored as its integer tag so it can be rebuilt from the arguments bundle
     * when the fragment is recreated.
     */
    public static RecommendStockPageFragment newInstance(PickStockPageType page, int index) {
        RecommendStockPageFragment fragment = new RecommendStockPageFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page.getTag());
        args.putInt(ARG_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, page stays null and index stays 0.
        if (getArguments() != null) {
            page = PickStockPageType.getByTag(getArguments().getInt(ARG_PAGE));
            index = getArguments().getInt(ARG_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = LayoutRecommendStockTabBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The view model is scoped to this fragment, and its page is set before its state is
        // observed.
        viewModel = new ViewModelProvider(this).get(RecommendStockPagerViewModel.class);
        viewModel.setPage(page);
        // Tied to the view lifecycle owner, so updates stop once the view is destroyed.
        viewModel.getState().observe(getViewLifecycleOwner(), recommendStockPageState -> {
            filterCondition = recommendStockPageState.getFilterCondition();
        });

        binding.changeFilterImageView.setOnClickListener(v -> showChangeFilterConditionDialog());

        // Tabs are built only inside this call, either right away for the featured page or when
        // the cached titles arrive.
        getRecommendStockIndexTitle(page);
    }

    /**
     * Preselects the option equal to filterCondition, or the first option if none matches. For
     * example, if filterCondition is the third entry of availableOptions, index 2 is checked. The
     * descriptions array is shown in the same order, so its positions must match availableOptions.
     */
    private void showChangeFilterConditionDialog() {
        Context context = getContext();
        // A null context means the fragment is detached, and then no dialog is shown.
        if (context != null) {
            List<FilterCondition> availableOptions = FilterCondition.availableOptions();
            String[] descriptions = FilterCondition.descriptions();
            int currentSelectedIndex = 0;
            for (int i = 0; i < availableOptions.size(); i++) {
                FilterCondition currentFilterCondition = availableOptions.get(i);
                if (currentFilterCondition == filterCondition) {
                    currentSelectedIndex = i;
                    break;
                }
            }
            // A one-element array lets the click lambda change the choice, because a lambda can
            // capture only effectively final locals.
            final int[] selectedIndexArray = {currentSelectedIndex};
            new AlertDialog.Builder(context).setTitle("自訂篩選條件-" + page.getTitle() + "\n請選擇您想要的漲跌幅條件")
                    .setSingleChoiceItems(descriptions, currentSelectedIndex, (dialog, which) -> {
                        // Tapping an option only records it; nothing is applied until the user
                        // confirms.
                        selectedIndexArray[0] = which;
                    })
                    .setPositiveButton(R.string.confirm, (dialogInterface, i) -> {
                        // Applied only on confirm, so Cancel leaves the filter unchanged; the new
                        // value returns to filterCondition through the observed state.
                        FilterCondition selectedCondition = availableOptions.get(selectedIndexArray[0]);

                        FlurryModule.logSelectedFilterCondition(page.getTitle(), selectedCondition.getDescription());

                        viewModel.setFilterCondition(selectedCondition);
                    })
                    .setNegativeButton(R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Takes effect only if called before init creates the adapter, because init copies the pool
     * into the adapter once.
     */
    void setRecycledViewPool(@Nullable RecyclerView.RecycledViewPool sharedRecycledViewPool) {
        this.sharedRecycledViewPool = sharedRecycledViewPool;
    }

    /**
     * Attaches two page listeners. The first saves the last visited tab for this page type and
     * logs its title; the second logs tab titles only on the featured page. Both are attached
     * before setCurrentItem, so restoring a tab other than the first can also trigger them.
     */
    private void init(ArrayList<String> groupTitle) {
        UnswipeableViewPager viewpagerCustomGroup = binding.viewpagerCustomGroup;
        viewpagerCustomGroup.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                SharedPreferencesManager.getInstance().setLastStayRecommendStockIndex(page, position);

                CharSequence title = recommendStockPagePagerAdapter.getPageTitle(position);
                if (title != null) {
                    FlurryModule.LogRecommendStockIndex(page, title.toString());
                }
            }
        });
        // The child fragment manager makes the tab fragments owned by this fragment.
        recommendStockPagePagerAdapter = new RecommendStockPagePagerAdapter(getChildFragmentManager(), page, groupTitle);
        recommendStockPagePagerAdapter.setRecycledViewPool(sharedRecycledViewPool);
        viewpagerCustomGroup.setAdapter(recommendStockPagePagerAdapter);
        viewpagerCustomGroup.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int firstPosition, float positionOffset, int recommendStockPagePagerAdapterPositionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (page == PickStockPageType.FEATURED) {// 如果為主力精選
                    CharSequence title = recommendStockPagePagerAdapter.getPageTitle(position);
                    if (title != null) {
                        FlurryModule.logRecommendStockVip(title.toString());
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 指定的分頁存在時才切換過去
        if (recommendStockPagePagerAdapter.getCount() > index) {
            // With six featured titles, an index of 6 or more is ignored and the pager stays on
            // its first tab.
            viewpagerCustomGroup.setCurrentItem(index);
        }

        // The tab strip is bound after the adapter is set, so it can read the titles.
        binding.tabs.setViewPager(viewpagerCustomGroup);
    }

    /**
     * The branch checks the field this.page, while the cache call uses the parameter;
     * onViewCreated passes the same value for both.
     */
    private void getRecommendStockIndexTitle(PickStockPageType page) {
        if (this.page == PickStockPageType.FEATURED) {// 如果為主力精選
            ArrayList<String> groupTitle = new ArrayList<>();
            groupTitle.add(FEATURED_PAGE_TAB_0);
            groupTitle.add(FEATURED_PAGE_TAB_1);
            groupTitle.add(FEATURED_PAGE_TAB_2);
            groupTitle.add(FEATURED_PAGE_TAB_3);
            groupTitle.add(FEATURED_PAGE_TAB_4);
            groupTitle.add(FEATURED_PAGE_TAB_5);
            init(groupTitle);
        } else {
            // The cache read runs on the IO scheduler, and the result is delivered on the main
            // thread because init changes views.
            Single.fromCallable(() -> {
                return OfficialStockPickTitleCache.getInstance().GetData(page.getTag(), false);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ArrayList<String>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Registered so onDestroy can dispose it.
                    disposables.add(d);
                }

                @Override
                public void onSuccess(ArrayList<String> groupTitle) {
                    init(groupTitle);
                }

                @Override
                public void onError(Throwable e) {

                    // A certificate failure shows the no-authorization alert; any other error is
                    // turned into a toast code by getErrorCode.
                    if (e instanceof CertificateException) {
                        ActivityExtKt.showNoAuthAlert(getActivity());
                    } else {
                        int errorCode = getErrorCode(e);
                        ErrorHandleSet.showErrorToast(getActivity(), errorCode);
                    }
                }
            });
        }
    }

    /**
     * 錯誤訊息
     *
     * @param e Throwable
     * @return 顯示錯誤訊息的代碼
     */
    private int getErrorCode(Throwable e) {
        // Checks the error in order and falls back to the unknown-error code; for example, a
        // JSONException gives the JSON error code.
        int code = ErrorHandleSet.GET_OFFICIAL_TITLE_UNKNOWN_ERROR;
        if (e instanceof IOException) {
            code = ErrorHandleSet.GET_OFFICIAL_TITLE_REQUEST_ERROR;
        } else if (e instanceof JSONException) {
            code = ErrorHandleSet.GET_OFFICIAL_TITLE_JSON_ERROR;
        } else if (e instanceof ServerException) {
            code = ErrorHandleSet.GET_OFFICIAL_TITLE_SERVER_ERROR;
        }
        return code;
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy, so a pending title load cannot call init afterwards.
        disposables.dispose();
        super.onDestroy();
    }
}
