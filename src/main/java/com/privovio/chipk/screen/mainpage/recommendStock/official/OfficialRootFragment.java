/*
 * Shows the official stock-picking pages as a ViewPager driven by OfficialRootPagerAdapter, with a
 * TabLayout whose tabs are built by hand from the same page-type list. initView keeps the two in
 * step: tab clicks move the pager, and a settling swipe selects the matching tab. Every tab
 * selection then goes through onPageSelected, which stores the page as the last one visited, logs
 * it, and runs page-specific work. For FOCUS that work is an asynchronous membership check that
 * can open a VIP dialog. Its subscription is held in a CompositeDisposable that onDestroy
 * disposes.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.privovio.chipk.R;
import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.filter.FilterAuthUtilKt;
import com.privovio.chipk.screen.purchase.BaseInAppBillingActivity;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import module.SharedPreferencesManager;
import module.chipk.FlurryModule;
import module.experiment.Group;

public class OfficialRootFragment extends Fragment
{
    private final static String TAG = "OfficialRootFragment";
    /**
     * Position of the tab selected when the view is built; it is computed near the end of
     * initView, so it still holds its earlier value while the tabs are created.
     */
    private int mPageIndex;
    private int recommendStockPageIndex;
    private PickStockPageType recommendStockPage;
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Sets the fields directly on the new instance rather than through an arguments Bundle.
     */
    public static OfficialRootFragment newInstance(PickStockPageType page, int pageIndex) {

        OfficialRootFragment fragment = new OfficialRootFragment();
        fragment.recommendStockPageIndex = pageIndex;
        fragment.recommendStockPage = page;
        return fragment;
    }

    public OfficialRootFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_offcial_fragment, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(PickStockPageType.getOfficialPageTabs());
    }

    /**
     * Reads getView(), so it must run after the view exists, as it does from onViewCreated.
     */
    private void initView(List<PickStockPageType> officialPereList) {
        View view = getView();
        OfficialRootPagerAdapter adapter = new OfficialRootPagerAdapter(getChildFragmentManager(), recommendStockPage, recommendStockPageIndex, officialPereList);
        TabLayout tabLayout = view.findViewById(R.id.newOfficeTabLayout);
        final ViewPager viewPager = view.findViewById(R.id.officialViewPager);
        // Keeps four pages on each side of the current one attached, so a list of up to five tabs
        // never destroys a page while switching.
        viewPager.setOffscreenPageLimit(4);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }


            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once a swipe starts settling, the tab at the pager's target item is selected, so
                // the tab strip follows swipes. That selection runs onTabSelected, which sets the
                // same pager item again and runs onPageSelected.
                if (state == ViewPager.SCROLL_STATE_SETTLING) tabLayout.getTabAt(viewPager.getCurrentItem()).select();
            }
        });
        viewPager.setAdapter(adapter);

        for(int i=0;i<officialPereList.size();i++)
        {
            TabLayout.Tab tab = tabLayout.newTab();
            // The page type stored as the tag is what both listeners read back to decide which
            // page was entered or left.
            tab.setTag(officialPereList.get(i));
            tab.setCustomView(R.layout.layout_official_tab);
            View customView = tab.getCustomView();
            TextView textView = customView.findViewById(R.id.textViewOfficialTab);
            textView.setText(officialPereList.get(i).getTitle());
            if(officialPereList.get(i) == PickStockPageType.FEATURED)
            {
                ImageView imageView = customView.findViewById(R.id.notificationImageView);
                // The dot on the Featured tab stays until the flag set in onPageSelected's
                // FEATURED case marks that page as entered today.
                if(!SharedPreferencesManager.getInstance().getIsTodayEnterFeatureFragment())
                {
                    imageView.setVisibility(View.VISIBLE);
                }
            }
            // On the first run mPageIndex is still 0, so this whitens tab 0, which is also the tab
            // TabLayout selects when the first tab is added.
            if(i==mPageIndex) textView.setTextColor(Color.WHITE);
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView textView = customView.findViewById(R.id.textViewOfficialTab);
                textView.setTextColor(Color.WHITE);
                ImageView imageView = customView.findViewById(R.id.notificationImageView);
                // Hides the dot on any tab once it is selected, not only on Featured.
                imageView.setVisibility(View.GONE);
                viewPager.setCurrentItem(tab.getPosition());
                PickStockPageType tagPage = (PickStockPageType) tab.getTag();
                onPageSelected(tagPage);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = tab.getCustomView().findViewById(R.id.textViewOfficialTab);
                // Unselected tabs go back to grey, undoing the white set on selection.
                textView.setTextColor(Color.parseColor("#999999"));
                PickStockPageType tagPage = (PickStockPageType) tab.getTag();
                onPageUnselected(tagPage);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Starts from the requested page's position in the list; a page that is not in the list
        // leaves the first tab.
        mPageIndex = 0;
        for (int i = 0; i < officialPereList.size(); i++) {
            if (recommendStockPage == officialPereList.get(i)) { mPageIndex = i; break; }
        }
        if (tabLayout.getTabCount() <= mPageIndex) mPageIndex = 0;

        viewPager.setCurrentItem(mPageIndex);
        // The listener is registered above, so this selection reaches onTabSelected and
        // onTabUnselected, except when the target is the tab that is already selected.
        tabLayout.getTabAt(mPageIndex).select();
        if(tabLayout.getSelectedTabPosition() == 0)
        {
            // The first added tab is already selected by TabLayout, so selecting it again counts
            // as a reselection and onTabSelected never runs; this call does its page work for that
            // case.
            onPageSelected((PickStockPageType) tabLayout.getTabAt(0).getTag());
        }
    }

    /**
     * A tab without a page-type tag is ignored; otherwise the page is saved as the last one
     * visited and logged before its own case runs.
     */
    private void onPageSelected(PickStockPageType pageType)
    {
        if(pageType ==null) return;
        SharedPreferencesManager.getInstance().setLastStayRecommendStockPage(pageType);
        FlurryModule.LogOfficialPageTab(pageType.getTitle());
        switch (pageType)
        {
            case FOCUS:
                // Members who pass the filter check get false without a second request; for the
                // rest, the member id decides whether the dialog is due. The result is observed on
                // the main thread because it can open a dialog.
                disposable.add(FilterAuthUtilKt.getFilterAuth()
                        .flatMap(isAuth ->
                        {
                            if(isAuth) return Single.just(false);
                            return FilterAuthUtilKt.getShowFilterVipDialog(SharedPreferencesManager.getInstance().getMemberGuidOrEmpty());
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(isShowDialog ->
                        {
                            if(isShowDialog) showFocusVipDialog();
                        }));
                break;
            case FEATURED:
                SharedPreferencesManager.getInstance().setIsTodayEnterFeatureFragment();
                break;
            // These pages fall through to default and need no extra work on selection.
            case BEAR:
            case BULL:
            case LEADER_BOARD:

            default:
                break;
        }


    }
    private void onPageUnselected(PickStockPageType pageType)
    {
    }

    @Override
    public void onDestroy() {

        // Disposing here cancels a pending FOCUS check, so no dialog is opened for a destroyed
        // fragment.
        disposable.dispose();
        super.onDestroy();
    }

    private void showFocusVipDialog(){
        // getContext() is null once the fragment is detached; in that case nothing is logged or
        // shown.
        Context context = getContext(); if(context == null) return;
        FlurryModule.logFilterVipDialog(Group.GROUP_A.getIdentifier());
        new AlertDialog.Builder(context)
                .setTitle(R.string.vip_exclusive)
                .setMessage("立即前往升級VIP會員，\n即可查看盤中即時焦點選股，\n讓您更快速掌握盤中強勢飆股。")
                .setPositiveButton(R.string.goto_vip_page, (dialog, which) -> {
                    FlurryModule.logFilterVipDialogEnterPurchase(Group.GROUP_A.getIdentifier());
                    startActivity(BaseInAppBillingActivity.createIntent(context, "焦點點擊鎖頭", false));
                })
                .setNegativeButton(R.string.alert_dialog_cancel, null)
                .show();
    }
}
