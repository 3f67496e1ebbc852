/*
 * Creates one child fragment for each tab title of the official stock-pick pager. On the featured
 * page it picks the fragment type by which featured title constant sits at that position. On other
 * pages every tab gets a generic index fragment for its position. Generic index fragments receive
 * the shared recycled view pool, and the page count follows the title list.
 */
package com.privovio.chipk.screen.mainpage.recommendStock.official;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.privovio.chipk.screen.mainpage.recommendStock.PickStockPageType;
import com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcehidden.MainForceHiddenFragment;
import com.privovio.chipk.screen.mainpage.recommendStock.official.featured.mainforcepoured.MainForcePouredFragment;
import com.privovio.chipk.screen.mainpage.recommendStock.official.mystery.MysteryBrokerIndexFragment;

import java.util.ArrayList;

/**
 * {@link FragmentStatePagerAdapter} that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class RecommendStockPagePagerAdapter extends FragmentStatePagerAdapter {

    private final PickStockPageType page;
    private final ArrayList<String> mTitles;
    private RecyclerView.RecycledViewPool sharedRecycledViewPool;

    RecommendStockPagePagerAdapter(FragmentManager fm, PickStockPageType page, ArrayList<String> mTitles) {
        // With this behavior only the visible page's fragment is resumed; the other pages are kept
        // at a lower lifecycle state.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.page = page;
        this.mTitles = mTitles;
    }

    @Override
    public Fragment getItem(int position) {
        if (page == PickStockPageType.FEATURED) { // 如果為主力精選
            // Uses == on the title objects, so it matches only when the list holds the same String
            // constants that RecommendStockPageFragment adds; equal text from elsewhere falls
            // through to the blank Fragment.
            if (getPageTitle(position) == RecommendStockPageFragment.FEATURED_PAGE_TAB_0){
                return MainForcePouredFragment.newInstance();
            } else if (getPageTitle(position) == RecommendStockPageFragment.FEATURED_PAGE_TAB_1) {
                return MainForceHiddenFragment.newInstance();
            } else if (getPageTitle(position) == RecommendStockPageFragment.FEATURED_PAGE_TAB_2) {
                // 秘密券商買超
                return MysteryBrokerIndexFragment.newInstance(1);
            } else if (getPageTitle(position) == RecommendStockPageFragment.FEATURED_PAGE_TAB_3) {
                // 秘密券商賣超
                return MysteryBrokerIndexFragment.newInstance(2);
            } else if (getPageTitle(position) == RecommendStockPageFragment.FEATURED_PAGE_TAB_4 || getPageTitle(position) == RecommendStockPageFragment.FEATURED_PAGE_TAB_5) {
                 // 法人同步買超、投信鎖碼上漲
                RecommendStockIndexFragment fragment = RecommendStockIndexFragment.newInstance(page, position - 4);
                // The index passed above is position minus four, so tab 4 becomes sub-index 0 and
                // tab 5 becomes 1.
                fragment.setRecyclerViewPool(sharedRecycledViewPool);
                return fragment;
            } else {
                // A title that matches no featured constant gets an empty placeholder fragment.
                return new Fragment();
            }
        } else {
            // On non-featured pages the tab position is passed through unchanged as the index.
            RecommendStockIndexFragment fragment = RecommendStockIndexFragment.newInstance(page, position);
            fragment.setRecyclerViewPool(sharedRecycledViewPool);
            return fragment;
        }
    }

    @Override
    public int getCount() {
        // A null title list gives zero pages.
        return mTitles != null ? mTitles.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The position wraps by modulo; with six titles, position 7 reads index 1.
        return mTitles.get(position % mTitles.size());
    }

    /**
     * Only fragments created after this call get the new pool; fragments created earlier keep the
     * one they were given.
     */
    void setRecycledViewPool(@Nullable RecyclerView.RecycledViewPool sharedRecycledViewPool) {
        this.sharedRecycledViewPool = sharedRecycledViewPool;
    }
}
