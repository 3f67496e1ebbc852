/*
 * Builds the personal stock-pick screen. When the view is created it loads the user's pick
 * conditions on a background task. If there are conditions, it shows a tabbed pager with one tab
 * per group. If there are none, it shows an empty layout with a tutorial link, hides the settings
 * button and redirects to a recommended-stock page. The first time, that page comes from a server
 * request; later it is the page type saved in shared preferences. mIndex is shared by the initial
 * tab, the page-change listener and the settings button. Both tasks hold the fragment weakly and
 * are cancelled in onDestroy.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.userpick;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.privovio.chipk.databinding.FragmentUserPickStrategyBinding;
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.chipk.screen.mainpage.recommendStock.ReplacePickStockFragmentEvent;
import com.privovio.chipk.screen.webview.WebViewActivity;
import com.privovio.mobilebackend.chipk.ChipKService;
import com.privovio.mobilebackend.chipk.variable.BargainChipPageResponse;
import com.privovio.mobilebackend.chipk.variable.ChipkPickConditionInfo;
import com.privovio.mobilebackend.generalTools.ServerException;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.cert.CertificateException;
import java.util.ArrayList;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;
import module.chipk.memorycache.ChipkPickConditionDataCache;
import module.flavor.FlavorBehavior;

import org.json.JSONException;

import variable.ErrorHandleSet;

/**
 * 顯示個人選股的pagerFragment
 */

public class UserPickStrategyPagerFragment extends Fragment {
    /**
     * Created only when at least one pick condition is loaded; it stays null on the empty path.
     */
    private UserPickStrategyPagerAdapter mChipkPickAdapter;
    private GetUserPickStrategyGroupTask mTask;
    private FragmentUserPickStrategyBinding binding;
    private ReplacePickStockFragmentEvent replacePickStockFragmentEvent;
    private FloatingActionButton checkPickStrategyFab;
    /**
     * Starts at the index given to newInstance, drives the initial tab, and is updated as the user
     * swipes.
     */
    private int mIndex;
    /**
     * Set only on the empty-condition path, and only while the shared-preferences flag is still
     * false.
     */
    private GetBargainChipPageIndexTask mPageIndexTask;

    /**
     * 實體化UserPickStrategyPagerFragment
     *
     * @param index                      選股頁的tabIndex
     * @param replacePickStockFragmentEvent change更詳細頁面
     * @return 實體化的UserPickStrategyPagerFragment
     */
    @NonNull
    public static UserPickStrategyPagerFragment newInstance(int index, ReplacePickStockFragmentEvent replacePickStockFragmentEvent) {
        UserPickStrategyPagerFragment fragment = new UserPickStrategyPagerFragment();
        // The values are assigned to fields rather than stored in the argument bundle.
        fragment.init(index, replacePickStockFragmentEvent);
        return fragment;
    }

