/*
 * Shows one custom stock group's forum as two tabs, hottest and newest, over a ViewPager. The
 * group number and starting mode come from the argument Bundle written by newInstance.
 * onCreateView builds the tabs and loads all custom groups through the injected use case, picks
 * the stock ids of the matching group, and then either fills the pager or shows the empty-stock
 * layout. Tab changes go to a ForumModeProvider shared with the other group pages, and when this
 * page becomes visible it reads the mode back so each group opens on the same tab. An OK result
 * from the search screen reloads the group.
 */
package com.privovio.chipk.screen.mainpage.customGroup.forum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.FragmentCustomGroupForumBinding;
import com.privovio.chipk.screen.search.SearchActivity;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;

import module.chipk.CommonMethod;
import module.usecase.customgroup.CustomGroupUseCase;
import module.usecase.customgroup.UseCaseCustomGroup;
import module.viewpager.CommonFragmentStatePagerAdapter;

import org.koin.java.KoinJavaComponent;

/**
 *自選股討論版 Fragment
 */
public class CustomGroupForumFragment extends Fragment {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_CUSTOM_GROUP_NO = "argCustomGroupNo";
    private static final String ARG_MODE = "argMode";

    /**
     * These titles are also the key between tabs and modes, because getModeFromTitle and
     * getPositionFromMode match on these exact strings.
     */
    private static final String TITLE_POPULAR = "最熱";
    private static final String TITLE_LATEST = "最新";

    //模組化
    private Lazy<CustomGroupUseCase> customGroupUseCaseLazy = KoinJavaComponent.inject(CustomGroupUseCase.class);

