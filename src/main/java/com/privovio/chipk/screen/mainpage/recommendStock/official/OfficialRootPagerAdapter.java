/*
 * Supplies the pages of the official stock-picking pager, one per entry of the page-type list it
 * is given. The requested page receives the passed-in start index once; later pages, and that page
 * when it is created again, get the index saved for their type. The four list page types share one
 * RecycledViewPool so their rows can be reused across pages, and FOCUS gets its own fragment type.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.chipk.screen.mainpage.recommendStock.official.focus.FocusRootFragment;

import java.util.List;

import module.SharedPreferencesManager;

public class OfficialRootPagerAdapter extends FragmentStatePagerAdapter {
    private final PickStockPageType mRecommendStockPage;
    private final int mRecommendStockIndex;

    // The passed-in index is used only the first time the requested page is created
    private boolean gotoFirstIndex;
    private List<PickStockPageType> mTabPage;
    private RecyclerView.RecycledViewPool sharedRecycledViewPool;

    OfficialRootPagerAdapter(FragmentManager fm, PickStockPageType recommendPage, int index, List<PickStockPageType> officialPereList) {
        // With this behavior only the page on screen reaches the resumed state; the pages kept
        // next to it stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mRecommendStockPage = recommendPage;
        mRecommendStockIndex = index;
        gotoFirstIndex = true;
        mTabPage = officialPereList;

        sharedRecycledViewPool = new RecyclerView.RecycledViewPool();
        // Keeps up to ten rows of the single view type the list adapter uses, shared by every list
        // page this adapter creates.
        sharedRecycledViewPool.setMaxRecycledViews(RecommendStockAdapter.ITEM_TYPE_NORMAL, 10);
    }
    @Override
    public Fragment getItem(int position) {
        PickStockPageType tagPage = mTabPage.get(position);
        int index;

        // Page types are matched by tag here, while the fragment's own search compares the enum
        // values directly.
        if (tagPage.getTag() == mRecommendStockPage.getTag() && gotoFirstIndex) {
            index = mRecommendStockIndex;
            gotoFirstIndex = false;
        } else {
            index = SharedPreferencesManager.getInstance().getLastStayRecommendStockIndex(tagPage);
        }

        switch (tagPage) {
            case LEADER_BOARD:
            case BULL:
            case BEAR:
            case FEATURED:
                RecommendStockPageFragment fragment = RecommendStockPageFragment.newInstance(tagPage, index);
                fragment.setRecycledViewPool(sharedRecycledViewPool);
                return fragment;
            case FOCUS:
                return FocusRootFragment.newInstance();
        }
        // Reached only for a page type that none of the cases above handles.
        throw new IllegalStateException("unknown page:" + tagPage.getTitle() + " index:" + index);
    }

    @Override
    public int getCount() {
        return mTabPage.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // For any position below the list size the modulo leaves it unchanged.
        return mTabPage.get(position % mTabPage.size()).getTitle();
    }
}