    private void init(int index, ReplacePickStockFragmentEvent replacePickStockFragmentEvent) {
        mIndex = index;
        this.replacePickStockFragmentEvent = replacePickStockFragmentEvent;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUserPickStrategyBinding.inflate(inflater);
        checkPickStrategyFab = binding.checkPickStrategyFab;
        checkPickStrategyFab.setImageResource(R.drawable.btn_look_setting);
        // The click can arrive when there is no context, so the activity is started only if one
        // exists.
        checkPickStrategyFab.setOnClickListener(view -> {
            if (getContext() != null) {
                startActivity(UserPickConditionActivity.createIntent(getContext(), mIndex));
            }
        });
        // Tab titles come from the adapter's getPageTitle once onPostExecute sets an adapter.
        binding.userPickStrategyTabLayout.setupWithViewPager(binding.userPickStrategyViewpager);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The load runs in parallel on the thread pool, and its result is applied on the main
        // thread in onPostExecute.
        mTask = new GetUserPickStrategyGroupTask(this);
        mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (mTask != null) {
            // Cancelling with interruption makes AsyncTask call onCancelled instead of
            // onPostExecute, so no view work happens after destruction.
            mTask.cancel(true);
        }
        if (mPageIndexTask != null) {
            mPageIndexTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 獲取使用者的選股條件
     */
    private static class GetUserPickStrategyGroupTask extends AsyncTask<Integer, Void, ArrayList<ChipkPickConditionInfo>> {
        /**
         * A weak reference, so a pending task does not keep a destroyed fragment in memory.
         */
        @NonNull
        private final WeakReference<UserPickStrategyPagerFragment> userPickStrategyFragmentWeakReference;
        /**
         * 0 means success; it is written in doInBackground and read in onPostExecute.
         */
        private int errorCode;

        private GetUserPickStrategyGroupTask(@NonNull UserPickStrategyPagerFragment fragment) {
            userPickStrategyFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected ArrayList<ChipkPickConditionInfo> doInBackground(Integer... param) {
            ArrayList<ChipkPickConditionInfo> chipkPickConditionInfoList = new ArrayList<>();
            // Without a server template the cache is not queried, and an empty list is returned
            // with an error code.
            if (SharedPreferencesManager.getInstance().getChipKServerTemplate() == null) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_SHAREDPREFERENCE_ERROR;
                return chipkPickConditionInfoList;
            }
            try {
                ChipkPickConditionDataCache chipkPickConditionDataCache = ChipkPickConditionDataCache.getInstance();
                // On any caught exception the list stays empty, but errorCode is nonzero, so
                // onPostExecute shows a toast instead of the empty-condition layout.
                chipkPickConditionInfoList = chipkPickConditionDataCache.GetData();
            } catch (CertificateException e) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_CERTIFICATE_ERROR;
            } catch (IOException e) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_REQUEST_ERROR;
            } catch (JSONException e) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_JSON_ERROR;
            } catch (ServerException e) {
                errorCode = ErrorHandleSet.CHIPK_PICK_CONDITION_SERVER_ERROR;
            }
            return chipkPickConditionInfoList;
        }