    /**
     * SOURCE retention means the IntDef is checked only by lint, so any int can still travel
     * through the Bundle at runtime.
     */
    @IntDef({POPULAR, LATEST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CustomGroupForumMode {
    }

    //熱門
    public static final int POPULAR = 1;
    //最新
    static final int LATEST = 2;

    /**
     * Chosen by getCustomGroupStocks: normal shows the tab layout, and empty-stock hides it and
     * shows the empty-list layout instead.
     */
    @IntDef({VIEW_STATE_NORMAL, VIEW_STATE_EMPTY_STOCK})
    @Retention(RetentionPolicy.SOURCE)
    @interface ViewState {
    }

    private static final int VIEW_STATE_NORMAL = 1;
    private static final int VIEW_STATE_EMPTY_STOCK = 2;

    //自選群組編號
    private int customGroupNo;
    //模式
    @CustomGroupForumMode
    private int mode;
    //管理 ViewPager 模式改變委派
    private ForumModeProvider forumModeProvider;
    //Fragment binding
    private FragmentCustomGroupForumBinding binding;
    //TabLayout 分頁標題
    private ArrayList<String> titles;
    //RxJava 事件自動清除機制
    private CompositeDisposable disposables;
    //執行 onActivityResult 的識別碼
    private static final int ADD_STOCK_REQUEST_CODE = 323;

    //建構子
    public CustomGroupForumFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * <p>
     * customGroupNo 自選群組編號
     * CustomGroupForumMode 模式
     * @return A new instance of fragment CustomGroupForumFragment.
     */
    public static CustomGroupForumFragment newInstance(int customGroupNo, @CustomGroupForumMode int mode) {
        // Values go in the arguments Bundle, not in fields, because the framework recreates
        // fragments with the empty constructor and only the arguments come back.
        CustomGroupForumFragment fragment = new CustomGroupForumFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CUSTOM_GROUP_NO, customGroupNo);
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, customGroupNo and mode stay 0, and mode 0 falls into the default
        // branch of getPositionFromMode, which selects the newest tab.
        if (getArguments() != null) {
            customGroupNo = getArguments().getInt(ARG_CUSTOM_GROUP_NO);
            mode = getArguments().getInt(ARG_MODE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new container is made for each view, because onDestroy disposes the old one for good
        // while onPause only clears it.
        disposables = new CompositeDisposable();
        initTitles();
        binding = FragmentCustomGroupForumBinding.inflate(inflater);
        binding.addStockTextView.setOnClickListener(view -> {
            // The context can be null if the fragment is detached by the time the click arrives.
            // The result comes back to onActivityResult under ADD_STOCK_REQUEST_CODE.
            if (CustomGroupForumFragment.this.getContext() != null) {
                startActivityForResult(SearchActivity.createIntent(getContext()), ADD_STOCK_REQUEST_CODE);
            }
        });
        initTabLayout();
        getCustomGroupStocks();
        return binding.getRoot();
    }

    private void initTitles() {
        titles = new ArrayList<>();
        titles.add(TITLE_POPULAR);
        titles.add(TITLE_LATEST);
    }

    /**
     * 初始化 TabLayout
     */
    private void initTabLayout() {
        // Dividers are added only when the TabLayout's first child is the LinearLayout tab strip.
        // The 9 dp divider padding is converted to pixels for the current screen density.
        if (binding.customGroupForumTabLayout.getChildAt(0) instanceof LinearLayout && getContext() != null) {
            LinearLayout tabStrip = (LinearLayout) binding.customGroupForumTabLayout.getChildAt(0);
            tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            tabStrip.setDividerDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider_vertical));
            tabStrip.setDividerPadding(CommonMethod.getPixelFromDp(getResources(), 9.0F));
        }
        //設定切換頁面事件監聽
        binding.customGroupForumTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The provider is null until setForumModeProvider is called, and in that case the
                // tab choice is not shared with other group pages.
                if (forumModeProvider != null && tab.getText() != null) {
                    forumModeProvider.setCurrentMode(getModeFromTitle(tab.getText().toString()));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    //清除事件
    @Override
    public void onPause() {
        // clear cancels a load still in flight but keeps the container usable, which onResume
        // relies on to retry.
        if (disposables != null) {
            disposables.clear();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is still null if the load was cancelled by onPause or ended in an error. It
        // is also null if the group had no stocks, so an empty group is requested again on every
        // resume.
        if (binding != null && binding.customGroupForumViewPager.getAdapter() == null) {
            getCustomGroupStocks();
        }
    }

    //銷毀
    @Override
    public void onDestroy() {
        // After dispose, any later add would be disposed at once, so only onCreateView's new
        // container makes loading work again.
        if (disposables != null) {
            disposables.dispose();
        }
        super.onDestroy();
    }

    /**
     * Pager adapters call this when a page becomes the current one, so moving to another group
     * shows the mode last chosen on any group. It is skipped before the view exists.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (binding != null && forumModeProvider != null) {
                int currentMode = forumModeProvider.getCurrentMode();
                binding.customGroupForumViewPager.setCurrentItem(getPositionFromMode(currentMode));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled searches leave the list unchanged.
        if (requestCode == ADD_STOCK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            getCustomGroupStocks();
        }
    }

    /**
     * 由標題拿 mode
     *
     * @param title 標題
     * @return ForumMode 由下列其中一種
     * POPULAR, LATEST
     */
    private int getModeFromTitle(String title) {
        // Example: "最新" gives LATEST (2). Any title not listed falls back to POPULAR.
        if (TITLE_POPULAR.equals(title)) {
            return POPULAR;
        } else if (TITLE_LATEST.equals(title)) {
            return LATEST;
        }
        return POPULAR;
    }

    /**
     * 由 mode 拿在在 TabLayout 的位置
     */
    private int getPositionFromMode(int mode) {
        String title;
        // Example: mode 2 gives "最新", which is index 1 in titles. Any other value, including 0
        // from missing arguments, also maps to "最新".
        switch (mode) {
            case POPULAR:
                title = TITLE_POPULAR;
                break;
            case LATEST:
                title = TITLE_LATEST;
                break;
            default:
                title = TITLE_LATEST;
        }

        // The position is the title's index in titles as built by initTitles, so 最熱 is 0 and 最新 is
        // 1. The 0 after the loop is returned only if the title is absent.
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).equals(title)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The tab layout and the empty-stock layout are never visible together.
     */
    private void updateViewState(@ViewState int viewState) {
        if (viewState == VIEW_STATE_NORMAL) {
            binding.customGroupForumTabLayout.setVisibility(View.VISIBLE);
        } else {
            binding.customGroupForumTabLayout.setVisibility(View.GONE);
        }

        if (viewState == VIEW_STATE_EMPTY_STOCK) {
            binding.emptyStockListContraintLayout.setVisibility(View.VISIBLE);
        } else {
            binding.emptyStockListContraintLayout.setVisibility(View.GONE);
        }
    }

    //取得自選股群組
    private void getCustomGroupStocks() {
        //業務邏輯,呼叫 CustomGroupUseCase 取的自選股群組
        Disposable disposable = customGroupUseCaseLazy.getValue()
                .getCustomGroups()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> disposables.clear())
                .subscribe(useCaseCustomGroups -> {
                    // The list starts empty, so a group number with no match ends in the
                    // empty-stock state. Ids are compared as strings: customGroupNo 3 matches "3"
                    // but not "03".
                    List<String> customGroupStocks = new ArrayList<>();
                    for (UseCaseCustomGroup customGroup : useCaseCustomGroups) {
                        if (customGroup.getGroupId().equals(String.valueOf(customGroupNo))) {
                            customGroupStocks = customGroup.getStockIds();
                            break;
                        }
                    }
                    if (customGroupStocks.size() == 0) {
                        updateViewState(VIEW_STATE_EMPTY_STOCK);
                    } else {
                        // The adapter is set before setupWithViewPager so the tabs are built from
                        // its pages, and then the tab for the argument mode is selected.
                        List<CustomGroupForumTab> tabs = CustomGroupForumTab.getTabs(customGroupStocks);
                        CommonFragmentStatePagerAdapter adapter = new CommonFragmentStatePagerAdapter(getChildFragmentManager(), tabs);
                        binding.customGroupForumViewPager.setAdapter(adapter);
                        binding.customGroupForumTabLayout.setupWithViewPager(binding.customGroupForumViewPager);
                        binding.customGroupForumViewPager.setCurrentItem(getPositionFromMode(mode));
                        updateViewState(VIEW_STATE_NORMAL);
                    }
                }, throwable -> {
                    //do nothing
                });
        // The query runs on the io scheduler and its result arrives on the main thread. Clearing
        // before add cancels any earlier load so only the newest result updates the views.
        // doFinally empties the container again once the stream ends.
        disposables.clear();
        disposables.add(disposable);
    }

    /**
     * 設定 ForumModeProvider
     * newInstance 完後，得使用此方法設定
     *
     * @param forumModeProvider ForumModeProvider
     */
    void setForumModeProvider(ForumModeProvider forumModeProvider) {
        // The provider is not kept in the arguments, so a recreated fragment has none until this
        // is called again. The null checks in the tab listener and setUserVisibleHint cover that
        // case.
        this.forumModeProvider = forumModeProvider;
    }

    /**
     * A single mode holder shared by all group pages, implemented in CustomGroupForumPageAdapter.
     */
    interface ForumModeProvider {
        /**
         * 改變 Mode 時呼叫此方法
         *
         * @param mode 由下列其中一種
         *             POPULAR, LATEST
         */
        void setCurrentMode(int mode);

        /**
         * 由下列其中一種
         * 從此方法拿到當前 Mode
         *
         * @return ForumMode
         */
        @CustomGroupForumMode
        int getCurrentMode();
    }
}