        @Override
        protected void onPostExecute(@NonNull ArrayList<ChipkPickConditionInfo> chipkPickConditionList) {
            UserPickStrategyPagerFragment userPickStrategyPagerFragment = userPickStrategyFragmentWeakReference.get();
            // Results are dropped if the fragment was collected, detached or is being removed.
            if (userPickStrategyPagerFragment != null && !userPickStrategyPagerFragment.isDetached() && !userPickStrategyPagerFragment.isRemoving()) {
                if (errorCode != 0) {
                    ErrorHandleSet.showErrorToast(userPickStrategyPagerFragment.getActivity(), errorCode);
                    return;
                }
                // The binding is null until onCreateView has run.
                FragmentUserPickStrategyBinding binding = userPickStrategyPagerFragment.binding;
                //view尚未建立時不處理
                if (binding != null) {
                    // Reached only with errorCode 0, so an empty list here means the user has no
                    // conditions, not that the load failed.
                    if (chipkPickConditionList.size() == 0) {
                        LinearLayout layoutNoChipkPickCondition = binding.layoutNoChipkPickCondition;
                        Button buttonTeachChipkPickCondition = binding.buttonTeachChipkPickCondition;
                        //沒有籌碼選股條件
                        layoutNoChipkPickCondition.setVisibility(View.VISIBLE);
                        //教學連結
                        buttonTeachChipkPickCondition.setOnClickListener(view -> {
                            FlurryModule.LogPickStockTeaching();
                            // The URL is built at click time from the current server template.
                            String webUrl = SharedPreferencesManager.getInstance().getChipKServerTemplate() + "notes/note-detail.aspx?nid=106891";
                            if (userPickStrategyPagerFragment.getContext() != null) {
                                userPickStrategyPagerFragment.startActivity(
                                        WebViewActivity.createIntent(userPickStrategyPagerFragment.getContext(), webUrl, "", false, false, "我的選股")
                                );
                            }
                        });
                        //漸變消失
                        userPickStrategyPagerFragment.checkPickStrategyFab.hide();

                        //取得最後瀏覽頁面
                        if (!SharedPreferencesManager.getInstance().getIsGetBargainChipPage()) {
                            SharedPreferencesManager.getInstance().setIsGetBargainChipPage(true);
                            userPickStrategyPagerFragment.mPageIndexTask = new GetBargainChipPageIndexTask(userPickStrategyPagerFragment);
                            userPickStrategyPagerFragment.mPageIndexTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else if (userPickStrategyPagerFragment.replacePickStockFragmentEvent != null) {
                            // Uses the page type saved by GetBargainChipPageIndexTask; 0 is passed
                            // as the second argument.
                            userPickStrategyPagerFragment.replacePickStockFragmentEvent.changeToRecommendStock(SharedPreferencesManager.getInstance().getBargainChipPageType(), 0);
                        }
                    } else {
                        FlurryModule.LogRecommendStockPage("我的");
                        //有籌碼選股條件
                        userPickStrategyPagerFragment.mChipkPickAdapter = new UserPickStrategyPagerAdapter(userPickStrategyPagerFragment.getChildFragmentManager(), chipkPickConditionList);
                        ViewPager userPickStrategyViewpager = binding.userPickStrategyViewpager;
                        userPickStrategyViewpager.setAdapter(userPickStrategyPagerFragment.mChipkPickAdapter);
                        // ViewPager clamps an index past the last page to the last page, so a
                        // stale mIndex still shows a valid tab.
                        userPickStrategyViewpager.setCurrentItem(userPickStrategyPagerFragment.mIndex);
                        // Keeping mIndex in sync makes the settings button open the condition for
                        // the tab currently shown.
                        userPickStrategyViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                            @Override
                            public void onPageSelected(int position) {
                                userPickStrategyPagerFragment.mIndex = position;
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 獲取最後瀏覽的籌碼王頁面
     */
    private static class GetBargainChipPageIndexTask extends AsyncTask<Void, Void, BargainChipPageResponse> {
        @NonNull
        private final WeakReference<UserPickStrategyPagerFragment> userPickStrategyFragmentWeakReference;


        private GetBargainChipPageIndexTask(@NonNull UserPickStrategyPagerFragment fragment) {
            userPickStrategyFragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        protected BargainChipPageResponse doInBackground(Void... voids) {
            // This default object is what gets returned when an exception is caught, carrying only
            // the error code set below.
            BargainChipPageResponse response = new BargainChipPageResponse();
            try {
                response = ChipKService.getBargainChipPage(
                        FlavorBehavior.INSTANCE.getAppId()
                        , SharedPreferencesManager.getInstance().getChipKServerTemplate()
                        , SharedPreferencesManager.getInstance().getMemberGuid()
                        , SharedPreferencesManager.getInstance().getAuthToken());
            } catch (IOException e) {
                response.responseCode = ErrorHandleSet.BARGAIN_CHIP_PAGE_INDEX_REQUEST_ERROR;
            } catch (JSONException e) {
                response.responseCode = ErrorHandleSet.BARGAIN_CHIP_PAGE_INDEX_JSON_ERROR;
            } catch (CertificateException e) {
                response.responseCode = ErrorHandleSet.BARGAIN_CHIP_PAGE_INDEX_CERTIFICATE_ERROR;
            } catch (ServerException e) {
                response.responseCode = ErrorHandleSet.BARGAIN_CHIP_PAGE_INDEX_SERVER_ERROR;
            }


            return response;
        }

        @Override
        protected void onPostExecute(BargainChipPageResponse response) {
            UserPickStrategyPagerFragment userPickStrategyPagerFragment = userPickStrategyFragmentWeakReference.get();
            if (userPickStrategyPagerFragment != null && !userPickStrategyPagerFragment.isDetached() && !userPickStrategyPagerFragment.isRemoving()) {
                // On failure a toast is shown and no redirect happens; the page type in
                // preferences is left unchanged.
                if (response.responseCode != 0) {
                    ErrorHandleSet.showErrorToast(userPickStrategyPagerFragment.getActivity(), response.responseCode);
                    return;
                }
                PickStockPageType pickStockPageType;
                // Maps the server's page index onto a page type: the BULL tag gives BULL, the BEAR
                // tag gives BEAR, and any other value falls back to LEADER_BOARD.
                if (response.pageIndex == PickStockPageType.BULL.getTag()) {
                    pickStockPageType = PickStockPageType.BULL;
                } else if (response.pageIndex == PickStockPageType.BEAR.getTag()) {
                    pickStockPageType = PickStockPageType.BEAR;
                } else {
                    pickStockPageType = PickStockPageType.LEADER_BOARD;
                }
                // Saved so that later empty-condition loads can redirect without another request.
                SharedPreferencesManager.getInstance().setBargainChipPageType(pickStockPageType);
                if (userPickStrategyPagerFragment.replacePickStockFragmentEvent != null) {
                    userPickStrategyPagerFragment.replacePickStockFragmentEvent.changeToRecommendStock(pickStockPageType, 0);
                }
            }


        }
    }
}
